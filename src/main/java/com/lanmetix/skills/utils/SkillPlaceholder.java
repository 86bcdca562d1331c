/*
 * Builds a new single black wool item titled Placeholder in blue, with yellow lore reading
 * Unreleased Skill.
 */
package com.lanmetix.skills.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;

public class SkillPlaceholder {
    
    public static ItemStack get(){
    	List<String> lore = new ArrayList<String>();
        Wool wool = new Wool(DyeColor.BLACK);
        ItemStack item = wool.toItemStack(1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.BLUE + "Placeholder");
        // The empty first lore line leaves a blank row above the label.
        lore.add("");
        lore.add(ChatColor.YELLOW + "Unreleased Skill");
        meta.setLore(lore);
        // Edits to the meta only reach the item once it is set back.
        item.setItemMeta(meta);
        return item;
    }
    
}
