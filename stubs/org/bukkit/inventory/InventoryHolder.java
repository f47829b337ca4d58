// Stand-in for the Bukkit API's InventoryHolder: the owner of an inventory.
package org.bukkit.inventory;

/**
 * Lacks Bukkit's getInventory.
 */
public interface InventoryHolder {
}
