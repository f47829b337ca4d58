/*
 * Stores backpack inventories as YAML files and loads them back into the plugin's shared map from
 * id to inventory. Loading reads every file in the Backpacks folder, builds an inventory from its
 * Size, Name and Items keys, and then restores the next id from System/Master.yml. Saving writes
 * that id first and then one file per map entry, logging each failure instead of throwing. An
 * optional background thread sleeps for the configured number of minutes and then hands each save
 * to the server's main thread, and startAutoSave must run before stopAutoSave.
 */
package backpacks.storage;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import backpacks.main.BackpacksPlugin;

/**
 * 背包管理器类
 * 
 */
public final class BackpackManager {
    private BackpacksPlugin plugin; // 插件实例
    private File backpackFolder; // 背包文件夹
    /**
     * Set only by startAutoSave, so it stays null until auto-saving has been started.
     */
    private Thread autoSave;

    /**
     * 背包管理器构造器，用于创建背包管理器
     * 
     * @param javaPlugin
     *            插件实例
     */
    public BackpackManager(BackpacksPlugin javaPlugin) {
        plugin = javaPlugin; // 保存插件实例
        backpackFolder = new File(javaPlugin.getDataFolder(), "Backpacks" + File.separator); // 实例化背包文件夹
        if (!backpackFolder.exists()) {
            backpackFolder.mkdirs(); // 如果背包文件夹不存在，则创建一个
        }
    }

    /**
     * 加载背包
     */
    public final void loadBackpacks() {
        plugin.getLogger().info("Loading backpacks. Please wait..."); // 使用插件的日志器输出日志
        // Clearing first means a reload replaces the map rather than merging into it, so backpacks
        // whose files fail to load are gone from memory afterwards.
        plugin.backpacks.clear(); // 清空插件的背包列表
        int i = 0; // 创建一个计数器
        if (backpackFolder.listFiles().length != 0) { // 如果背包目录里不是空的
            for (File file : backpackFolder.listFiles()) { // 遍历背包目录下的文件
                try {
                    YamlConfiguration yaml = new YamlConfiguration(); // 实例化Yaml语言配置文件
                    yaml.load(file); // 加载文件
                    List itemsList = yaml.getList("Items"); // 获取Items由list组成
                    int size = yaml.getInt("Size"); // 获取背包大小
                    String title = yaml.getString("Name"); // 获取背包标题
                    // The map key comes from the ID stored inside the file, not from the file
                    // name, so if two files share an ID, the one listed later overwrites the
                    // earlier one.
                    int id = yaml.getInt("ID"); // 获取背包ID
                    // Copying the list into an ItemStack array keeps the saved order, so the item
                    // at index n goes back into slot n.
                    ItemStack[] itemStacks = (ItemStack[]) itemsList
                            .toArray(new ItemStack[itemsList.size()]); // 获取所有物品，并将其转为数组类型
                    // A null holder makes an inventory that no block or entity owns, and Bukkit
                    // accepts only chest sizes that are multiples of 9.
                    Inventory inventory = Bukkit.createInventory(null, size, title); // 使用Bukkit的API创建库存
                    inventory.setContents(itemStacks); // 设置库存里的物品
                    plugin.backpacks.put(id, inventory); // 推送一个新的记录（Map）到背包列表里
                    // Counts only files that loaded without an exception, for the summary log
                    // below.
                    i++; // 计数器自增
                } catch (IOException e) { // 捕获失败的情况1
                    plugin.getLogger().warning("Could not load backpack file " + file.getName() + ": " + e.getMessage());
                } catch (InvalidConfigurationException e) { // 捕获失败的情况2
                    plugin.getLogger().warning("Could not load backpack file " + file.getName() + ": " + e.getMessage());
                }
            }
        }
        // Read after the backpacks have loaded, and 0 when Master.yml is missing or unreadable.
        plugin.nextId = this.loadMasterId(); // 加载主要ID
        plugin.getLogger().info(Integer.toString(i) + " backpack(s) have been loaded."); // 打印日志输出背包有多少个被加载
    }

    /**
     * 保存背包
     */
    public final void saveBackpacks() {
        plugin.getLogger().info(
                "Saving " + Integer.toString(plugin.backpacks.size()) + " backpack(s)..."); // 保存背包
        File systemFolder; // 系统文件夹，用于存放插件的系统信息
        if (!(systemFolder = new File(plugin.getDataFolder(), "System")).exists()) { // 如果文件夹不存在
            systemFolder.mkdirs(); // 则创建该文件夹
        }
        File masterFile = new File(systemFolder, "Master.yml"); // Master.yml文件
        YamlConfiguration masterYaml = new YamlConfiguration(); // 实例化Yaml语言配置文件
        masterYaml.set("ID", plugin.nextId); // 将主要ID保存到配置文件中
        // Tracks failures across the master file and every backpack, so the success message
        // appears only when every write worked.
        boolean saved = true;
        try {
            masterYaml.save(masterFile); // 尝试保存该配置
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save the next backpack ID: " + e.getMessage());
            saved = false;
        } // 记录保存失败
        for (int i : plugin.backpacks.keySet()) { // 遍历背包列表
            Inventory inventory = plugin.backpacks.get(i); // 获取库存
            // The file name comes from the map key, so key 7 is written to 7.inv, and loading
            // reads every file in the folder whatever its extension.
            File file = new File(backpackFolder, Integer.toString(i) + ".inv"); // 获取要保存的文件
            ItemStack[] itemStacks = inventory.getContents(); // 获取背包里的物品
            YamlConfiguration yaml = new YamlConfiguration(); // 实例化Yaml语言配置文件
            yaml.set("Size", inventory.getSize()); // 保存背包库存大小
            yaml.set("Name", inventory.getTitle()); // 保存背包库存标题
            yaml.set("ID", i); // 保存背包ID
            // The array is saved as a YAML list, which is the form getList("Items") reads back on
            // load.
            yaml.set("Items", itemStacks); // 保存背包物品
            try {
                yaml.save(file); // 尝试保存配置
            } catch (IOException e) {
                plugin.getLogger().severe("Could not save backpack #" + Integer.toString(i) + ": " + e.getMessage());
                saved = false;
            } // 记录保存失败
        }
        if (saved) {
            plugin.getLogger().info("Backpacks have been saved."); // 打印日志
        }
    }

    /**
     * 保存当前背包的ID
     * 
     * @param id
     *            传入的ID
     */
    private void saveMasterId(int id) {
        // Writes the same System/Master.yml layout that saveBackpacks writes, but an IO error here
        // is silently dropped.
        File systemFolder; // 系统文件夹，用于存放插件的系统信息
        if (!(systemFolder = new File(plugin.getDataFolder(), "System")).exists()) { // 如果文件夹不存在
            systemFolder.mkdirs(); // 则创建该文件夹
        }
        File masterFile = new File(systemFolder, "Master.yml"); // 获取Master.yml文件
        YamlConfiguration masterYaml = new YamlConfiguration(); // 实例化配置文件
        masterYaml.set("ID", id); // 设置ID
        try {
            masterYaml.save(masterFile); // 尝试保存配置
        } catch (IOException e) {
        } // 忽略保存失败
    }

    /**
     * 加载当前背包ID
     * 
     * @return 返回ID
     */
    private int loadMasterId() {
        File systemFolder; // 系统文件夹，用于存放插件的系统信息
        if (!(systemFolder = new File(plugin.getDataFolder(), "System")).exists()) { // 如果系统文件夹不存在
            systemFolder.mkdirs(); // 则创建该文件夹
        }
        File masterFile; // 系统ID文件，用来记录目前的背包ID
        if ((masterFile = new File(systemFolder, "Master.yml")).exists()) { // 如果这个文件存在
            YamlConfiguration masterYaml = new YamlConfiguration(); // 实例化配置文件
            try {
                masterYaml.load(masterFile); // 加载该文件
                // Bukkit's getInt returns 0 when the ID key is absent, which matches the default
                // for a missing file.
                return masterYaml.getInt("ID"); // 获取当前ID
            } catch (IOException e) { // 捕获错误1
            } catch (InvalidConfigurationException e) { // 捕获错误2
            }
            // Reached when the file cannot be read or parsed.
            return 0; // 加载失败则返回0（默认值）
        }
        return 0; // 文件不存在则返回0
    }

    /**
     * 自动保存系统，使得系统可以定时保存背包
     */
    public final void startAutoSave() {
        // This new thread only waits; each save is handed to the server's main thread.
        autoSave = new Thread() { // 启动新的线程
            @Override
            public final void run() { // 重写该线程的运行状态
                while (true) { // 无限循环
                    try { // 尝试运行
                        // The config is read again on every pass, so a save-time of 5 gives a wait
                        // of 5 × 60000 = 300000 ms, and a changed value takes effect at the next
                        // wait.
                        Thread.sleep(plugin.getConfig().getLong("save-time") * 60000); // 根据配置文件设定的时间（分钟）
                    } catch (InterruptedException e) { // 捕获错误以便打印日志
                        plugin.getLogger().info(
                                "Error starting auto-saving... Backpacks will not periodically save.");
                        // An interrupt is the only way out of this loop, and it is how
                        // stopAutoSave ends the thread.
                        return;
                    }
                    // runTask only queues the save, so the inventories are read on the main server
                    // thread and not on this thread.
                    Bukkit.getScheduler().runTask(plugin, () -> {
                        saveBackpacks(); // 保存背包
                    });
                }
            }
        };
        autoSave.start(); // 启动
    }

    public final void stopAutoSave() {
        // The interrupt wakes the sleeping thread, and join then waits for run to return. A save
        // that was already queued may still run after this.
        autoSave.interrupt();
        try {
            autoSave.join();
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so the caller can still see that it was interrupted.
            Thread.currentThread().interrupt();
        }
    }
}
