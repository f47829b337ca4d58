// Stand-in for the Bukkit API's Location; this plug-in only passes null for it.
package org.bukkit;

/**
 * Holds nothing, unlike Bukkit's.
 */
public final class Location {
}
