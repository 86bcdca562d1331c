/*
 * Replaces the server's plank recipes with shapeless ones that turn one log of a given variant
 * into one plank of the matching variant. It also registers a furnace recipe that cooks apples
 * into the configured result.
 */
package com.lanmetix.skills.utils;

import com.lanmetix.skills.Skills;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;

public class VanillaRecipes {
    
    //removes vanilla recipes and adds the replacements
    public void load(){
        // Removal must come first, since it strips every recipe yielding WOOD and would also drop
        // the new ones.
        remove();
        add();
        furnaceAdd();
    }
    
    //main removing method
    private void remove(){
        remove(Material.WOOD);
    }
    
    //add boards when crafting
    private void add(){
        // LOG data values 0 to 3 map to plank data values 0 to 3.
        for(int x=0;x<4;x++){
            replaceWood(x);
        }
        for(int x=0;x<2;x++){
            replaceWood2(x);
        }
    }
    
    //method used to remove recipes
    private void remove(Material m){
        Iterator<Recipe> it = Bukkit.getServer().recipeIterator();
        while(it.hasNext()){
            Recipe recipe = it.next();
            // Null entries are skipped before their result is read.
            if (recipe != null && recipe.getResult().getType() == m) {
                it.remove();
            }
        }
    }
    
    //adds recipe to craft boards
    private void replaceWood(int x){
        ShapelessRecipe sr = new ShapelessRecipe(new ItemStack(Material.WOOD, 1, (short) x));
        sr.addIngredient(Material.LOG, x);
        Bukkit.getServer().addRecipe(sr);
    }
  
    //adds recipes for the two LOG_2 board variants
    private void replaceWood2(int x){
        // LOG_2 variants 0 and 1 map to plank data 4 and 5, so x=1 gives plank 5.
        ShapelessRecipe sr = new ShapelessRecipe(new ItemStack(Material.WOOD, 1, (short) (x+4)));
        sr.addIngredient(Material.LOG_2, x);
        Bukkit.getServer().addRecipe(sr);
    }
    
    private void furnaceAdd(){
        // The output is looked up in the cooking config's cooked map by raw material.
        FurnaceRecipe f = new FurnaceRecipe(Skills.get().config.cooking.cooked.get(Material.APPLE), Material.APPLE);
        Bukkit.getServer().addRecipe(f);
    }
    
}
