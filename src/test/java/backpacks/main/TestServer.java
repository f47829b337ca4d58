/*
 * Enables the plugin through StandInServer and records what it logs, using a handler on the logger
 * named after BackpacksPlugin, which is the name JavaPlugin gives that logger. Every enable clears
 * the static, shared log. A given config text is written as config.yml first, so saveDefaultConfig
 * keeps it and keys it lacks fall back to the bundled defaults.
 */
package backpacks.main;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.plugin.java.StandInServer;

public final class TestServer
{
	public static final List<String> log = new ArrayList<String>();
	
	static
	{
		Logger.getLogger(BackpacksPlugin.class.getName()).addHandler(new Handler()
		{
			public void publish(LogRecord record)
			{
				log.add(record.getMessage());
			}
			public void flush() {}
			public void close() {}
		});
	}



	public static BackpacksPlugin enable(File folder, String config) throws Exception
	{
		if(config != null)
		{
			File dataFolder = new File(folder, "plugins/Backpacks");
			dataFolder.mkdirs();
			Files.writeString(new File(dataFolder, "config.yml").toPath(), config);
		}
		log.clear();
		return (BackpacksPlugin) StandInServer.load(folder);
	}
}
