/*
 * Builds the Boom Stick item and runs its effect when a player uses it. boom checks three things
 * in order: the player's Destruction level in the MYSTIC skill, then their food, then whether any
 * targets are nearby. It then strikes each nearby Monster that lacks NPC metadata with visual
 * lightning and 6 damage. Food is charged only if at least one monster was hit. SpecialHandler
 * finds this item by comparing the held item's name to getName().
 */
package com.lanmetix.skills.customitems;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.config.Defaults;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BoomStick {
    /**
     * Each call returns a new stick whose display name comes from getName, so name matching in
     * SpecialHandler stays in step with it.
     */
    public static ItemStack get() {
        ItemStack item = new ItemStack(Material.STICK);
        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.WHITE + "Right click to deliver the BOOM!");
        lore.add(ChatColor.WHITE + "Deals " + ChatColor.GREEN + "6" + ChatColor.WHITE + " damage");
        lore.add(ChatColor.WHITE + "Effects all within " + ChatColor.GREEN + "5" + ChatColor.WHITE + " blocks");
        lore.add(ChatColor.WHITE + "Damage and range +1 per level");
        lore.add(ChatColor.WHITE + "Costs: " + ChatColor.YELLOW + Defaults.COSTS.DESTRUCTION);
        meta.setDisplayName(getName());
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    public static String getName() {
        return ChatColor.GOLD + "Boom Stick";
    }

    public static void boom(Player p) {
        // A level of 0 means untrained; any positive Destruction level passes.
        if(Skills.get().stats.get(p.getUniqueId()).getSkill(SkillTypes.MYSTIC).getLevel("Destruction") > 0) {
            // Strictly greater than: a player whose food equals the cost exactly is told they are
            // too tired.
            if(p.getFoodLevel() > Defaults.COSTS.DESTRUCTION) {
                // Searches a box reaching 6 blocks from the player along each axis, not a sphere.
                List<Entity> ents = p.getNearbyEntities(6, 6, 6);

                if(ents.size() > 0) {
                    int count = 0;
                    String names = "";
                    for(Entity ent : ents) {
                        if(!ent.getUniqueId().equals(p.getUniqueId())) {
                            if(ent instanceof Monster) {
                                // Monsters tagged with "NPC" metadata are skipped and are not
                                // counted.
                                if(!ent.hasMetadata("NPC")) {
                                    names += ent.getType().name() + " ";
                                    count++;
                                    // The lightning is visual only; all the damage comes from the
                                    // fixed 6 on the next line.
                                    ent.getWorld().strikeLightningEffect(ent.getLocation());
                                    ((Monster) ent).damage(6);
                                }
                            }
                        }
                    }
                    // Casts that hit nothing cost no food.
                    if(count > 0) {
                        p.setFoodLevel(p.getFoodLevel() - Defaults.COSTS.DESTRUCTION);
                        p.sendMessage(ChatColor.BLUE + "[DESTRUCTION] Damaged " + ChatColor.WHITE + count + ChatColor.BLUE + " entities.");
                        // Space-separated entity type names, for example "ZOMBIE SKELETON ".
                        p.sendMessage(names);
                    } else {
                        p.sendMessage(ChatColor.RED + "[DESTRUCTION] No nearby targets.");
                    }
                } else {
                    p.sendMessage(ChatColor.RED + "[DESTRUCTION] No nearby targets.");
                }
            } else {
                p.sendMessage(Defaults.TOO_TIRED);
            }
        } else {
            p.sendMessage(ChatColor.RED + "[DESTRUCTION] You are not trained in Destruction!");
        }
    }

    /**
     * Spawns a fireball at the location that sets no fires and explodes with yield 2.0.
     */
    private static void fireball(Location location) {
        Fireball f = location.getWorld().spawn(location, Fireball.class);
        f.setIsIncendiary(false);
        f.setYield(2.0F);
    }
}
