/*
 * Gives one player bursts of healing and feeding from the Nature "Recovery" skill, driven by a
 * task that runs every 60 ticks (3 seconds) from construction. A burst grants level × 4 recovery
 * steps, and each run spends one step through recover() while health or food is below full. When
 * the steps run out, cooldown is reset and counts down by 3 per run before the next burst. The
 * task cancels itself when the player is offline or the level is zero.
 */
package com.lanmetix.skills.skills;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.config.Defaults;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class NatureRecovery {

	private final UUID id;
	private int mainTask, cooldown, ticksRemaining;
	
	public NatureRecovery(UUID id) {
		this.id = id;
		this.mainTask = 0;
		// Starting at the full cooldown means the first burst waits for it to run down.
		this.cooldown = Defaults.COOLDOWNS.RECOVERY_COOLDOWN;
		this.ticksRemaining = 0;
		start();
	}

	public boolean isRunning() {
		return mainTask > 0;
	}
	
	public void stop() {
		if(mainTask != 0) {
			Bukkit.getServer().getScheduler().cancelTask(mainTask);
			mainTask = 0;
		}
	}
	
	private void start() {
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		mainTask = scheduler.scheduleSyncRepeatingTask(Skills.get(), new Runnable() {

			@Override
			public void run() {
				
				Player player = Bukkit.getServer().getPlayer(id);
				
				//Player null check
				if(player == null) {
					stop();
					return;
				}
				
				//Skill is not enabled
				if(Skills.get().stats.get(id).getSkill(SkillTypes.NATURE).getLevel("Recovery") == 0) {
					stop();
					return;
				}
				
				//Give recovery if possible
				if(ticksRemaining > 0) {
					if(player.getHealth() < player.getMaxHealth() || player.getFoodLevel() < 20) {
						recover();
					}
				}
				
				//when not in cooldown, and not recovering. Give heal time.
				else if(cooldown == 0 && ticksRemaining == 0){
					// Example: level 2 gives 8 steps. Each step heals 1 health point, half a
					// heart, so the message shows 8 / 2 = 4 hearts.
					ticksRemaining = (Skills.get().stats.get(id).getSkill(SkillTypes.NATURE).getLevel("Recovery")) * 4;
					player.sendMessage(ChatColor.BLUE + "[RECOVERY] " + ChatColor.WHITE + "You will recover " + ChatColor.YELLOW + (ticksRemaining / 2) + ChatColor.WHITE + " hearts and hunger as needed.");
				}
				
				//Count down the cooldown
				if(cooldown > 0)
					cooldown = cooldown - 3;

			}
			
		}, 60 , 60);
	}
	
	public void recover() {
		
		Player player = Bukkit.getServer().getPlayer(id);
		
		if(player == null)
			return;
		
		if(player.getHealth() < player.getMaxHealth() || player.getFoodLevel() < 20) {
			// A step is spent only when something is restored, so a player at full health and food
			// keeps the remaining steps for later.
			ticksRemaining--;
			if(ticksRemaining == 0) {
				player.sendMessage(ChatColor.BLUE + "[RECOVERY] Recovery is now on cooldown.");
				cooldown = Defaults.COOLDOWNS.RECOVERY_COOLDOWN;
			}
			player.playSound(player.getLocation(), Sound.ORB_PICKUP, 1, 1);
			if(player.getHealth() < player.getMaxHealth()) {

				// Both gains are clamped, health to getMaxHealth() and food to 20.
				if((player.getHealth() + 1) > player.getMaxHealth()) {
					player.setHealth(player.getMaxHealth());
				}else
					player.setHealth(player.getHealth() + 1);

			}
			if(player.getFoodLevel() < 20) {

				if((player.getFoodLevel() + 1) < 20) {
					player.setFoodLevel(player.getFoodLevel() + 1);
				}else
					player.setFoodLevel(20);

			}
		}
	}
	
}
