// Stand-in for the Bukkit API's ItemStack: a type, an amount and its meta, written to and read from YAML as a map.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	/**
	 * Returns the stored meta itself, so edits stick without setItemMeta, whereas Bukkit returns a
	 * copy.
	 */
	public ItemMeta getItemMeta() {
		if (meta == null) {
			meta = type == Material.LEATHER_CHESTPLATE ? new LeatherArmorMeta() : new ItemMeta();
		}
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	/**
	 * Uses a flat format of its own, while Bukkit nests name, lore and colour inside a separate
	 * meta entry.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("==", "ItemStack");
		map.put("type", type.name());
		map.put("amount", amount);
		ItemMeta meta = getItemMeta();
		if (meta.getDisplayName() != null) {
			map.put("name", meta.getDisplayName());
		}
		if (meta.getLore() != null) {
			map.put("lore", meta.getLore());
		}
		if (meta instanceof LeatherArmorMeta && ((LeatherArmorMeta) meta).getColor() != null) {
			map.put("color", ((LeatherArmorMeta) meta).getColor().asRGB());
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName((String) map.get("name"));
		meta.setLore((List<String>) map.get("lore"));
		if (map.containsKey("color")) {
			((LeatherArmorMeta) meta).setColor(Color.fromRGB((Integer) map.get("color")));
		}
		return item;
	}
}
