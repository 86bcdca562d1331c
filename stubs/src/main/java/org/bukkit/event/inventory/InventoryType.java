// Stand-in for the server API: kinds of inventory and of their slots.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, FURNACE, PLAYER;

    public enum SlotType {
        CONTAINER, CRAFTING, FUEL, RESULT
    }
}
