/*
 * Keeps the plugin's user-facing message strings in a per-language properties file in the plugin
 * data folder, and copies that file's entries into the static fields of Messages. The language
 * code is read from the plugin config once, at construction, and fixes the file name, for example
 * "local_en.lang". loadConfig first makes sure the file exists. For English it writes out the
 * current Messages values, and for other listed codes it extracts a bundled copy. It then loads
 * every key back into Messages. Section signs are stored as '$' in the file and restored on load
 * through toStored and fromStored.
 */
package backpacks.lang;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import backpacks.main.BackpacksPlugin;
import backpacks.util.Messages;

/**
 * One instance holds a fixed language file path and a single Properties object, which carries
 * values from the write step into the load step.
 */
public final class ConfigLoader
{
    private BackpacksPlugin plugin;
    private File langFile;
    private String lang;
    /**
     * Shared by the write and load steps: the English branch fills it before storing, and loading
     * then reads the same keys into it again.
     */
    private Properties props;
    /**
     * Codes checked by hasBundledLanguage; each accepted code is turned into the resource name
     * local_<code>.lang when it is copied.
     */
    private List<String> supported = new ArrayList<>();

    public ConfigLoader(BackpacksPlugin plugin) {
        this.plugin = plugin;
        // The code is read only here, so the file path and language stay fixed for this instance
        // even if the config value changes later.
        lang = plugin.getConfig().getString("lang");
        // For lang "sp" this resolves to local_sp.lang inside the plugin's data folder.
        langFile = new File(plugin.getDataFolder(), "local_" + lang + ".lang");
        props = new Properties();
        // language codes that ship with the plugin
        supported.add("en");
        supported.add("sp");
    }

    public final void loadConfig()
    {
        try
        {
            if(!langFile.exists())
            {
                // Only this check ignores case; a code such as "SP" misses the exact match in
                // hasBundledLanguage and is reported as unsupported.
                if(lang.equalsIgnoreCase("en"))
                {
                    try
                    {
                        langFile.createNewFile();

                        // Whatever Messages holds at this moment is written out as the English
                        // defaults, each value passed through toStored so section signs appear as
                        // '$' in the file.
                        props.setProperty("give_key", toStored(Messages.give_key));
                        props.setProperty("give_backpack", toStored(Messages.give_backpack));
                        props.setProperty("bp_types", toStored(Messages.bp_types));
                        props.setProperty("bp_usage1", toStored(Messages.bp_usage1));
                        props.setProperty("bp_usage2", toStored(Messages.bp_usage2));
                        props.setProperty("not_online", toStored(Messages.not_online));
                        props.setProperty("rs_toggle_on", toStored(Messages.rs_toggle_on));
                        props.setProperty("rs_toggle_off", toStored(Messages.rs_toggle_off));
                        props.setProperty("rs_toggle_on_self", toStored(Messages.rs_toggle_on_self));
                        props.setProperty("rs_toggle_off_self", toStored(Messages.rs_toggle_off_self));
                        props.setProperty("player_not_found", toStored(Messages.player_not_found));
                        props.setProperty("success_clone", toStored(Messages.success_clone));
                        props.setProperty("error_clone1", toStored(Messages.error_clone1));
                        props.setProperty("cannot_assign_bp", toStored(Messages.cannot_assign_bp));
                        props.setProperty("no_bp", toStored(Messages.no_bp));
                        props.setProperty("no_valid_bp", toStored(Messages.no_valid_bp));
                        props.setProperty("lang_not_supported", toStored(Messages.lang_not_supported));
                        props.setProperty("lang_wrong_usage", toStored(Messages.lang_wrong_usage));
                        props.setProperty("lang_change", toStored(Messages.lang_change));

                        // try-with-resources closes the writer, which flushes the buffered output
                        // before the file is read back below.
                        try (BufferedWriter writer = new BufferedWriter(new FileWriter(langFile)))
                        {
                            props.store(writer, "Backpacks by exampleuser on YouTube. All rights reserved.");
                        }

                    } catch (IOException e) {

                    }
                }
                else
                {
                    // copy the translation bundled with the plugin
                    if(hasBundledLanguage(lang))
                    {
                        plugin.saveResource("local_" + lang + ".lang", false);
                    } else {
                        // No file is created in this case, so the load step below is skipped and
                        // Messages keeps the values it already had.
                        plugin.getLogger().info("The language \"" + lang + "\" is not supported. Please correct this in the config.");
                    }
                }
            }

            // Checked again rather than joined with an else, so a file just written for English is
            // loaded in this same call; an existing file in any language comes straight here.
            if(langFile.exists())
            {
                try (BufferedReader reader = new BufferedReader(new FileReader(langFile)))
                {
                    // load merges into props, so for English the keys set above are replaced by
                    // the same values read back from disk.
                    props.load(reader);
                }

                // A key missing from the file yields null from getProperty, and fromStored passes
                // that null on into the Messages field, replacing its previous text.
                Messages.give_key = fromStored(props.getProperty("give_key"));
                Messages.give_backpack = fromStored(props.getProperty("give_backpack"));
                Messages.bp_types = fromStored(props.getProperty("bp_types"));
                Messages.bp_usage1 = fromStored(props.getProperty("bp_usage1"));
                Messages.bp_usage2 = fromStored(props.getProperty("bp_usage2"));
                Messages.not_online = fromStored(props.getProperty("not_online"));
                Messages.rs_toggle_on = fromStored(props.getProperty("rs_toggle_on"));
                Messages.rs_toggle_off = fromStored(props.getProperty("rs_toggle_off"));
                Messages.rs_toggle_on_self = fromStored(props.getProperty("rs_toggle_on_self"));
                Messages.rs_toggle_off_self = fromStored(props.getProperty("rs_toggle_off_self"));
                Messages.player_not_found = fromStored(props.getProperty("player_not_found"));
                Messages.success_clone = fromStored(props.getProperty("success_clone"));
                Messages.error_clone1 = fromStored(props.getProperty("error_clone1"));
                Messages.cannot_assign_bp = fromStored(props.getProperty("cannot_assign_bp"));
                Messages.no_bp = fromStored(props.getProperty("no_bp"));
                Messages.no_valid_bp = fromStored(props.getProperty("no_valid_bp"));
                Messages.lang_not_supported = fromStored(props.getProperty("lang_not_supported"));
                Messages.lang_wrong_usage = fromStored(props.getProperty("lang_wrong_usage"));
                Messages.lang_change = fromStored(props.getProperty("lang_change"));
            }
        } catch (IOException e) {

        }
    }

    // Creates the language file when it does not exist yet: English gets the default
    // messages written out, other languages are copied from a bundled resource if one
    // exists, and anything else is reported as unsupported.
    private void writeLangFile(){
        // An existing file is never rewritten here, so edits made to it survive.
        if (langFile.exists())
            return;

        if (lang.equalsIgnoreCase("en")) {
            try {
                langFile.createNewFile();

                props.setProperty("give_key", toStored(Messages.give_key));
                props.setProperty("give_backpack", toStored(Messages.give_backpack));

                props.setProperty("bp_types", toStored(Messages.bp_types));
                props.setProperty("bp_usage1", toStored(Messages.bp_usage1));
                props.setProperty("bp_usage2", toStored(Messages.bp_usage2));

                props.setProperty("not_online", toStored(Messages.not_online));
                props.setProperty("rs_toggle_on", toStored(Messages.rs_toggle_on));
                props.setProperty("rs_toggle_off", toStored(Messages.rs_toggle_off));
                props.setProperty("rs_toggle_on_self", toStored(Messages.rs_toggle_on_self));
                props.setProperty("rs_toggle_off_self", toStored(Messages.rs_toggle_off_self));

                props.setProperty("player_not_found", toStored(Messages.player_not_found));
                props.setProperty("success_clone", toStored(Messages.success_clone));
                props.setProperty("error_clone1", toStored(Messages.error_clone1));
                props.setProperty("cannot_assign_bp", toStored(Messages.cannot_assign_bp));
                props.setProperty("no_bp", toStored(Messages.no_bp));
                props.setProperty("no_valid_bp", toStored(Messages.no_valid_bp));

                props.setProperty("lang_not_supported", toStored(Messages.lang_not_supported));
                props.setProperty("lang_wrong_usage", toStored(Messages.lang_wrong_usage));
                props.setProperty("lang_change", toStored(Messages.lang_change));

                // The same keys as in loadConfig's English branch are written here; keeping the
                // two lists in step keeps the files they produce alike.
                props.store(new BufferedWriter(new FileWriter(langFile)), "Backpacks by example_user on YouTube. All rights reserved.");
            }
            catch (IOException e)
            {
            }
        }
        else if (hasBundledLanguage(lang)) {
            // For lang "de" this copies "local_de.lang", and false means an existing copy is
            // not replaced.
            plugin.saveResource("local_" + lang + ".lang", false);
        }
        else {
            plugin.getLogger().info("The language \"" + lang + "\" is not supported. Please correct this in the config.");
        }
    }

    /**
     * Replaces every section sign with '$', so "§aHi" is stored as "$aHi".
     */
    private String toStored(String message)
    {
        return message.replace('§', '$');
    }

    /**
     * Reverses toStored when loading, turning "$aHi" back into "§aHi". Any '$' the text itself
     * contains also becomes a section sign, so "Cost $5" loads as "Cost §5". A null value passes
     * through as null.
     */
    private String fromStored(String stored)
    {
        return stored == null ? null : stored.replace('$', '§');
    }

    /**
     * Exact, case-sensitive lookup in the list built in the constructor.
     */
    private boolean hasBundledLanguage(String code)
    {
        return supported.contains(code);
    }
}
