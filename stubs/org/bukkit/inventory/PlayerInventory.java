// Stand-in for the Bukkit API's PlayerInventory: 36 slots, the first one held in hand, and a chestplate slot.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory extends Inventory {
	private ItemStack chestplate;

	public PlayerInventory() {
		super(36, "Player");
	}

	/**
	 * Never stacks onto similar items, as Bukkit does.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int slot = 0;
			while (slot < contents.length && contents[slot] != null) {
				slot++;
			}
			if (slot == contents.length) {
				leftover.put(i, items[i]);
			} else {
				contents[slot] = items[i];
			}
		}
		return leftover;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack item) {
		chestplate = item;
	}

	/**
	 * Always slot 0 here, while Bukkit uses the selected hotbar slot.
	 */
	public ItemStack getItemInHand() {
		return contents[0];
	}

	public void setItemInHand(ItemStack item) {
		contents[0] = item;
	}
}
