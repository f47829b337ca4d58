// Stand-in for the game server: loads the plug-in that plugin.yml names, enables it, and disables it on "stop".
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class StandInServer {

	public static JavaPlugin load(File workFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(workFolder, "plugins" + File.separator + description.get("name")));
		plugin.onEnable();
		return plugin;
	}

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = load(new File("."));
		System.out.println("Done. Type \"stop\" to stop the server.");
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		do {
			line = console.readLine();
		} while (line != null && !line.trim().equals("stop"));
		plugin.onDisable();
		System.exit(0);
	}
}
