/*
 * Builds the Heal Wand item and heals a target player. The healer pays for it and receives the
 * messages.
 */
package com.lanmetix.skills.customitems;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.config.Defaults;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HealStick {
    public static ItemStack get() {
        ItemStack item = new ItemStack(Material.STICK);
        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.WHITE + "Right click to heal yourself or players");
        meta.setDisplayName(getName());
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    public static String getName() {
        return ChatColor.GOLD + "Heal Wand";
    }

    /**
     * p is the wand's user, whose Orb of Light level and food pay and who gets the messages;
     * target is the player healed, p itself or a clicked player.
     */
    public static void heal(Player p, Player target) {
        // Healing is twice the healer's Orb of Light level in NATURE; for example, level 3 heals 6
        // health points, and level 0 gives 0.
        int heal = (Skills.get().stats.get(p.getUniqueId()).getSkill(SkillTypes.NATURE).getLevel("Orb of Light") * 2);
        if(heal == 0) {
            p.sendMessage(ChatColor.RED + "[HEAL] You are not trained in Healing!");
        } else {
            // Less than, so food equal to the cost is enough here.
            if(p.getFoodLevel() < Defaults.COSTS.ORB_OF_LIGHT) {
                p.sendMessage(Defaults.TOO_TIRED);
            } else {
                // A target already at full health costs the healer no food.
                if (target.getHealth() < target.getMaxHealth()) {
                    p.setFoodLevel(p.getFoodLevel() - Defaults.COSTS.ORB_OF_LIGHT);
                    // Caps health at the maximum: a target at 16 of 20 healed by 6 ends at 20, not
                    // 22.
                    if (target.getHealth() + heal > target.getMaxHealth()) {
                        target.setHealth(target.getMaxHealth());
                    } else {
                        target.setHealth(target.getHealth() + heal);
                    }
                    // The message reports the full heal value, not the amount actually restored
                    // after capping.
                    p.sendMessage(ChatColor.BLUE + "[HEAL] You healed " + ChatColor.WHITE + target.getName() + ChatColor.YELLOW + heal);
                } else {
                    p.sendMessage(ChatColor.BLUE + "[HEAL] " + ChatColor.WHITE + target.getName() + ChatColor.BLUE + " is already at maximum health!");
                }
            }
        }
    }
}
