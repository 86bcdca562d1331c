/*
 * Adds the killer's Luck level to the XP a dying entity drops, so Luck 3 on a mob dropping 5 gives
 * 8. Deaths without a player killer are left alone, since getKiller then returns null.
 */
package com.lanmetix.skills.listeners;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeath implements Listener {

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void mobDeath(EntityDeathEvent e) {

        Player p = e.getEntity().getKiller();

        if (p != null) {
            int xp = Skills.get().stats.get(p.getUniqueId()).getSkill(SkillTypes.PASSIVE).getLevel("Luck");
            if (xp > 0) {
                e.setDroppedExp(e.getDroppedExp() + xp);
                p.sendMessage(ChatColor.BLUE + "[XP] Extra XP awarded: " + ChatColor.WHITE + xp);
            }

        }
    }
}
