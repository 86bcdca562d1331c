// Stand-in for the server API: a click on a slot of an open inventory. getCurrentItem gives the
// live stack in the slot (air when empty); setCurrentItem puts a copy there; getAction tells what
// the click does.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final HumanEntity who;
    private final Inventory inventory;
    private final int slot;
    private final InventoryAction action;

    public InventoryClickEvent(HumanEntity who, Inventory inventory, int slot, InventoryAction action) {
        this.who = who;
        this.inventory = inventory;
        this.slot = slot;
        this.action = action;
    }

    public InventoryAction getAction() {
        return action;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getSlot() {
        return slot;
    }

    public InventoryType.SlotType getSlotType() {
        return inventory.getSlotType(slot);
    }

    public ItemStack getCurrentItem() {
        ItemStack item = inventory.getItem(slot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setCurrentItem(ItemStack item) {
        inventory.setItem(slot, item);
    }

    public ItemStack getCursor() {
        ItemStack cursor = who.getItemOnCursor();
        return cursor == null ? new ItemStack(Material.AIR) : cursor;
    }
}
