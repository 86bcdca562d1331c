/*
 * Holds fixed material lookups for smelting and drops, filled once in the constructor. Three lists
 * answer membership questions through onList(), doDouble() and checkSmelt(), while the public
 * level map gives the skill level needed to smelt each input.
 */
package com.lanmetix.skills.smelting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;

public class Ores {
	
	private final List<Material> ores = new ArrayList<>();
	private final List<Material> doubles = new ArrayList<>();
	private final List<Material> ingots = new ArrayList<>();
	/**
	 * Keyed by the material put into the furnace, not the result. Sand needs level 3, while its
	 * result, glass, is what checkSmelt() matches.
	 */
	public final HashMap<Material, Integer> level = new HashMap<>();
	
	public Ores() {
		
		//Double ore items.
		ores.add(Material.DIAMOND_ORE);
		ores.add(Material.EMERALD_ORE);
		ores.add(Material.REDSTONE_ORE);
		ores.add(Material.GLOWSTONE);
		ores.add(Material.COAL_ORE);
		ores.add(Material.QUARTZ_ORE);
		
		//Double drop items
		doubles.add(Material.DIAMOND);
		doubles.add(Material.EMERALD);
		doubles.add(Material.REDSTONE);
		doubles.add(Material.GLOWSTONE_DUST);
		doubles.add(Material.COAL);
		doubles.add(Material.QUARTZ);
		
		//Ingots
		ingots.add(Material.IRON_INGOT);
		ingots.add(Material.GOLD_INGOT);
		ingots.add(Material.GLASS);
		ingots.add(Material.CLAY);
		ingots.add(Material.NETHERRACK);
		
		//Level needed per smelted material
		level.put(Material.IRON_ORE, 1);
		level.put(Material.CLAY, 2);
		level.put(Material.SAND, 3);
		level.put(Material.NETHERRACK, 4);
		level.put(Material.GOLD_ORE, 5);
		
	}
	
	public boolean checkSmelt(Material material) {
		return ingots.contains(material);
	}
	
	public boolean onList(Material material) {
		return ores.contains(material);
	}
	
	public boolean doDouble(Material material) {
		return doubles.contains(material);
	}
	
}
