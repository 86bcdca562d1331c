// Stand-in for the server API: a crafting recipe whose ingredients may lie anywhere.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
    private final ItemStack result;
    private final List<ItemStack> ingredients = new ArrayList<>();

    public ShapelessRecipe(ItemStack result) {
        this.result = result.clone();
    }

    public ShapelessRecipe addIngredient(Material ingredient, int rawdata) {
        ingredients.add(new ItemStack(ingredient, 1, (short) rawdata));
        return this;
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }
}
