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
import org.jetbrains.annotations.Nullable;

/**
 * The ItemsXL plug-in: on enable it reads its custom items from {@code itemsxl/items.yml} on the
 * class path (id: material and optional customModelData) and offers them through its API.
 */
public class ItemsXL extends JavaPlugin {

    private static ItemsXL instance;

    private CaliburnAPI api;

    @Override
    public void onEnable() {
        instance = this;
        YamlConfiguration config = new YamlConfiguration();
        try (InputStream in = getResource("itemsxl/items.yml")) {
            if (in == null) {
                throw new IOException("itemsxl/items.yml not found");
            }
            config.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | InvalidConfigurationException e) {
            getLogger().severe("Couldn't read the items: " + e.getMessage());
            return;
        }
        List<ExItem> items = new ArrayList<>();
        for (String id : config.getKeys(false)) {
            ConfigurationSection item = config.getConfigurationSection(id);
            Integer customModelData = item.contains("customModelData") ? item.getInt("customModelData") : null;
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

    @Nullable
    public static ItemsXL getInstance() {
        return instance;
    }

    /**
     * @return the API, null while the items couldn't be read or the plug-in is disabled
     */
    @Nullable
    public CaliburnAPI getAPI() {
        return api;
    }
}
