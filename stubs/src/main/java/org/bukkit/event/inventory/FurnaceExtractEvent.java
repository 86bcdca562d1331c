// Stand-in for the server API: a player takes smelted items out of a furnace.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class FurnaceExtractEvent extends Event {
    private final Player player;
    private final Block block;
    private final Material itemType;
    private final int itemAmount;
    private int exp;

    public FurnaceExtractEvent(Player player, Block block, Material itemType, int itemAmount, int exp) {
        this.player = player;
        this.block = block;
        this.itemType = itemType;
        this.itemAmount = itemAmount;
        this.exp = exp;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlock() {
        return block;
    }

    public Material getItemType() {
        return itemType;
    }

    public int getItemAmount() {
        return itemAmount;
    }

    public int getExpToDrop() {
        return exp;
    }

    public void setExpToDrop(int exp) {
        this.exp = exp;
    }
}
