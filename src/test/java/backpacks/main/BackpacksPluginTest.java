/*
 * Drives the whole plugin through StandInServer in a temporary folder. It covers enabling and
 * disabling, giving, creating and opening backpacks, keys and colours set by config, persistence
 * across a restart, and failures in saving and loading. Each test enables a fresh plugin, and the
 * assertions read its files under plugins/Backpacks and the shared TestServer log.
 */
package backpacks.main;

import static org.junit.jupiter.api.Assertions.*;

import backpacks.items.BackpackManager;
import backpacks.util.Messages;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackpacksPluginTest
{
	@TempDir
	File folder;

	@Test
	void enableAndDisableWriteConfigBackpacksAndCounter() throws Exception
	{
		BackpacksPlugin plugin = TestServer.enable(folder, null);
		File data = new File(folder, "plugins/Backpacks");
		assertTrue(new File(data, "config.yml").exists());
		assertEquals(List.of("Loading backpacks. Please wait...", "0 backpack(s) have been loaded."), TestServer.log);
		
		plugin.getBackpackManager().giveBackpack(new Player(), "small");
		TestServer.log.clear();
		plugin.onDisable();
		assertEquals(List.of("Error starting auto-saving... Backpacks will not periodically save.", "Saving 1 backpack(s)...", "Backpacks have been saved."), TestServer.log);
		// The first backpack is stored as 0.inv, and Master.yml records 1 as the next id to hand
		// out.
		assertTrue(new File(data, "Backpacks/0.inv").exists());
		assertEquals("ID: 1", Files.readString(new File(data, "System/Master.yml").toPath()).trim());
	}

	@Test
	void aBackpackThatCannotBeWrittenIsReportedAndNotCalledSaved() throws Exception
	{
		BackpacksPlugin plugin = TestServer.enable(folder, null);
		plugin.getBackpackManager().giveBackpack(new Player(), "small");
		// A directory at 0.inv's path makes writing that backpack fail.
		new File(folder, "plugins/Backpacks/Backpacks/0.inv").mkdir();
		TestServer.log.clear();
		plugin.onDisable();
		
		// Index 0 is the auto-save line seen in the previous test. Exactly three lines means the
		// error takes the place of 'Backpacks have been saved.'
		assertEquals("Saving 1 backpack(s)...", TestServer.log.get(1));
		assertTrue(TestServer.log.get(2).startsWith("Could not save backpack #0: "));
		assertEquals(3, TestServer.log.size());
	}

	@Test
	void autoSaveHandsEachSaveToTheMainThreadAndEndsOnDisable() throws Exception
	{
		// Threads alive after enable but not before are the ones the plugin started, here with
		// save-time 0.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		BackpacksPlugin plugin = TestServer.enable(folder, "save-time: 0\n");
		Set<Thread> started = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		started.removeAll(before);
		plugin.getBackpackManager().giveBackpack(new Player(), "small");
		
		// Waits at most ten seconds for auto-save to hand the scheduler a task, then runs it on
		// this thread, as the main thread would.
		Runnable save = assertTimeoutPreemptively(Duration.ofSeconds(10), Bukkit.getScheduler()::takeTask);
		File saved = new File(folder, "plugins/Backpacks/Backpacks/0.inv");
		// Nothing is written until the handed task runs, so the save happens in that task and not
		// on the auto-save thread.
		assertFalse(saved.exists());
		save.run();
		assertTrue(saved.exists());
		
		plugin.onDisable();
		for(Thread thread: started)
		{
			thread.join(10000);
			assertFalse(thread.isAlive());
		}
	}

	@Test
	void giveBackpackHandsOutIdsByType() throws Exception
	{
		BackpacksPlugin plugin = TestServer.enable(folder, null);
		BackpackManager manager = plugin.getBackpackManager();
		Player p = new Player();
		
		// Ids come from nextId, and an upper-case type name is accepted. Crafting returns the
		// current next id without using it up, so the following small backpack also gets 2. An
		// unknown type gives -1 and no item.
		assertEquals(0, manager.giveBackpack(p, "small"));
		assertEquals(1, manager.giveBackpack(p, "LARGE"));
		assertEquals(2, manager.giveBackpack(p, "crafting"));
		assertEquals(2, manager.giveBackpack(p, "small"));
		assertEquals(-1, manager.giveBackpack(p, "medium"));
		
		assertEquals(18, plugin.backpacks.get(0).getSize());
		assertEquals(54, plugin.backpacks.get(1).getSize());
		assertEquals(3, plugin.backpacks.size());
		// Items fill the player's slots in order. The crafting backpack carries no number, and
		// slot 4 stays empty because medium gave nothing.
		ItemStack[] items = p.getInventory().getContents();
		assertEquals("§aSmall Backpack #0", items[0].getItemMeta().getDisplayName());
		assertEquals("§aCrafting Backpack", items[2].getItemMeta().getDisplayName());
		assertEquals("§aSmall Backpack #2", items[3].getItemMeta().getDisplayName());
		assertNull(items[4]);
	}

	@Test
	void setBackpackInHandMakesANewNumberedBackpack() throws Exception
	{
		BackpacksPlugin plugin = TestServer.enable(folder, null);
		Player p = new Player();
		p.setItemInHand(new ItemStack(Material.FEATHER, 1));
		
		// Replaces the held feather with a large backpack. It uses nextId 0, advances it to 1 and
		// stores a 54-slot inventory.
		plugin.getBackpackManager().setBackpackInHand(p, 1);
		
		assertEquals("§aLarge Backpack #0", p.getInventory().getItemInHand().getItemMeta().getDisplayName());
		assertEquals(54, plugin.backpacks.get(0).getSize());
		assertEquals(1, plugin.nextId);
	}

	@Test
	void openBackpackOpensWhatIsWorn() throws Exception
	{
		BackpacksPlugin plugin = TestServer.enable(folder, null);
		BackpackManager manager = plugin.getBackpackManager();
		Player p = new Player();
		
		// Three failures: nothing worn gives no_bp, a worn key gives no_valid_bp, and a plain
		// leather chestplate gives no_bp.
		manager.openBackpack(p);
		assertEquals(List.of(BackpacksPlugin.prefix + Messages.no_bp), p.messages);
		
		p.getInventory().setChestplate(manager.createBackpackKey());
		manager.openBackpack(p);
		assertEquals(BackpacksPlugin.prefix + Messages.no_valid_bp, p.messages.get(1));
		
		p.getInventory().setChestplate(new ItemStack(Material.LEATHER_CHESTPLATE, 1));
		manager.openBackpack(p);
		assertEquals(BackpacksPlugin.prefix + Messages.no_bp, p.messages.get(2));
		
		manager.giveBackpack(p, "small");
		// createBackpack takes an id, then a type: 1 is large and 2 is crafting. Id 1 had no
		// stored inventory before this call.
		p.getInventory().setChestplate(manager.createBackpack(plugin.nextId, 1));
		manager.openBackpack(p);
		assertSame(plugin.backpacks.get(1), p.getOpenInventory());
		
		p.getInventory().setChestplate(manager.createBackpack(plugin.nextId, 2));
		manager.openBackpack(p);
		assertEquals("Crafting", p.getOpenInventory().getTitle());
		
		// A small backpack made after small-name changes still opens the entry for its id. The
		// three successful opens sent no message.
		plugin.getConfig().set("small-name", "Pack 2");
		p.getInventory().setChestplate(manager.createBackpack(5, 0));
		manager.openBackpack(p);
		assertSame(plugin.backpacks.get(5), p.getOpenInventory());
		assertEquals(3, p.messages.size());
	}

	@Test
	void keysAndUnassignedBackpacksFollowTheConfig() throws Exception
	{
		// The config text sets two lore lines and a navy large colour. '$7' comes back as '§7',
		// and keys not given keep their defaults, such as blue for small.
		BackpackManager manager = TestServer.enable(folder, "key-lore:\n- $7One\n- two\nlarge-color: navy\n").getBackpackManager();
		
		ItemStack key = manager.createBackpackKey();
		assertEquals(Material.FEATHER, key.getType());
		assertEquals("§aBackpack Key", key.getItemMeta().getDisplayName());
		assertEquals(List.of("§7One", "two"), key.getItemMeta().getLore());
		
		LeatherArmorMeta meta = (LeatherArmorMeta) manager.createUnassignedBackpack(1).getItemMeta();
		assertEquals("§aUnassigned Large Backpack", meta.getDisplayName());
		assertSame(Color.NAVY, meta.getColor());
		assertSame(Color.BLUE, ((LeatherArmorMeta) manager.createUnassignedBackpack(0).getItemMeta()).getColor());
	}

	@Test
	void backpacksAndTheirItemsSurviveARestart() throws Exception
	{
		BackpacksPlugin plugin = TestServer.enable(folder, null);
		BackpackManager manager = plugin.getBackpackManager();
		manager.giveBackpack(new Player(), "small");
		// The map's inventory is changed through setContents because getContents returns a copy.
		ItemStack[] items = plugin.backpacks.get(0).getContents();
		items[3] = manager.createUnassignedBackpack(1);
		plugin.backpacks.get(0).setContents(items);
		plugin.onDisable();
		
		// A second enable on the same folder reads 0.inv back, including the nested backpack's
		// type, name, lore and colour.
		plugin = TestServer.enable(folder, null);
		items = plugin.backpacks.get(0).getContents();
		assertEquals(18, items.length);
		assertNull(items[2]);
		assertEquals(Material.LEATHER_CHESTPLATE, items[3].getType());
		LeatherArmorMeta meta = (LeatherArmorMeta) items[3].getItemMeta();
		assertEquals("§aUnassigned Large Backpack", meta.getDisplayName());
		assertEquals(1, meta.getLore().size());
		// Compared as RGB because a loaded colour is a new Color object, not the RED constant.
		assertEquals(Color.RED.asRGB(), meta.getColor().asRGB());
		// nextId came back as 1, so the next backpack gets id 1.
		assertEquals(1, plugin.getBackpackManager().giveBackpack(new Player(), "large"));
	}

	@Test
	void aBackpackFileThatIsNoYamlIsSkipped() throws Exception
	{
		File backpacks = new File(folder, "plugins/Backpacks/Backpacks");
		backpacks.mkdirs();
		Files.writeString(new File(backpacks, "5.inv").toPath(), "Items: [unclosed");
		
		BackpacksPlugin plugin = TestServer.enable(folder, null);
		
		// One extra line comes before the count, which stays 0, and no backpack is added.
		assertEquals("0 backpack(s) have been loaded.", TestServer.log.get(2));
		assertTrue(plugin.backpacks.isEmpty());
	}
}
