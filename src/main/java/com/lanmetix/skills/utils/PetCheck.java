package com.lanmetix.skills.utils;

import com.lanmetix.skills.Skills;

import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;

public class PetCheck {
	
    /**
     * True for a wolf whose owner has it stored in petManager; the owner is then messaged.
     */
    public static boolean isMine(Entity e){
        if(e instanceof Wolf && ((Wolf) e).getOwner() instanceof Player){
        	Player p = (Player) ((Wolf) e).getOwner();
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
