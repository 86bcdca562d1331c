// Stand-in for the server API: a human with an inventory, the inventory they have open and the
// stack on their cursor; click is the host's part of clicking a slot of the open inventory.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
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

    /**
     * Clicks a slot of the open inventory; unless a plug-in cancels it, the slot and cursor swap. A
     * result slot takes nothing: its stack is picked up onto an empty or like cursor, and otherwise
     * the click does nothing.
     */
    public InventoryClickEvent click(int slot) {
        Inventory inv = open;
        boolean empty = cursor == null || cursor.getType() == Material.AIR;
        InventoryAction action = inv.getSlotType(slot) != InventoryType.SlotType.RESULT ? InventoryAction.SWAP_WITH_CURSOR
                : empty || cursor.isSimilar(inv.getItem(slot)) ? InventoryAction.PICKUP_ALL : InventoryAction.NOTHING;
        InventoryClickEvent e = new InventoryClickEvent(this, inv, slot, action);
        Bukkit.getServer().getPluginManager().callEvent(e);
        if (e.isCancelled() || action == InventoryAction.NOTHING) return e;
        ItemStack was = inv.getItem(slot);
        if (action == InventoryAction.PICKUP_ALL && !empty) {
            cursor.setAmount(cursor.getAmount() + was.getAmount());
            inv.setItem(slot, null);
        } else {
            inv.setItem(slot, cursor);
            cursor = was;
        }
        return e;
    }
}
