/*
 * Keeps a damage-absorbing shield for one player, refilled by a repeating scheduler task that the
 * constructor starts at once. Each run rereads the player's Mystic "Shield" level, sets the shield
 * to twice that level, and cancels itself when the player is offline or the level is zero.
 * damage() then spends the shield down to zero.
 */
package com.lanmetix.skills.skills;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.config.Defaults;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.EntityEffect;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class MysticShield {

	private final UUID id;
	/**
	 * Scheduler task id. Zero means no task, which is what isRunning() checks and what stop()
	 * resets it to.
	 */
	private int task;
	private int shield;
	
	public MysticShield(UUID uuid) {
		this.id = uuid;
		this.task = 0;
		this.shield = 0;
		start();
	}
	
	public boolean isRunning() {
		return task > 0;
	}
	
	public int getShield() {
		return shield;
	}
	
	public void stop() {
		Bukkit.getServer().getScheduler().cancelTask(task);
		task = 0;
	}
	
	private void start() {
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		// The first refill comes after 100 ticks (5 seconds), then every SHIELD_REFRESH seconds,
		// converted to ticks at 20 per second.
		task = scheduler.scheduleSyncRepeatingTask(Skills.get(), new Runnable() {

			@Override
			public void run() {
				
				Player player = Bukkit.getServer().getPlayer(id);
								
				//Player is null, task is not needed
				if(player == null) {
					stop();
					return;
				}
				
				//Skill is not enabled
				if(Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Shield") == 0) {
					stop();
					return;
				}
				
				int newshield = Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Shield") * 2;
				// The message is sent only when the shield grows. The refill overwrites the value
				// rather than adding to it.
				if(shield < newshield)
					player.sendMessage(ChatColor.BLUE + "[SHIELD] Your shield has been restored to absorb " + ChatColor.YELLOW + newshield + ChatColor.BLUE + " damage.");
				shield = newshield;
				player.playEffect(EntityEffect.WITCH_MAGIC);
			}
			
		}, 100L , Defaults.COOLDOWNS.SHIELD_REFRESH * 20L);
	}
	
	public void damage(int amount) {
		
		Player player = Bukkit.getServer().getPlayer(id);

		// Example: a shield of 6 hit for 4 leaves 2, and a later hit of 2 or more empties it and
		// clamps it to 0. When the shield is already 0, a hit changes nothing.
		if(shield > 0 && (shield - amount) <= 0) {
			shield = 0;
			player.playSound(player.getLocation(), Sound.FIZZ, 1, 1);
			player.sendMessage(ChatColor.BLUE + "[SHIELD] Your shield has worn off.");
		}else if(shield > 0){
			player.playSound(player.getLocation(), Sound.NOTE_PLING, amount, amount);
			shield -= amount;
			player.sendMessage(ChatColor.BLUE + "[SHIELD] Your shield absorbed " + ChatColor.YELLOW + amount + ChatColor.BLUE + " and has " + ChatColor.YELLOW + shield + ChatColor.BLUE + " remaining.");
		}
		
	}
}
