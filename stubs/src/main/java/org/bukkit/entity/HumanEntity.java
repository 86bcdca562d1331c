// Stand-in for the server API: a human with an inventory, the inventory they have open and the
// stack on their cursor; click is the host's part of clicking a slot of the open inventory.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private Inventory open;
    private ItemStack cursor;

    public HumanEntity(String name, Location location, UUID id) {
        super(EntityType.PLAYER, location, id);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    public void openInventory(Inventory inv) {
        open = inv;
    }

    public void closeInventory() {
        open = null;
    }

    /** The inventory this human has open, or null when none is. */
    public Inventory getOpenInventory() {
        return open;
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item == null ? null : item.clone();
    }

    /** Clicks a slot of the open inventory; unless a plug-in cancels it, the slot and cursor swap. */
    public InventoryClickEvent click(int slot) {
        Inventory inv = open;
        InventoryClickEvent e = new InventoryClickEvent(this, inv, slot);
        Bukkit.getServer().getPluginManager().callEvent(e);
        if (!e.isCancelled()) {
            ItemStack was = inv.getItem(slot);
            inv.setItem(slot, cursor);
            cursor = was;
        }
        return e;
    }
}
