// Stand-in for the server API: a world's blocks (air until set) and its entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
    }

    public List<Entity> getEntities() {
        List<Entity> alive = new ArrayList<>();
        for (Entity e : entities) if (!e.isDead() || e.getType() == EntityType.PLAYER) alive.add(e);
        return alive;
    }

    /** Host side: puts an entity, such as a joining player, into this world. */
    public <T extends Entity> T addEntity(T entity) {
        entities.add(entity);
        return entity;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public Entity spawnEntity(Location loc, EntityType type) {
        switch (type) {
            case WOLF: return addEntity(new Wolf(loc));
            case ARROW: return addEntity(new Arrow(loc));
            case FIREBALL: return addEntity(new Fireball(loc));
            case ZOMBIE: case SKELETON: return addEntity(new Monster(type, loc));
            default: return addEntity(new LivingEntity(type, loc));
        }
    }

    public <T extends Entity> T spawn(Location loc, Class<T> type) {
        // Works only for classes whose upper-cased simple name is an EntityType constant;
        // ExperienceOrb throws from valueOf here, though a real world spawns it.
        return type.cast(spawnEntity(loc, EntityType.valueOf(type.getSimpleName().toUpperCase())));
    }

    public Item dropItemNaturally(Location loc, ItemStack item) {
        return addEntity(new Item(loc, item));
    }

    /**
     * Empty here; a real world shows a lightning flash that does no damage.
     */
    public void strikeLightningEffect(Location loc) {
    }
}
