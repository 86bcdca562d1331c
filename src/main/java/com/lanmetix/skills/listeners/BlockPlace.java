/*
 * Lets a player place a furnace only if they have no recorded furnace and at least one Smelting
 * level. The placed block's location is recorded both in the player's stats and in
 * config.furnaces, which BlockBreak clears and FurnaceSmelt reads.
 */
package com.lanmetix.skills.listeners;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlace implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void blockPlace(BlockPlaceEvent e) {
        // Only FURNACE is checked here; every other block is placed untouched.
        if (e.getBlockPlaced().getType().equals(Material.FURNACE)) {
            UUID id = e.getPlayer().getUniqueId();

            if (Skills.get().stats.get(id).getFurnaceLocation() == null) {

                // Any trained Smelting level, 1 or more, passes. Untrained players are refused.
                if (Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Smelting") >= 1) {
                    Skills.get().stats.get(id).setFurnaceLocation(e.getBlockPlaced().getLocation());
                    // FurnaceSmelt finds the owner through config.furnaces.
                    Skills.get().config.furnaces.put(e.getBlockPlaced().getLocation(), id);
                    e.getPlayer().sendMessage(ChatColor.RED + "[Furnace] You have placed an infinite Furnace. Use /pf to open it. You can only have one.");
                } else {
                    e.setCancelled(true);
                    e.getPlayer().sendMessage(ChatColor.RED + "[Smelting] You are not skilled enough in Smelting to place a Furnace.");
                }

            } else {
                // The recorded location stays set until BlockBreak clears it, so a second
                // placement is refused whatever the Smelting level.
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.RED + "[Furnace] You already have a furnace set. Destroy it to set another. Use /pf to open it.");
            }
        }
    }
}
