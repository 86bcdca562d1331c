// Stand-in for the server API: a furnace's slots: smelting (0), fuel (1) and result (2).
package org.bukkit.inventory;

import org.bukkit.block.Furnace;
import org.bukkit.event.inventory.InventoryType;

public class FurnaceInventory extends Inventory {
    public FurnaceInventory(Furnace holder) {
        super(holder, 3, "container.furnace", InventoryType.FURNACE);
    }

    @Override
    public Furnace getHolder() {
        return (Furnace) super.getHolder();
    }

    /**
     * Unlike Bukkit, where getSlotType belongs to InventoryView and takes a raw slot number.
     */
    @Override
    public InventoryType.SlotType getSlotType(int slot) {
        return slot == 0 ? InventoryType.SlotType.CRAFTING : slot == 1 ? InventoryType.SlotType.FUEL : InventoryType.SlotType.RESULT;
    }

    public ItemStack getSmelting() {
        return getItem(0);
    }

    public void setSmelting(ItemStack item) {
        setItem(0, item);
    }

    public ItemStack getFuel() {
        return getItem(1);
    }

    public void setFuel(ItemStack item) {
        setItem(1, item);
    }

    public ItemStack getResult() {
        return getItem(2);
    }

    public void setResult(ItemStack item) {
        setItem(2, item);
    }
}
