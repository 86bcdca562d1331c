/*
 * When a player takes items listed in smeltItems out of a furnace, sets the XP to the item count
 * times the Smelting level, so 8 ingots at level 2 give 16. Untrained players get no XP, and items
 * outside the list keep their normal XP.
 */
package com.lanmetix.skills.listeners;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.FurnaceExtractEvent;

public class BlockXP implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void getXPFromBlock(FurnaceExtractEvent e) {

        Player p = e.getPlayer();

        UUID id = p.getUniqueId();

        int level = Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Smelting");

        if (Skills.get().smeltItems.contains(e.getItemType())) {

            if (level > 0) {
                p.sendMessage("[Skills] You get " + level + " bonus XP!");
                e.setExpToDrop(e.getItemAmount() * level);
            } else {
                e.setExpToDrop(0);
                p.sendMessage("[Skills] You must train Smelting to earn XP smelting.");
            }
        }

    }

}
