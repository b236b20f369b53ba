// Stand-in for the ItemsXL custom-items plug-in (not served by any reachable registry): only what the plug-in calls.
package de.soldadex.itemsxl;

import de.soldadex.caliburn.CaliburnAPI;
import de.soldadex.caliburn.item.ExItem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads its items from {@code itemsxl/items.yml} on the class path: id, material and optional
 * customModelData.
 */
public class ItemsXL extends JavaPlugin {

    private static ItemsXL instance;

    private CaliburnAPI api;

    @Override
    public void onEnable() {
        instance = this;
        YamlConfiguration config = new YamlConfiguration();
        try (InputStream in = getResource("itemsxl/items.yml")) {
            config.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | InvalidConfigurationException e) {
            getLogger().severe("Couldn't read the items: " + e);
            return;
        }
        List<ExItem> items = new ArrayList<>();
        for (String id : config.getKeys(false)) {
            ConfigurationSection item = config.getConfigurationSection(id);
            Integer customModelData = item.isSet("customModelData") ? item.getInt("customModelData", 0) : null;
            items.add(new ExItem(id, Material.valueOf(item.getString("material")), customModelData));
        }
        api = new CaliburnAPI(items);
        getLogger().info("Loaded " + items.size() + " items");
    }

    @Override
    public void onDisable() {
        api = null;
        instance = null;
    }

    public static ItemsXL getInstance() {
        return instance;
    }

    public CaliburnAPI getAPI() {
        return api;
    }
}
