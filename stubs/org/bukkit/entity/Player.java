// Stand-in for the Bukkit API's Player: keeps its permissions, its inventory, what it was sent and what it has open.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements InventoryHolder {
	public final Set<String> permissions = new HashSet<>();
	public final List<String> messages = new ArrayList<>();
	private final UUID uniqueId = UUID.randomUUID();
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory;

	/**
	 * Only the explicit set counts here, while Bukkit also grants permissions by op status and
	 * permission defaults.
	 */
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public Inventory openWorkbench(Location location, boolean force) {
		return openInventory(Bukkit.createInventory(this, 10, "Crafting"));
	}

	public Inventory openInventory(Inventory inventory) {
		openInventory = inventory;
		return inventory;
	}

	/**
	 * Bukkit returns an InventoryView, not the Inventory itself.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}
}
