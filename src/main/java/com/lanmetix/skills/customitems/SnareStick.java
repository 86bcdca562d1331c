/*
 * Builds the Snare Wand and slows entities near a chosen spot. A block click and an entity click
 * each produce a target location that is passed to snare. snare takes entities within a 10-block
 * box around the player, keeps those closer than 10 blocks to the target, and drops the player and
 * anything listed in snareManager. If any remain and Hunger.reduce succeeds, it applies Slowness
 * to the Monsters and Players among them. Other entity kinds count toward the non-empty check but
 * receive no effect.
 */
package com.lanmetix.skills.customitems;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.config.Defaults;
import com.lanmetix.skills.utils.Hunger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SnareStick {
    public static ItemStack get() {
        ItemStack item = new ItemStack(Material.STICK);
        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.WHITE + "Right click a location, mob or player");
        lore.add(ChatColor.WHITE + "Slows them by " + ChatColor.GREEN + "15%" + ChatColor.WHITE + " per level ");
        lore.add(ChatColor.WHITE + "Last for " + ChatColor.GREEN + "3" + ChatColor.WHITE + " seconds + " + ChatColor.GREEN + "1" + ChatColor.WHITE + " per level");
        meta.setDisplayName(getName());
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    public static String getName() {
        return ChatColor.GOLD + "Snare Wand";
    }

    public static void use(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            // A null set makes only air see-through, so the first solid block within 10 blocks of
            // the player's sight is used, not necessarily the clicked one.
            Block targetBlock = p.getTargetBlock((Set<Material>) null, 10);
            // When nothing solid is within 10 blocks, an air block comes back and no snare is
            // cast.
            if (targetBlock != null && !targetBlock.getType().equals(Material.AIR)) {
                snare(p, targetBlock.getLocation());
            }
        }
    }

    /**
     * Uses the location of whatever entity was clicked, whatever its type.
     */
    public static void use(PlayerInteractEntityEvent e) {
        snare(e.getPlayer(), e.getRightClicked().getLocation());
    }

    private static void snare(Player p, Location target) {
        // Candidates come from around the player, so entities near a far target but out of the
        // player's box are never reached.
        List<Entity> ents = p.getNearbyEntities(10,10,10);
        List<Entity> snare = new ArrayList<>();
        List<String> all = new ArrayList<>();

        int level = Skills.get().stats.get(p.getUniqueId()).getSkill(SkillTypes.MYSTIC).getLevel("Snare");
        if(level > 0) {
            // Duration in seconds: level 2 gives 5 seconds, which is 100 ticks below.
            int duration = 3 + level;
            for (Entity ent : ents) {
                // Strictly less than 10 blocks from the target, measured from each entity's
                // location.
                if (ent.getLocation().distance(target) < 10 && ! Skills.get().snareManager.contains(ent.getUniqueId())) {
                    if (!ent.getUniqueId().equals(p.getUniqueId())) {
                        snare.add(ent);
                    }
                }
            }
            if (!snare.isEmpty()) {
                // Hunger is charged once per cast, however many entities are hit; if reduce
                // returns false, no effect or message follows here.
                if(Hunger.reduce(p.getUniqueId(), Defaults.COSTS.SNARE)) {
                    for (Entity ent : snare) {
                        if (ent instanceof Monster) {
                            Monster m = (Monster) ent;
                            all.add(ChatColor.WHITE + m.getType().name());
                            // The amplifier equals the level, so level 1 gives Slowness II because
                            // amplifier 0 is level I.
                            m.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration * 20, level, false), false);

                        } else if (ent instanceof Player) {
                            Player slowed = (Player) ent;
                            all.add(ChatColor.YELLOW + slowed.getName());
                            slowed.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration * 20, level, false), false);
                            slowed.sendMessage(ChatColor.RED + "[SNARED] You have been slowed for " + ChatColor.WHITE + duration + ChatColor.RED + " seconds.");
                        }
                    }
                    // Joins the colored names with trailing spaces into one message line.
                    String tell = "";
                    for (String s : all) {
                        tell += s + " ";
                    }
                    p.sendMessage(ChatColor.BLUE + "[SNARED] You snared: " + tell);
                }
            } else {
                p.sendMessage(ChatColor.BLUE + "[SNARED] No one around to snare!");
            }
        } else {
            p.sendMessage(ChatColor.RED + "[SNARED] You are not trained in Snare!");
        }
    }
}
