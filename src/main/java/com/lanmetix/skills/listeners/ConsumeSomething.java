/*
 * Gives a potion buff when a player finishes eating a food listed in cooking.cooked, taking the
 * effect type and duration from cooking.buffs.
 */
package com.lanmetix.skills.listeners;

import com.lanmetix.skills.Skills;
import com.lanmetix.skills.smelting.FoodBuffs;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class ConsumeSomething implements Listener {

    /**
     * Set by the handler for each event and read by buff, so buff only works after the handler has
     * assigned it.
     */
    private Player p;
    private final Skills main;

    public ConsumeSomething(Skills plugin) {
        this.main = plugin;
    }

    /**
     * MONITOR with ignoreCancelled true skips consumes that another handler cancelled, so uneaten
     * food gives no buff.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void consumedSomething(PlayerItemConsumeEvent e) {
        ItemStack item = e.getItem();
        p = e.getPlayer();
        if (main.config.cooking.cooked.containsKey(item.getType())) {
            // The key is checked in cooked but the effect is looked up in buffs; a food with no
            // buffs entry yields null.
            buff(main.config.cooking.buffs.get(item.getType()));
        }
    }

    private void buff(FoodBuffs food) {
        // A null entry gives no effect; amplifier 1 is the second effect level.
        if (food != null)
            p.addPotionEffect(new PotionEffect(food.getType(), food.getDuration(), 1, true));
    }
}
