package plugin.lang;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import plugin.core.CorePlugin;

public final class LangLoader {
    private CorePlugin plugin;
    private File langFile;
    private String lang;
    private Properties props;
    private List<String> supported = new ArrayList<>();

    public LangLoader(CorePlugin plugin) {
        this.plugin = plugin;
        lang = plugin.getConfig().getString("lang");
        // The file name follows the configured code, so lang "en" gives local_en.lang in the data
        // folder.
        langFile = new File(plugin.getDataFolder(), "local_" + lang + ".lang");
        // Starts empty; this constructor reads nothing from langFile.
        props = new Properties();
        // language codes that ship with the plugin
        supported.clear();
        supported.add("en");
        supported.add("sp");
    }

}
