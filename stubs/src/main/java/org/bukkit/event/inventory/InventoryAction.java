// Stand-in for the server API: what a click on an inventory slot does.
package org.bukkit.event.inventory;

public enum InventoryAction {
    NOTHING, PICKUP_ALL, SWAP_WITH_CURSOR
}
