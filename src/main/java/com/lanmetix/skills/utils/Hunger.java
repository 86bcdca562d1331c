/*
 * Charges food level as a skill cost, messaging the player on refusal.
 */
package com.lanmetix.skills.utils;

import com.lanmetix.skills.config.Defaults;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Hunger {
	
	public static boolean reduce(UUID id, int amt){
		final Player p = Bukkit.getServer().getPlayer(id);
		// Strict test: food 5 against cost 5 is refused.
		if (p.getFoodLevel() > amt){
			p.setFoodLevel(p.getFoodLevel() - amt);
			return true;
		}
		p.sendMessage(Defaults.TOO_TIRED);
		return false;
	}
	
}
