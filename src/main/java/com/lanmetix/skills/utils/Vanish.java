package com.lanmetix.skills.utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Vanish {
	
	
	public static void show(Player player){
		for (Player p : Bukkit.getServer().getOnlinePlayers()){
			p.showPlayer(player);
		}
	}

	/**
	 * Affects only players online at call time, the target itself included.
	 */
	public static void hide(Player player){
		for (Player p : Bukkit.getServer().getOnlinePlayers()){
			p.hidePlayer(player);
		}
	}
	
}
