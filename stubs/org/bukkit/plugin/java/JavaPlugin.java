// Stand-in for the Bukkit API's JavaPlugin: the data folder, config.yml, bundled resources and logger of a plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private final Logger logger = Logger.getLogger(getClass().getName());
	private File dataFolder;
	private YamlConfiguration config;

	final void init(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * A plain logger, without the "[name] " prefix that Bukkit's PluginLogger adds to each
	 * message.
	 */
	public Logger getLogger() {
		return logger;
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			config = new YamlConfiguration();
			YamlConfiguration defaults = new YamlConfiguration();
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				if (in != null) {
					defaults.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				}
				File file = new File(dataFolder, "config.yml");
				if (file.exists()) {
					config.load(file);
				}
			} catch (IOException | InvalidConfigurationException e) {
				logger.severe("Cannot load config.yml: " + e.getMessage());
			}
			config.setDefaults(defaults);
		}
		return config;
	}

	public void saveDefaultConfig() {
		if (!new File(dataFolder, "config.yml").exists()) {
			saveResource("config.yml", false);
		}
	}

	public void saveResource(String name, boolean replace) {
		File out = new File(dataFolder, name);
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
			if (in == null) {
				throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found");
			}
			if (out.exists() && !replace) {
				logger.warning("Could not save " + name + " to " + out + " because " + name + " already exists.");
				return;
			}
			out.getParentFile().mkdirs();
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			logger.severe("Could not save " + name + " to " + out + ": " + e.getMessage());
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
