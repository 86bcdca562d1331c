// Stand-in for the server API: a furnace block's live state, its inventory and burn time.
package org.bukkit.block;

import org.bukkit.inventory.FurnaceInventory;

public class Furnace extends BlockState {
    private final FurnaceInventory inventory = new FurnaceInventory(this);
    private short burnTime;

    public Furnace(Block block) {
        super(block);
    }

    public FurnaceInventory getInventory() {
        return inventory;
    }

    public short getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(short burnTime) {
        this.burnTime = burnTime;
        getBlock().light(burnTime > 0);
    }
}
