/*
 * Routes a custom item's use to its handler by comparing the item's display name s against each
 * item's getName(). The first match wins. The block-or-air version covers Boom, Vanish, Snare and
 * a self-heal. The entity version covers Boom, Snare and healing a clicked player.
 */
package com.lanmetix.skills.customitems;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SpecialHandler {
    public static void Try(String s, PlayerInteractEvent e) {
        if(s.equals(BoomStick.getName())) {
            BoomStick.boom(e.getPlayer());
            return;
        }

        if (s.equals(VanishTool.getName())) {
            VanishTool.use(e);
            return;
        }

        if (s.equals(SnareStick.getName())) {
            SnareStick.use(e);
            return;
        }

        if (s.equals(HealStick.getName())) {
            // Without a clicked player, the wand heals its own user.
            HealStick.heal(e.getPlayer(), e.getPlayer());
        }
    }

    public static void Try(String s, PlayerInteractEntityEvent e) {
        if (s.equals(BoomStick.getName())) {
            BoomStick.boom(e.getPlayer());
            return;

        }

        if (s.equals(SnareStick.getName())) {
            SnareStick.use(e);
            return;
        }

        if(s.equals(HealStick.getName())) {
            // Clicking a non-player entity with the Heal Wand does nothing.
            if(e.getRightClicked() instanceof Player) {
                HealStick.heal(e.getPlayer(), (Player) e.getRightClicked());
            }
        }

    }
}
