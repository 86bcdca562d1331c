/*
 * Lists the potion buffs that special foods can grant, each with its display text, potion effect
 * type and length in seconds.
 */
package com.lanmetix.skills.smelting;

import org.bukkit.potion.PotionEffectType;

public enum FoodBuffs {

	STRENGTH("Strength", PotionEffectType.INCREASE_DAMAGE, 60),
	JUMP("Jumping", PotionEffectType.JUMP, 60),
	FIRE_RESIST("Fire Resistance", PotionEffectType.FIRE_RESISTANCE, 60),
	NIGHT_VISION("Night Vision", PotionEffectType.NIGHT_VISION, 60),
	WATER_BREATHE("Water Breathing", PotionEffectType.WATER_BREATHING, 60),
	FAST_DIG("Dig Effeciency", PotionEffectType.FAST_DIGGING, 60),
	REGEN("Regeneration", PotionEffectType.REGENERATION, 60),
	SPEED("Quickness", PotionEffectType.SPEED, 60);
	
	private final String desc;
	private final PotionEffectType type;
	/**
	 * Stored in seconds. getDuration() multiplies by 20, so the 60 used by every constant becomes
	 * 1200 ticks.
	 */
	private final Integer duration;
	
	FoodBuffs(String desc, PotionEffectType effectType, Integer seconds) {
		this.desc = desc;
		this.type = effectType;
		this.duration = seconds;
	}

	public String getDesc() {
		return desc;
	}

	public PotionEffectType getType() {
		return type;
	}

	//Duration in ticks (20 per second).
	public Integer getDuration() {
		return duration * 20;
	}
	
}
