/*
 * Stores one warp, a name and a location, in its own config file; the name-and-location
 * constructor writes the file at once, while the file constructor reads it back through load.
 */
package de.soldadex.aergia.warp;

import de.soldadex.aergia.Aergia;
import de.soldadex.aergia.bedrock.config.ConfigUtil;
import de.soldadex.aergia.bedrock.config.EConfig;

import java.io.File;

import org.bukkit.Location;

public class WarpConfig extends EConfig {

    public static final int CONFIG_VERSION = 1;

    private String name;
    private Location location;

    protected WarpConfig(String name, Location location) {
        super(Aergia.inst().getWarpFile(name), CONFIG_VERSION);
        this.name = name;
        this.location = location;
        // Saving here means a new warp is on disk as soon as it is built.
        serialize();
    }

    protected WarpConfig(File file) {
        super(file, CONFIG_VERSION);
        load();
    }

    @Override
    public void load() {
        name = config.getString("name");
        // The same null path is used in serialize, so reading and writing stay matched.
        location = ConfigUtil.getLocation(config, null);
    }

    public void serialize() {
        config.set("name", name);
        ConfigUtil.setLocation(config, null, location);
        super.save();
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }
}
