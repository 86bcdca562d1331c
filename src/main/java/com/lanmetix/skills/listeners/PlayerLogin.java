/*
 * When a player joins, makes sure the player has a stats entry, then applies skill effects in a
 * fixed order: max health from Fortitude, walk speed from Swiftness, a MysticShield from Shield, a
 * NatureRecovery from Recovery, and finally a check of the saved furnace. Every step reads
 * main.stats, so the entry must exist before they run. The player is stored in the field p at the
 * start of the handler. checkSprintSpeed, checkForShield and checkForRecovery send messages
 * through p, while the other steps look the player up by UUID.
 */
package com.lanmetix.skills.listeners;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.config.Defaults;
import com.lanmetix.skills.skills.MysticShield;
import com.lanmetix.skills.skills.NatureRecovery;
import com.lanmetix.skills.stats.PlayerStats;

import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Furnace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerLogin implements Listener {
    private final Skills main;
    /**
     * The walk speed used when Swiftness is 0, and the value the Swiftness bonus is added to.
     */
    private final float base = 0.2F;
    private Player p;
    
    public PlayerLogin(Skills plugin){
        main = plugin;
    }
    
    /**
     * Runs at MONITOR priority, after other handlers, and skips cancelled joins.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void playerJoin(PlayerJoinEvent e){
        UUID id = e.getPlayer().getUniqueId();
        p = Bukkit.getServer().getPlayer(id);
        // Only a first join creates stats and sets the name; a returning player keeps the existing
        // PlayerStats.
        if(!main.stats.containsKey(id)){
            main.stats.put(id, new PlayerStats(id, main));
            main.stats.get(id).setName(e.getPlayer().getName());
            Skills.log.log(Level.INFO, "{0}{1}added to Stats tracking.", new Object[] {Defaults.PRETEXT, e.getPlayer().getName()});
        } else {
            Skills.log.log(Level.INFO, "{0}{1} was already found in Stats tracking.", new Object[] {Defaults.PRETEXT, e.getPlayer().getName()});
        }
        //check for max health modification
        checkMaxHealth(id);
        //check for modified sprint speed
        checkSprintSpeed(id);
        //check for shield
        checkForShield(id);
        //check for recovery
        checkForRecovery(id);
        //check the furnace
        checkForFurnace(id);
    }
    
    private void checkMaxHealth(UUID id){
        int bonus;
        if(main.stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Fortitude") > 0){
            //value will be skill level multiplied by 2
            bonus = (main.stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Fortitude") * 2);
            Bukkit.getPlayer(id).setMaxHealth(20.0 + bonus);
            Bukkit.getPlayer(id).sendMessage(ChatColor.GOLD + "[FORTITUDE BONUS] " + ChatColor.WHITE + "Your health has been increased by " + ChatColor.YELLOW + bonus);
        } else {
            // Sets the default of 20.0 even when a larger maximum was set before.
            Bukkit.getPlayer(id).setMaxHealth(20.0);
        }
    }
    
    private void checkSprintSpeed(UUID id){
        float increase, speed;
        //swiftness bonus to run speed
        if(main.stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Swiftness") > 0){
            //calculate swiftness bonus. 1% per level to run faster
            increase = (float) (main.stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Swiftness") * 0.01);
            speed = base + increase;
            p.setWalkSpeed(speed);
            p.sendMessage(ChatColor.GOLD + "[SWIFTNESS BONUS] " + ChatColor.WHITE + "Your speed has increased by " + ChatColor.YELLOW + increase );
        } else {
            Bukkit.getPlayer(id).setWalkSpeed(base);
        }
    }
    
    private void checkForShield(UUID id){
        if(main.stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Shield") > 0){
            //player has shield so check for shield manager; one whose task stopped is replaced
            if(!main.shieldManager.containsKey(id) || !main.shieldManager.get(id).isRunning()){
                main.shieldManager.put(id, new MysticShield(id));
            }
            p.sendMessage(ChatColor.GOLD + "[SHIELD] " + ChatColor.WHITE + "Your shield is active.");
        }
    }
    
    private void checkForRecovery(UUID id){
        //check if the player has the recover skill
        if(main.stats.get(id).getSkill(SkillTypes.NATURE).getLevel("Recovery") > 0){
            // One NatureRecovery per player, reused on later logins while its task still runs.
            if(!main.recoveryManager.containsKey(id) || !main.recoveryManager.get(id).isRunning()){
                main.recoveryManager.put(id, new NatureRecovery(id));
            }
            p.sendMessage(ChatColor.GOLD + "[RECOVERY] " + ChatColor.WHITE + "You can recover some damage and hunger over time every 60 seconds.");
        }
    }
    
    private void checkForFurnace(UUID id){
        Location loc = main.stats.get(id).getFurnaceLocation();
        if(loc != null){
            // The saved location is kept only while its block is still a furnace; otherwise it is
            // cleared, so the message is not sent on later joins.
            if(loc.getBlock().getState() instanceof Furnace){
                //the furnace is still there so tell the player about it
                Bukkit.getServer().getPlayer(id).sendMessage(ChatColor.BLUE + "[Furnace] " + ChatColor.WHITE + "You have an infinite furnace in the world. Type /pf to use it anywhere!");
            } else {
                main.stats.get(id).setFurnaceLocation(null);
            }
        }
    }
}
