/*
 * Builds a table of special cooked foods and applies their buffs when they are eaten. load() must
 * run first: it fills three maps keyed by the cooked material with a display item, an optional
 * buff and the cook level. Mutton and rabbit are added only when the server version string
 * contains "1.8". eat() consumes one item and reads the buff through main.config.cooking rather
 * than from this instance directly.
 */
package com.lanmetix.skills.smelting;

import com.lanmetix.skills.Skills;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

public class CookingRecipes {
	
	/**
	 * Scratch list reused by get(). It is cleared before each item's lore is built.
	 */
	private final List<String> lores = new ArrayList<String>();
	
	public final HashMap<Material, ItemStack> cooked = new HashMap<>();
	public final HashMap<Material, FoodBuffs> buffs = new HashMap<>();
	/**
	 * Cook level required per cooked material, for example 5 for the apple and 1 for chicken.
	 */
	public final HashMap<Material, Integer> level = new HashMap<>();
	
	public void load() {
		ChatColor c = ChatColor.GOLD;
		add(Material.APPLE, null, c + "Special Apple", 5);
		add(Material.COOKED_CHICKEN, FoodBuffs.NIGHT_VISION, c + "Special Chicken", 1);
		add(Material.GRILLED_PORK, FoodBuffs.REGEN, c + "Special Porkchop", 2);
		add(Material.COOKED_BEEF, FoodBuffs.STRENGTH, c + "Special Steak", 2);
		add(Material.COOKED_FISH, FoodBuffs.WATER_BREATHE, c + "Special Fish", 2);
		add(Material.BAKED_POTATO, FoodBuffs.FAST_DIG, c + "Special Baked Potato", 2);
		
		if(Bukkit.getVersion().contains("1.8")) {
			Skills.log.log(Level.INFO, "[Skills] 1.8 detected and loaded new recipes.");
			add(Material.COOKED_MUTTON, FoodBuffs.JUMP, c + "Special Mutton", 2);
			add(Material.COOKED_RABBIT, FoodBuffs.SPEED, c + "Special Rabbit", 2);
		}else{
			Skills.log.log(Level.INFO, "[Skills] Pre-1.8 detected and new recipes NOT LOADED.");
		}
		
	}
	
	//Registers the cooked item, its buff and its level in one go
	private void add(Material result, FoodBuffs food, String name, Integer cookLevel) {
		cooked.put(result, get(name, result, food, cookLevel));
		buffs.put(result, food);
		level.put(result, cookLevel);
	}
	
	private ItemStack get(String name, Material mat, FoodBuffs food, int cookLevel) {
		
		ItemStack item = new ItemStack(mat, 1);
		ItemMeta meta = item.getItemMeta();
		
		if(name != null)
			meta.setDisplayName(name);
		
		lores.clear();
		
		lores.add(ChatColor.BLUE + "Player created special food.");
		// The empty string makes a blank lore line between the tagline and the buff and level
		// lines.
		lores.add("");
		if(food != null)
			lores.add(ChatColor.YELLOW + "Buff: " + ChatColor.WHITE + food.getDesc());
		lores.add(ChatColor.YELLOW + "Cook Level: " + ChatColor.WHITE + cookLevel);

		
		meta.setLore(lores);
		item.setItemMeta(meta);
		
		return item.clone();
	}
	
	public void eat(Player player, ItemStack item, Skills main) {
		
		// Takes one from the stack, or removes the item from the inventory when it is the last
		// one.
		if(item.getAmount() > 1) {
			item.setAmount(item.getAmount()-1);
		}else{
			player.getInventory().remove(item);
		}
		
		// A stored buff becomes a potion effect at amplifier 1 (level II) lasting getDuration()
		// ticks, so 60 seconds gives 1200 ticks.
		FoodBuffs buff = main.config.cooking.buffs.get(item.getType());
		// A food with no buff (the apple) is eaten without one.
		if(buff == null) return;
		
		//Apply buff
		player.addPotionEffect(new PotionEffect(buff.getType(), buff.getDuration(), 1, true));
		player.sendMessage(ChatColor.BLUE + "[Buff] You are buffed with " + ChatColor.WHITE + buff.getDesc());
	}
}
