/*
 * Sends a message to every online player whenever a fireball shot by a player hits; other
 * projectiles and other shooters cause no output.
 */
package com.lanmetix.skills.listeners;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;

public class ProjectileHit implements Listener {
    /**
     * Runs at LOWEST priority, before the other handlers of this event.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = false)
    public void projectileHit(ProjectileHitEvent e){
        if(e.getEntityType().equals(EntityType.FIREBALL)){
            if(e.getEntity().getShooter() instanceof Player){
                Bukkit.broadcastMessage("Fireball shot by a player triggered Projectile Hit Event");
            }
        }
    }
}
