// Stand-in for the server API: an entity in a world, with its id, place and metadata.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final UUID id;
    private final EntityType type;
    private Location location;
    private boolean dead;
    private final Map<String, Object> metadata = new HashMap<>();

    public Entity(EntityType type, Location location) {
        this(type, location, UUID.randomUUID());
    }

    public Entity(EntityType type, Location location, UUID id) {
        this.type = type;
        this.location = location;
        this.id = id;
    }

    public UUID getUniqueId() {
        return id;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Always succeeds here; a real entity refuses to teleport while dead or carrying a passenger.
     */
    public boolean teleport(Location to) {
        if (to.getWorld() != getWorld()) {
            getWorld().removeEntity(this);
            to.getWorld().addEntity(this);
        }
        location = to;
        return true;
    }

    public boolean isDead() {
        return dead;
    }

    protected void setDead() {
        dead = true;
    }

    public void remove() {
        dead = true;
        getWorld().removeEntity(this);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public void setMetadata(String key, Object value) {
        metadata.put(key, value);
    }

    /** The other entities of this world in a box reaching x, y and z blocks from this one. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity e : getWorld().getEntities()) {
            Location l = e.getLocation();
            if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) near.add(e);
        }
        return near;
    }

    /**
     * Empty here; a real entity shows the effect to nearby players.
     */
    public void playEffect(EntityEffect effect) {
    }
}
