// Stand-in for the server API: one block of a world, with its type, data and drops (by tool). A
// furnace block keeps one live Furnace state, and is a BURNING_FURNACE while it has burn time.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private byte data;
    private Furnace furnace;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        this.data = 0;
        this.furnace = type == Material.FURNACE || type == Material.BURNING_FURNACE ? new Furnace(this) : null;
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Collection<ItemStack> getDrops() {
        Collection<ItemStack> drops = new ArrayList<>();
        if (type != Material.AIR) {
            Material drop = type.getDrop();
            drops.add(new ItemStack(drop, 1, drop == type ? data : 0));
        }
        return drops;
    }

    /**
     * The drops when broken with this tool: stone, ores and furnaces need a pickaxe, and gold,
     * diamond, emerald and redstone ores an iron or diamond one.
     */
    public Collection<ItemStack> getDrops(ItemStack tool) {
        String name = tool == null ? "" : tool.getType().name();
        switch (type) {
            case GOLD_ORE: case DIAMOND_ORE: case EMERALD_ORE: case REDSTONE_ORE:
                return name.equals("IRON_PICKAXE") || name.equals("DIAMOND_PICKAXE") ? getDrops() : new ArrayList<>();
            case STONE: case COBBLESTONE: case IRON_ORE: case COAL_ORE: case QUARTZ_ORE: case NETHERRACK: case FURNACE: case BURNING_FURNACE:
                return name.endsWith("_PICKAXE") ? getDrops() : new ArrayList<>();
            default:
                return getDrops();
        }
    }

    /** Host side: a furnace block lights, or goes out, keeping its state. */
    void light(boolean lit) {
        if (furnace != null) type = lit ? Material.BURNING_FURNACE : Material.FURNACE;
    }

    public BlockState getState() {
        return furnace != null ? furnace : new BlockState(this);
    }
}
