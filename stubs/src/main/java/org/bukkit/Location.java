// Stand-in for the server API: a point in a world, with the way it faces.
package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;

/**
 * Fields are final, so this stub has no setters or add, unlike Bukkit's Location, which is
 * mutable.
 */
public class Location {
    private final World world;
    private final double x, y, z;
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public Block getBlock() {
        return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double distance(Location o) {
        return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
    }

    /** The point a distance away in the direction this location faces. */
    public Location ahead(double d) {
        // ahead is not in Bukkit's Location; it steps d along the direction that Bukkit's
        // getDirection derives from yaw and pitch.
        double yr = Math.toRadians(yaw), pr = Math.toRadians(pitch);
        return new Location(world, x - Math.sin(yr) * Math.cos(pr) * d, y - Math.sin(pr) * d,
                z + Math.cos(yr) * Math.cos(pr) * d, yaw, pitch);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Location)) return false;
        Location l = (Location) o;
        return world == l.world && x == l.x && y == l.y && z == l.z && yaw == l.yaw && pitch == l.pitch;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world == null ? null : world.getName(), x, y, z, yaw, pitch);
    }

    @Override
    public String toString() {
        return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z + "}";
    }
}
