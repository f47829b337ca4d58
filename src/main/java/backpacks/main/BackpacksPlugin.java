/*
 * Bukkit entry point: enabling writes the bundled config.yml if it is absent, applies the chosen
 * language to Messages through ConfigLoader, restores saved backpacks, starts auto-save, and then
 * builds the item manager. Disabling stops auto-save before one final save. The backpacks map,
 * from id to inventory, and nextId are state that both managers read and change.
 */
package backpacks.main;

import backpacks.items.BackpackManager;
import backpacks.lang.ConfigLoader;

import java.util.HashMap;

import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public final class BackpacksPlugin extends JavaPlugin
{
	public static String prefix = "§8[§aBackpacks§8] §7";
	
	public HashMap<Integer, Inventory> backpacks = new HashMap<Integer, Inventory>();
	
	// The next backpack id; storage.BackpackManager keeps it in System/Master.yml.
	public int nextId;
	
	private backpacks.storage.BackpackManager storage;
	private BackpackManager backpackManager;



	@Override
	public void onEnable()
	{
		saveDefaultConfig();
		new ConfigLoader(this).loadConfig();
		
		storage = new backpacks.storage.BackpackManager(this);
		storage.loadBackpacks();
		storage.startAutoSave();
		
		backpackManager = new BackpackManager(this);
	}



	@Override
	public void onDisable()
	{
		storage.stopAutoSave();
		storage.saveBackpacks();
	}



	public final BackpackManager getBackpackManager()
	{
		return backpackManager;
	}
}
