package backpacks.lang;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public final class BackpackLangFiles
{
    // Creates the language file when it does not exist yet: English gets the default
    // messages written out, other languages are copied from a bundled resource if one
    // exists, and anything else is reported as unsupported.
    private void writeLangFile(){
        // An existing file is never rewritten, so edits a server owner made to it survive later
        // calls.
        if (langFile.exists())
            return;

        // The match ignores case, so "EN" also gets the generated English file.
        if (langCode.equalsIgnoreCase("en")) {
            try {
                langFile.createNewFile();

                // These keys are the names the messages are written under, so renaming one changes
                // the key stored in the generated file.
                props.setProperty("give_key", translate(Messages.GIVE_KEY));
                props.setProperty("give_backpack", translate(Messages.GIVE_BACKPACK));

                props.setProperty("bp_types", translate(Messages.BP_TYPES));
                props.setProperty("bp_usage1", translate(Messages.BP_USAGE1));
                props.setProperty("bp_usage2", translate(Messages.BP_USAGE2));

                props.setProperty("not_online", translate(Messages.NOT_ONLINE));
                props.setProperty("rs_toggle_on", translate(Messages.RS_TOGGLE_ON));
                props.setProperty("rs_toggle_off", translate(Messages.RS_TOGGLE_OFF));
                props.setProperty("rs_toggle_on_self", translate(Messages.RS_TOGGLE_ON_SELF));
                props.setProperty("rs_toggle_off_self", translate(Messages.RS_TOGGLE_OFF_SELF));

                props.setProperty("player_not_found", translate(Messages.PLAYER_NOT_FOUND));
                props.setProperty("success_clone", translate(Messages.SUCCESS_CLONE));
                props.setProperty("error_clone1", translate(Messages.ERROR_CLONE1));
                props.setProperty("cannot_assign_bp", translate(Messages.CANNOT_ASSIGN_BP));
                props.setProperty("no_bp", translate(Messages.NO_BP));
                props.setProperty("no_valid_bp", translate(Messages.NO_VALID_BP));

                props.setProperty("lang_not_supported", translate(Messages.LANG_NOT_SUPPORTED));
                props.setProperty("lang_wrong_usage", translate(Messages.LANG_WRONG_USAGE));
                props.setProperty("lang_change", translate(Messages.LANG_CHANGE));

                // Properties.store escapes each value and writes the comment line plus a timestamp
                // above the entries.
                props.store(new BufferedWriter(new FileWriter(langFile)), "Backpacks by example_user on YouTube. All rights reserved.");
            }
            catch (IOException e)
            {
            }
        }
        else if (hasLangResource(langCode)) {
            // For langCode "de" this copies "local_de.lang", and false means an existing copy is
            // not replaced.
            plugin.saveResource("local_" + langCode + ".lang", false);
        }
        else {
            // No file is created here, so this message repeats on every later call until the
            // config changes.
            plugin.getLogger().info("The language \"" + langCode + "\" is not supported. Please correct this in the config.");
        }
    }

}
