// Stand-in for the server API: a player's 36 slots, the held one first.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    private int held;

    public PlayerInventory(HumanEntity owner) {
        super(owner, 36, "container.inventory", InventoryType.PLAYER);
    }

    /** The live stack in the held slot, or an air stack when the hand is empty. */
    public ItemStack getItemInHand() {
        ItemStack item = getItem(held);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInHand(ItemStack item) {
        setItem(held, item);
    }
}
