/*
 * Tests the language loading done on enable. English is written out on first start, an edited
 * English file is what players are sent, a bundled Spanish file is copied out and applied, and an
 * unknown code leaves English in place. Loading overwrites the static Messages fields, which
 * outlive a single test, so after each test they are restored from a snapshot.
 */
package backpacks.lang;

import static org.junit.jupiter.api.Assertions.*;

import backpacks.main.BackpacksPlugin;
import backpacks.main.TestServer;
import backpacks.util.Messages;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigLoaderTest
{
    /**
     * The original value of every public Messages field, taken once in the static block before any
     * test can enable the plugin and change them.
     */
    private static final Map<Field, Object> defaults = new HashMap<>();

    @TempDir
    File folder;

    static
    {
        try
        {
            for (Field field : Messages.class.getFields())
            {
                defaults.put(field, field.get(null));
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @AfterEach
    void restoreMessages() throws Exception
    {
        for (Map.Entry<Field, Object> entry : defaults.entrySet())
        {
            entry.getKey().set(null, entry.getValue());
        }
    }

    @Test
    void englishIsWrittenOnFirstStart() throws Exception
    {
        TestServer.enable(folder, null);

        Properties props = new Properties();
        props.load(new FileReader(new File(folder, "plugins/Backpacks/local_en.lang")));
        // There is one key per Messages field, and there are 19 fields.
        assertEquals(19, props.size());
        // Colour signs are stored as '$' in the file, so the default text is compared with its '§'
        // swapped for '$'.
        assertEquals(defaults.get(Messages.class.getField("give_key")).toString().replace('§', '$'), props.getProperty("give_key"));
        assertFalse(props.toString().contains("§"));
        assertEquals(defaults.get(Messages.class.getField("no_bp")), Messages.no_bp);
    }

    @Test
    void anEditedEnglishFileIsWhatPlayersAreSentEvenWithAKeyMissing() throws Exception
    {
        // The first enable writes local_en.lang. Disabling ends its auto-save before the file is
        // edited, and a second enable then reads the edited file.
        TestServer.enable(folder, null).onDisable();
        File langFile = new File(folder, "plugins/Backpacks/local_en.lang");
        // no_bp gets new text that uses '$c', which must reach the player as '§c'. The give_key
        // line is blanked, so the file lacks that key.
        Files.writeString(langFile.toPath(), Files.readString(langFile.toPath()).replaceAll("no_bp=.*", "no_bp=\\$cPut one on first.").replaceAll("give_key=.*", ""));

        BackpacksPlugin plugin = TestServer.enable(folder, null);
        Player p = new Player();
        plugin.getBackpackManager().openBackpack(p);

        assertEquals(List.of(BackpacksPlugin.prefix + "§cPut one on first."), p.messages);
    }

    @Test
    void spanishIsCopiedFromTheJar() throws Exception
    {
        TestServer.enable(folder, "lang: sp\n");

        assertTrue(new File(folder, "plugins/Backpacks/local_sp.lang").exists());
        assertEquals("No llevas puesta ninguna mochila.", Messages.no_bp);
        assertEquals("Ese jugador no está conectado.", Messages.not_online);
        assertEquals("Has recibido una §amochila§7.", Messages.give_backpack);
    }

    @Test
    void anUnsupportedLanguageKeepsEnglish() throws Exception
    {
        TestServer.enable(folder, "lang: xx\n");

        assertTrue(TestServer.log.contains("The language \"xx\" is not supported. Please correct this in the config."));
        assertFalse(new File(folder, "plugins/Backpacks/local_xx.lang").exists());
        assertEquals(defaults.get(Messages.class.getField("no_bp")), Messages.no_bp);
    }
}
