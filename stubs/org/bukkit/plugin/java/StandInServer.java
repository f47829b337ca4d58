// Stand-in for the game server: loads the plug-in that plugin.yml names, enables it, runs the tasks handed to its scheduler on the main thread, and disables it on "stop".
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {

	public static JavaPlugin load(File workFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		// Unlike a Bukkit server, no onLoad call comes before onEnable.
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(workFolder, "plugins" + File.separator + description.get("name")));
		plugin.onEnable();
		return plugin;
	}

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = load(new File("."));
		System.out.println("Done. Type \"stop\" to stop the server.");
		new Thread(() -> {
			Scanner console = new Scanner(System.in, StandardCharsets.UTF_8);
			while (console.hasNextLine() && !console.nextLine().trim().equals("stop")) {
			}
			Bukkit.getScheduler().runTask(plugin, () -> {
				plugin.onDisable();
				System.exit(0);
			});
		}).start();
		while (true) {
			Bukkit.getScheduler().takeTask().run();
		}
	}
}
