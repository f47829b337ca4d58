// Stand-in for the Bukkit API's Material: the item types this plug-in and its tests use.
package org.bukkit;

/**
 * Bukkit has far more.
 */
public enum Material {
	LEATHER_CHESTPLATE,
	FEATHER
}
