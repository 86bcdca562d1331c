/*
 * When a player quits, sets max health back to the 20.0 default and removes the player's entry
 * from the plugin's pet map. The join listener then applies the Fortitude bonus again on the next
 * login.
 */
package com.lanmetix.skills.listeners;

import com.lanmetix.skills.Skills;

import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLogout implements Listener {
    private final Skills main;
    
    public PlayerLogout(Skills plugin){
        main = plugin;
    }
    
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void playerLogout(PlayerQuitEvent e){
        UUID id = e.getPlayer().getUniqueId();
        //reset the player's max health
        e.getPlayer().setMaxHealth(20.0);
        //check for pets
        if(main.petManager.containsKey(id)){
            main.petManager.remove(id);
        }
    }
}
