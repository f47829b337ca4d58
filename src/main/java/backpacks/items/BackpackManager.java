/*
 * Builds backpack items as leather chestplates and opens them when worn. giveBackpack and
 * setBackpackInHand make an item through createBackpack. createBackpack writes an id from the
 * plugin's shared nextId counter into the display name and stores a new inventory for that id in
 * plugin.backpacks. openBackpack goes the other way: it reads the worn chestplate's name, opens a
 * workbench for the crafting kind, or parses the id back out and opens the stored inventory.
 * Colors, names, sizes and lore all come from the plugin config.
 */
package backpacks.items;

import backpacks.main.BackpacksPlugin;
import backpacks.util.Messages;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public final class BackpackManager
{
	private final BackpacksPlugin plugin;



	public BackpackManager(BackpacksPlugin plugin)
	{
		this.plugin = plugin;
	}



	/**
	 * Maps the type name, ignoring case, to 0 for small, 1 for large and 2 for crafting; any other
	 * name returns -1 and gives no item. Otherwise it returns the id that was used: with nextId at
	 * 5, a small backpack is named "#5", nextId becomes 6 and 5 is returned.
	 */
	public final int giveBackpack(Player p, String typeName)
	{
		int type;
		if(typeName.equalsIgnoreCase("small"))
		{
			type = 0;
		}
		else if(typeName.equalsIgnoreCase("large"))
		{
			type = 1;
		}
		else if(typeName.equalsIgnoreCase("crafting"))
		{
			type = 2;
		}
		else
		{
			return -1;
		}
		
		p.getInventory().addItem(createBackpack(plugin.nextId, type));
		
		// Crafting backpacks don't use up an id.
		if(type == 2)
		{
			return plugin.nextId;
		}
		
		plugin.nextId++;
		return plugin.nextId - 1;
	}



	/**
	 * Replaces whatever the player holds with a new backpack and always advances nextId, whatever
	 * the type.
	 */
	public final void setBackpackInHand(Player p, int type) 
	{
		p.setItemInHand(createBackpack(plugin.nextId, type));
		plugin.nextId++;
	}



	public final void openBackpack(Player p)
	{
		try{
			ItemStack chest;
			// Any exception below ends in the catch, which sends the no-backpack message. Examples
			// are a chestplate without meta, or a name with no digits after the last '#'.
			if((chest = p.getInventory().getChestplate()) == null)
			{
				p.sendMessage(BackpacksPlugin.prefix + Messages.no_bp);
				return;
			}
			
			String name;
			// Only names containing the section sign go on to be checked; any other name falls
			// through to the invalid-backpack message.
			if((name = chest.getItemMeta().getDisplayName()).contains("§"))
			{
				if(chest.getType().equals(Material.LEATHER_CHESTPLATE))
				{
					if(name.equals("§a" + plugin.getConfig().getString("craft-name")))
					{
						p.openWorkbench(null, true);
						return;
					}
					else
					{
						// Takes the text after the last '#' and keeps only its ASCII digits, so
						// "§aSmall #12" gives 12. With no '#', lastIndexOf returns -1 and the
						// whole name is scanned.
						name = name.substring(name.lastIndexOf('#') + 1);
						char[] c = name.toCharArray();
						String idStr = "";
						for(char ch: c)
						{
							if(ch == '0' || ch == '1' || ch == '2' || ch == '3' || ch == '4' || ch == '5' || ch == '6' || ch == '7' || ch == '8' || ch == '9')
							{
								idStr+=ch;
							}
						}
						
						int id = Integer.parseInt(idStr);
						
						// An id missing from the map opens nothing and sends no message.
						if(plugin.backpacks.containsKey(id))
						{
							p.openInventory(plugin.backpacks.get(id));
						}
						return;
					}
				}
			}
			
			p.sendMessage(BackpacksPlugin.prefix + Messages.no_valid_bp);
		}catch(Exception e)
		{
			p.sendMessage(BackpacksPlugin.prefix + Messages.no_bp);
		}
	}



	/**
	 * Makes a feather key whose lore lines come from config, with '$' replaced by '§' so the
	 * config can hold formatting codes.
	 */
	public final ItemStack createBackpackKey()
	{
		ItemStack item = new ItemStack(Material.FEATHER, 1);
		
		ItemMeta item_meta = item.getItemMeta();
		item_meta.setDisplayName("§aBackpack Key");
		List<String> lore = new ArrayList<String>();
		
		for(String s: plugin.getConfig().getStringList("key-lore"))
		{
			lore.add(s.replace('$', '§'));
		}
		
		item_meta.setLore(lore);
		item.setItemMeta(item_meta);
		
		return item;
	}



	/**
	 * Types 0 and 1 put a new inventory, with the configured size and title, into plugin.backpacks
	 * under id. Type 2 puts none, and its name carries no id. Any other type returns a plain
	 * chestplate with default meta.
	 */
	public final ItemStack createBackpack(int id, int type) 
	{
		ItemStack chest = new ItemStack(Material.LEATHER_CHESTPLATE, 1);

		LeatherArmorMeta lam = (LeatherArmorMeta)chest.getItemMeta();
		
		switch(type)
		{
			case 0:
				lam.setColor(getColor(plugin.getConfig().getString("small-color")));
				lam.setDisplayName("§a" + plugin.getConfig().getString("small-name") + " #" + Integer.toString(id));
				plugin.backpacks.put(id, Bukkit.createInventory(null, plugin.getConfig().getInt("small-size"), plugin.getConfig().getString("small-name")));
				List<String> lore = new ArrayList<String>();
				for(String s: plugin.getConfig().getStringList("small-lore"))
				{
					lore.add(s.replace('$', '§'));
				}
				lam.setLore(lore);
				break;
				
			case 1:
				lam.setColor(getColor(plugin.getConfig().getString("large-color")));
				lam.setDisplayName("§a" + plugin.getConfig().getString("large-name") + " #" + Integer.toString(id));
				plugin.backpacks.put(id, Bukkit.createInventory(null, plugin.getConfig().getInt("large-size"), plugin.getConfig().getString("large-name")));
				List<String> lore1 = new ArrayList<String>();
				for(String s: plugin.getConfig().getStringList("large-lore"))
				{
					lore1.add(s.replace('$', '§'));
				}
				lam.setLore(lore1);
				break;
				
			case 2:
				lam.setColor(getColor(plugin.getConfig().getString("craft-color")));
				lam.setDisplayName("§a" + plugin.getConfig().getString("craft-name"));
				List<String> lore2 = new ArrayList<String>();
				for(String s: plugin.getConfig().getStringList("craft-lore"))
				{
					lore2.add(s.replace('$', '§'));
				}
				lam.setLore(lore2);

				break;
		}

		chest.setItemMeta(lam);
		
		return chest;
	}
	
	
	
	
	/**
	 * Matches the name ignoring case; any unknown name falls back to black. A null name throws at
	 * toLowerCase.
	 */
	private static Color getColor(String name)
	{
		switch(name.toLowerCase())
		{
			case "black":
				return Color.BLACK;
				
			case "blue":
				return Color.BLUE;
				
			case "yellow":
				return Color.YELLOW;
				
			case "red":
				return Color.RED;
				
			case "orange":
				return Color.ORANGE;
				
			case "purple":
				return Color.PURPLE;
				
			case "white":
				return Color.WHITE;
				
			case "aqua":
				return Color.AQUA;
				
			case "fuchsia":
				return Color.FUCHSIA;
				
			case "maroon":
				return Color.MAROON;
				
			case "green":
				return Color.GREEN;
				
			case "gray":
				return Color.GRAY;
				
			case "silver":
				return Color.SILVER;
				
			case "teal":
				return Color.TEAL;
				
			case "lime":
				return Color.LIME;
				
			case "olive":
				return Color.OLIVE;
				
			case "navy":
				return Color.NAVY;
		}
		
		return Color.BLACK;
	}



	/**
	 * Builds a backpack with no id and no inventory. Types 0 and 1 set a color and a name; any
	 * other type keeps the default meta. The lore is always the same line, telling the holder to
	 * bind an id.
	 */
	public final ItemStack createUnassignedBackpack(int type) 
	{
		ItemStack chest = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
		LeatherArmorMeta lam = (LeatherArmorMeta)chest.getItemMeta();
		
		switch(type)
		{
			case 0:
				lam.setColor(getColor(plugin.getConfig().getString("small-color")));
				lam.setDisplayName("§aUnassigned Small Backpack");
				break;
			case 1:
				lam.setColor(getColor(plugin.getConfig().getString("large-color")));
				lam.setDisplayName("§aUnassigned Large Backpack");
				break;
		}
		
		List<String> lore = new ArrayList<String>();
		lore.add("§7Hold this backpack in your hand to bind an id number to it.");
		lam.setLore(lore);
		
		chest.setItemMeta(lam);
		
		return chest;
		
	}
}
