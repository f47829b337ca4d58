// Stand-in for the Bukkit API's Bukkit class: only the members this plug-in calls.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static final BukkitScheduler scheduler = new BukkitScheduler();

	/**
	 * Accepts any size here, while Bukkit requires a multiple of nine.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}
}
