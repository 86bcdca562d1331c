/*
 * Counts a material as a weapon only if it is a sword, pickaxe, axe or spade made of wood, gold,
 * iron or diamond.
 */
package com.lanmetix.skills.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class IsWeapon {
	
	public static boolean check(Material mat){
		// The sixteen-entry list is rebuilt on each call and serves only the membership test
		// below.
		List<Material> mats = new ArrayList<Material>();
		
		mats.add(Material.DIAMOND_SWORD);
		mats.add(Material.DIAMOND_PICKAXE);
		mats.add(Material.DIAMOND_AXE);
		mats.add(Material.DIAMOND_SPADE);
		mats.add(Material.IRON_SWORD);
		mats.add(Material.IRON_PICKAXE);
		mats.add(Material.IRON_AXE);
		mats.add(Material.IRON_SPADE);
		mats.add(Material.GOLD_SWORD);
		mats.add(Material.GOLD_PICKAXE);
		mats.add(Material.GOLD_AXE);
		mats.add(Material.GOLD_SPADE);
		mats.add(Material.WOOD_SWORD);
		mats.add(Material.WOOD_PICKAXE);
		mats.add(Material.WOOD_AXE);
		mats.add(Material.WOOD_SPADE);
		
		return mats.contains(mat); 
	}
	
}
