/*
 * Handles right-clicks made while holding an item with a display name. If the name is in
 * main.specials, the click goes to SpecialHandler.Try. Otherwise, if the player's hunger is full
 * and the held material's configured cooked item has the same display name, the click goes to the
 * cooking eat handler.
 */
package com.lanmetix.skills.listeners;

import com.lanmetix.skills.Skills;
import com.lanmetix.skills.customitems.SpecialHandler;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerInteract implements Listener{
    private final Skills main;
    
    public PlayerInteract(Skills plugin){
        main = plugin;
    }
    
    /**
     * Runs at MONITOR priority and also for cancelled events, so it acts after other handlers have
     * decided on the interaction.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = false)
    public void playerInteract(PlayerInteractEvent e){
        ItemStack item = e.getPlayer().getItemInHand();
        if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.RIGHT_CLICK_AIR)){
            if(item.hasItemMeta() && item.getItemMeta().hasDisplayName()){
                if(main.specials.contains(item.getItemMeta().getDisplayName())){
                    SpecialHandler.Try(item.getItemMeta().getDisplayName(), e);
                } else if(main.config.cooking.cooked.containsKey(item.getType()) && e.getPlayer().getFoodLevel() == 20){
                    if(item.getItemMeta().getDisplayName().equals(main.config.cooking.cooked.get(item.getType()).getItemMeta().getDisplayName())){
                        main.config.cooking.eat(e.getPlayer(), item, main);
                    }
                }
            }
        }
    }
}
