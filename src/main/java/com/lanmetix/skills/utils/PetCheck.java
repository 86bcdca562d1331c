package com.lanmetix.skills.utils;

import com.lanmetix.skills.Skills;

import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PetCheck {
	
    /**
     * True only for a player whose own id equals the id stored under that player in petManager,
     * and that player is then messaged.
     */
    public static boolean isMine(Entity e){
        if(e instanceof Player){
        	Player p = (Player)e;
            if(Skills.get().petManager.containsKey(p.getUniqueId())){
                if(e.getUniqueId().equals(Skills.get().petManager.get(p.getUniqueId()).getID())){
                	p.sendMessage("You cannot harm your pet " + ChatColor.YELLOW + e.getType().name());
                    return true;
                }
            }
        }
        return false;
    }
	
}
