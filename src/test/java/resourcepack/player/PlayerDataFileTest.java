/*
 * Checks that PlayerDataFile keeps resourceEnabled per player. A false saved for one player reads
 * back false in a fresh object. A new Player, whose UUID is random, has nothing saved and loads as
 * true.
 */
package resourcepack.player;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import backpacks.main.BackpacksPlugin;
import backpacks.main.TestServer;

public class PlayerDataFileTest {
	@TempDir
	File folder;
	
	@Test
	public void resourceEnabledIsKeptPerPlayer() throws Exception
	{	final BackpacksPlugin plugin = TestServer.enable(folder, null);
		final Player player = new Player();
		final PlayerDataFile data = new PlayerDataFile(plugin, player);
		data.resourceEnabled = false;
		data.save();
		
		final PlayerDataFile loaded = new PlayerDataFile(plugin, player);
		loaded.load();
		assertFalse(loaded.resourceEnabled);
		
		final PlayerDataFile stranger = new PlayerDataFile(plugin, new Player());
		stranger.load();
		assertTrue(stranger.resourceEnabled);
	}
}
