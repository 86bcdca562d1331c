/*
 * Toggles whether every player now online can see the given player, including that player.
 */
package com.lanmetix.skills.utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class Vanish {
	
	
	/**
	 * Also ends the Invisibility potion that the Vanish tool gave.
	 */
	public static void show(Player player){
		player.removePotionEffect(PotionEffectType.INVISIBILITY);
		for (Player p : Bukkit.getServer().getOnlinePlayers()){
			p.showPlayer(player);
		}
	}

	/**
	 * Players who join afterwards are not reached by this loop, and no potion effect is added
	 * here.
	 */
	public static void hide(Player player){
		for (Player p : Bukkit.getServer().getOnlinePlayers()){
			p.hidePlayer(player);
		}
	}
	
}
