// Stand-in for the Paper API (not served by any reachable registry): only what the plug-in calls.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

public class Vector {

    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector add(Vector vec) {
        x += vec.x;
        y += vec.y;
        z += vec.z;
        return this;
    }

    public Vector subtract(Vector vec) {
        x -= vec.x;
        y -= vec.y;
        z -= vec.z;
        return this;
    }

    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public Location toLocation(World world) {
        return new Location(world, x, y, z);
    }
}
