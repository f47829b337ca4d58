// Stand-in for the Bukkit API's Inventory: a titled row of item slots.
package org.bukkit.inventory;

public class Inventory {
	protected final ItemStack[] contents;
	private final String title;

	public Inventory(int size, String title) {
		contents = new ItemStack[size];
		this.title = title;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	/**
	 * Longer arrays are cut short here, while Bukkit throws.
	 */
	public void setContents(ItemStack[] items) {
		for (int i = 0; i < contents.length; i++) {
			contents[i] = i < items.length ? items[i] : null;
		}
	}

	public int getSize() {
		return contents.length;
	}

	public String getTitle() {
		return title;
	}
}
