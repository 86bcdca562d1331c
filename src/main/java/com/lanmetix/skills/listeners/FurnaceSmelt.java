/*
 * Tells the online owner of a recorded player furnace when its last input item has been smelted.
 * At MONITOR, with cancelled events included, it only reads state and sends a message.
 */
package com.lanmetix.skills.listeners;

import com.lanmetix.skills.Skills;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Furnace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.FurnaceSmeltEvent;

public class FurnaceSmelt implements Listener {

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = false)
    public void itemSmelted(FurnaceSmeltEvent e) {

        if (Skills.get().config.furnaces.containsKey(e.getBlock().getLocation())) {
            Furnace furnace = (Furnace) e.getBlock().getState();
            Player p = Bukkit.getServer().getPlayer(Skills.get().config.furnaces.get(furnace.getLocation()));

            // The owner may be offline
            if (p != null && furnace.getInventory().getSmelting().getAmount() == 1) {
                // An input amount of 1 is taken as the final item of the batch, so the owner gets
                // one message per batch.
                p.sendMessage(ChatColor.BLUE + "[Furnace] Smelting is complete in your Furnace.");
            }
        }

    }
}
