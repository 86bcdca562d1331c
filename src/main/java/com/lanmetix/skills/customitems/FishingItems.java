/*
 * Registers custom fishing catches in the shared fishingItems map of the Skills instance given to
 * the constructor. There are two green "Junk" items mapped to 5 and a gold "Clam" mapped to 100.
 * Each key is a single-item stack carrying a display name and the same yellow lore line.
 */
package com.lanmetix.skills.customitems;

import com.lanmetix.skills.Skills;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FishingItems {
    private final Skills main;

    public FishingItems(Skills skills) {
        this.main = skills;
    }

    /**
     * main must already hold its fishingItems map, because load writes into it directly.
     */
    public void load() {
        main.fishingItems.put(item(Material.BOWL, ChatColor.GREEN + "Junk"), 5);
        main.fishingItems.put(item(Material.FENCE, ChatColor.GREEN + "Junk"), 5);
        main.fishingItems.put(item(Material.CLAY_BALL, ChatColor.GOLD + "Clam"), 100);
    }

    private ItemStack item(Material mat, String name) {
        ItemStack item = new ItemStack(mat, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.YELLOW + "Special fishing item.");
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
