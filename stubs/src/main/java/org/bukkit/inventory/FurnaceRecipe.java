// Stand-in for the server API: what a furnace makes of a material.
package org.bukkit.inventory;

import org.bukkit.Material;

public class FurnaceRecipe implements Recipe {
    private final ItemStack result;
    private final Material source;

    public FurnaceRecipe(ItemStack result, Material source) {
        this.result = result.clone();
        this.source = source;
    }

    public ItemStack getInput() {
        return new ItemStack(source);
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }
}
