// Stand-in for the server API: a furnace smelts one item.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class FurnaceSmeltEvent extends Event implements Cancellable {
    private final Block block;
    private final ItemStack source;
    /**
     * The result has no setter here, unlike Bukkit's event, where listeners can replace it.
     */
    private final ItemStack result;

    public FurnaceSmeltEvent(Block block, ItemStack source, ItemStack result) {
        this.block = block;
        this.source = source;
        this.result = result;
    }

    public Block getBlock() {
        return block;
    }

    public ItemStack getSource() {
        return source;
    }

    public ItemStack getResult() {
        return result;
    }
}
