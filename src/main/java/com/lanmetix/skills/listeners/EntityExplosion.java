/*
 * Checks whether an exploding entity is a fireball; the matching branch is empty, so every
 * explosion passes unchanged.
 */
package com.lanmetix.skills.listeners;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class EntityExplosion implements Listener {

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void entityExplosion(EntityExplodeEvent e) {

        // The null checks come first, so equals is only reached on a present type.
        if (e.getEntity() != null && e.getEntityType() != null && e.getEntityType().equals(EntityType.FIREBALL)) {

        }

    }

}
