/*
 * Builds the Vanish item and makes its user invisible. The Vanish level in RANGED sets the length:
 * 10 seconds per level. The per-player EffectManager in Skills.effectManager, keyed by the Player
 * object, blocks a second use while a VANISHED effect is listed. After the potion and Vanish.hide,
 * a VANISHED EffectHandler is recorded, and the manager is created on first use. The entity-click
 * variant does nothing.
 */
package com.lanmetix.skills.customitems;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.effects.EffectHandler;
import com.lanmetix.skills.effects.EffectManager;
import com.lanmetix.skills.effects.EffectTypes;
import com.lanmetix.skills.utils.Vanish;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class VanishTool {
    public static ItemStack get() {
        ItemStack item = new ItemStack(Material.GHAST_TEAR);
        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.WHITE + "Right click to become invisible!");
        lore.add(ChatColor.WHITE + "You can stay invisible for 10 seconds per level.");
        lore.add(ChatColor.WHITE + "Attacking something makes you visible again.");
        meta.setDisplayName(getName());
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    public static String getName() {
        return ChatColor.GOLD + "Vanish";
    }

    public static void use(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        int level = Skills.get().stats.get(p.getUniqueId()).getSkill(SkillTypes.RANGED).getLevel("Vanish");
        if(level > 0) {
            // The map is keyed by the Player object, not the UUID.
            if(Skills.get().effectManager.containsKey(p)) {
                if(Skills.get().effectManager.get(p).hasEffect(EffectTypes.VANISHED)) {
                    p.sendMessage(ChatColor.BLUE + "[VANISH] You are ALREADY invisible!");
                    return;
                }
            }
            p.sendMessage(ChatColor.BLUE + "[VANISH] You are now invisible!");
            // Level 2 gives 20 seconds, which is 400 ticks.
            int ticks = (level * 10) * 20;
            // Amplifier 1 is level II of the effect.
            p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, ticks, 1));
            Vanish.hide(p);

            // Creates the player's EffectManager on first use so that the VANISHED entry has
            // somewhere to go.
            if(!Skills.get().effectManager.containsKey(p)) {
                Skills.get().effectManager.put(p, new EffectManager());
                // The EffectHandler and addEffect both get level*10, the seconds value, not the
                // tick count used for the potion.
                Skills.get().effectManager.get(p).addEffect(new EffectHandler((level * 10), EffectTypes.VANISHED, p.getUniqueId(), p), (level * 10));
            } else {
                Skills.get().effectManager.get(p).addEffect(new EffectHandler((level * 10), EffectTypes.VANISHED, p.getUniqueId(), p), (level * 10));
            }

        } else {
            p.sendMessage(ChatColor.RED + "[VANISH] You are not trained in Vanish!");
        }
    }

    /**
     * Empty body: using the tool on an entity has no effect.
     */
    public static void use(PlayerInteractEntityEvent e) {

    }
}
