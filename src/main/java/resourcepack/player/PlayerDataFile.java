/*
 * Stores one per-player boolean in a YAML file named by the player's UUID under the plugin data
 * folder's "Players" directory. save writes the current flag, and load reads it back only when the
 * file exists. Both create the folder first.
 */
package resourcepack.player;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import backpacks.main.BackpacksPlugin;

public final class PlayerDataFile {
	private BackpacksPlugin plugin;
	private Player player;
	/**
	 * Stays true when no file exists, so new players start enabled.
	 */
	public boolean resourceEnabled = true;
	
	public PlayerDataFile(BackpacksPlugin plugin, Player player)
	{	this.plugin = plugin;
		this.player = player;
	}
	
	public final void save()
	{	final File folder = new File(this.plugin.getDataFolder(), "Players");
		if (!folder.exists()) folder.mkdirs();
		final File file = new File(folder, player.getUniqueId().toString() + ".yml");
		// A fresh configuration means the saved file holds only this key, replacing any earlier
		// contents.
		final YamlConfiguration config = new YamlConfiguration();
		config.set("isResourceEnabled", this.resourceEnabled);
		try
		{	config.save(file);
		}
		catch (IOException e)
		{	plugin.getLogger().severe("Could not save " + file + ": " + e.getMessage());
		}
	}
	
	public final void load()
	{	final File folder = new File(this.plugin.getDataFolder(), "Players");
		if (!folder.exists()) folder.mkdirs();
		final File file = new File(folder, player.getUniqueId().toString() + ".yml");
		if (file.exists())
		{	final YamlConfiguration config = new YamlConfiguration();
			try
			{	config.load(file);
				// A file without this key yields false here, not true.
				this.resourceEnabled = config.getBoolean("isResourceEnabled");
			}
			catch (IOException | InvalidConfigurationException e)
			{	
			}
		}
	}
}
