/*
 * Plugin entry point that, on enable, wires up config, stats storage, Vault hooks, the skill menu
 * and two commands, and holds the shared state that other classes reach through Skills.get().
 * Runtime state lives in public maps keyed by UUID or Entity. A sync task started in onEnable
 * sweeps four of these maps every 20 ticks, dropping finished pets, effects, shields and
 * recoveries. On disable it cancels scheduled tasks and then calls sAPI.save(). The Vault
 * providers are static and stay null when Vault or a provider is missing.
 */
package com.lanmetix.skills;

import com.lanmetix.arrows.API.ArrowAPI;
import com.lanmetix.skills.commands.FurnaceCommands;
import com.lanmetix.skills.commands.SkillCommands;
import com.lanmetix.skills.config.Config;
import com.lanmetix.skills.config.Defaults;
import com.lanmetix.skills.cooldowns.CooldownManager;
import com.lanmetix.skills.customitems.BoomStick;
import com.lanmetix.skills.customitems.HealStick;
import com.lanmetix.skills.customitems.SnareStick;
import com.lanmetix.skills.customitems.VanishTool;
import com.lanmetix.skills.effects.EffectManager;
import com.lanmetix.skills.pets.PetManager;
import com.lanmetix.skills.skills.MysticShield;
import com.lanmetix.skills.skills.NatureRecovery;
import com.lanmetix.skills.stats.PlayerStats;
import com.lanmetix.skills.stats.StatsFileAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Skills extends JavaPlugin{

	/**
	 * Assigned at the very start of onEnable, so get() returns null before the plugin is enabled.
	 */
	private static Skills plugin;
	public ArrowAPI aAPI;
	public final static Logger log = Bukkit.getLogger();
	public Config config;
	public StatsFileAPI sAPI;
	/**
	 * Filled once by loadSpecials with the names of four custom items.
	 */
	public ArrayList<String> specials = new ArrayList<String>();
	public final String preText = ChatColor.WHITE + "[" + ChatColor.GREEN + "Classes" + ChatColor.WHITE + "] ";
	public SkillCommands skillCommands;
	public FurnaceCommands furnaceCommands;
	/**
	 * An entry is dropped by the repeating task once its process() returns true.
	 */
	public final HashMap<Entity,EffectManager> effectManager = new HashMap<Entity,EffectManager>();
	public final HashMap<ItemStack,Integer> fishingItems = new HashMap<ItemStack,Integer>();
	public ChooseSkillGUI chooser;
	/**
	 * Maps a skill name to its type; SkillAPI.getLevel returns 0 for any name not present here.
	 */
	public final HashMap<String,SkillTypes> skillList = new HashMap<String,SkillTypes>();
	/**
	 * Keyed by player UUID, holding one cooldown manager per player.
	 */
	public final HashMap<UUID, CooldownManager> cooldowns = new HashMap<UUID,CooldownManager>();
	/**
	 * Entries here and in shieldManager are dropped by the repeating task once isRunning() is
	 * false; the sweep does not stop them itself.
	 */
	public final HashMap<UUID,NatureRecovery> recoveryManager = new HashMap<UUID, NatureRecovery>();
	/**
	 * An entry is removed after its process() returns true and its remove() has been called.
	 */
	public final HashMap<UUID, PetManager> petManager = new HashMap<UUID,PetManager>();
	public final HashMap<UUID,MysticShield> shieldManager = new HashMap<UUID,MysticShield>();
	public final List<UUID> snareManager = new ArrayList<UUID>();
	public final List<Material> smeltItems = new ArrayList<Material>();

	/**
	 * These stay null when the matching setup method returns false, so any code that uses them has
	 * to handle null.
	 */
	public static Economy econ = null;
	public static Permission permission = null;
	public static Chat chat = null;

	/**
	 * SkillAPI.getLevel reads this map directly by id, so it expects an entry for any id it is
	 * given.
	 */
	public final HashMap<UUID,PlayerStats> stats = new HashMap<UUID,PlayerStats>();

	@Override
	public void onEnable(){
		plugin = this;

		// aAPI stays null when SpecialArrows is not installed, so users of it must check for null.
		// It is set before Config, which reads it.
		if(getServer().getPluginManager().getPlugin("SpecialArrows") == null)
			aAPI = null;
		else
			aAPI = new ArrowAPI();

		config = new Config(this);
		config.doConfig();

		sAPI = new StatsFileAPI(this);
		sAPI.load();

		loadSpecials();
		loadSmeltItems();

		setupEconomy();
		setupPermissions();
		setupChat();

		// chooser must be assigned before the next line, because loadAllSkillNames reaches the
		// handlers through this field.
		chooser = new ChooseSkillGUI(this);
		chooser.loadAllSkillNames();

		skillCommands = new SkillCommands(this);
		// setExecutor is called on the returned command directly, so "skill" and "pf" must be
		// declared for this plugin.
		getCommand("skill").setExecutor(skillCommands);
		furnaceCommands = new FurnaceCommands(this);
		getCommand("pf").setExecutor(furnaceCommands);

		// A delay of 1 and a period of 20 mean the first sweep runs one tick after enable and the
		// next ones every 20 ticks, which is one second at 20 ticks per second.
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				checkPets();
				checkEffects();
				checkMysticShield();
				checkRecovery();
			}
		}, 1L, 20L);
	}

	@Override
	public void onDisable(){
		// Stops the repeating sweep before sAPI.save runs, so the maps are not changed during
		// shutdown.
		Bukkit.getScheduler().cancelAllTasks();
		sAPI.save();
	}

	/**
	 * Returns false and leaves econ null when Vault is absent or no Economy provider is
	 * registered; setupPermissions and setupChat follow the same pattern for their own fields.
	 */
	private boolean setupEconomy(){
		if(getServer().getPluginManager().getPlugin("Vault") == null){
			log.log(Level.WARNING, "{0}Vault is not loaded! (Economy)", Defaults.PRETEXT);
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if(rsp == null){
			log.log(Level.WARNING, "{0}FAILED to link to Vault Economy.", Defaults.PRETEXT);
			return false;
		}
		econ = rsp.getProvider();
		log.log(Level.INFO, "{0}Linked to Vault Economy.", Defaults.PRETEXT);
		return econ != null;
	}

	private boolean setupPermissions(){
		if(getServer().getPluginManager().getPlugin("Vault") == null){
			log.log(Level.WARNING, "{0}Vault is not loaded! (Permissions)", Defaults.PRETEXT);
			return false;
		}
		RegisteredServiceProvider<Permission> rsp = Bukkit.getServer().getServicesManager().getRegistration(Permission.class);
		if(rsp == null){
			log.log(Level.WARNING, "{0}FAILED to link to Vault permissions.", Defaults.PRETEXT);
			return false;
		}
		log.log(Level.INFO, "{0}Linked to Vault permissions.", Defaults.PRETEXT);
		permission = rsp.getProvider();
		return permission != null;
	}

	private boolean setupChat(){
		if(getServer().getPluginManager().getPlugin("Vault") == null){
			log.log(Level.WARNING, "{0}Vault is not loaded! (Chat)", Defaults.PRETEXT);
			return false;
		}
		RegisteredServiceProvider<Chat> csp = getServer().getServicesManager().getRegistration(Chat.class);
		if(csp == null){
			log.log(Level.WARNING, "{0}FAILED to link to Vault Chat.", Defaults.PRETEXT);
			return false;
		}
		chat = csp.getProvider();
		log.log(Level.INFO, "{0}Linked to Vault Chat.", Defaults.PRETEXT);
		return chat != null;
	}

	private void loadSpecials(){
		specials.add(BoomStick.getName());
		specials.add(VanishTool.getName());
		specials.add(SnareStick.getName());
		specials.add(HealStick.getName());
	}

	/**
	 * Shared accessor used by static code such as SkillAPI; it returns null until onEnable has
	 * run.
	 */
	public static Skills get(){
		return plugin;
	}

	/**
	 * The size check only skips creating an iterator when the map is empty.
	 */
	private void checkPets(){
		if(petManager.size() > 0){
			Iterator<Map.Entry<UUID,PetManager>> entries = petManager.entrySet().iterator();
			while(entries.hasNext()){
				Map.Entry<UUID,PetManager> entry = entries.next();
				// A true result from process() means the pet is done. The pet is removed first,
				// and then the map entry is removed through the iterator, so the map is never
				// changed by the loop in a way that breaks iteration.
				if(entry.getValue().process()){
					entry.getValue().remove();
					entries.remove();

					// The owner is told only if the owner can be found and is online; a pet whose
					// owner is offline is still removed.
					if(Bukkit.getServer().getPlayer(entry.getKey()) != null
							&& Bukkit.getServer().getPlayer(entry.getKey()).isOnline())
						Bukkit.getServer().getPlayer(entry.getKey()).sendMessage(preText + "Your Wolf has returned to its pack.");
				}
			}
		}
	}

	private void checkEffects(){
		if(effectManager.size() > 0){
			Iterator<Map.Entry<Entity,EffectManager>> entries = effectManager.entrySet().iterator();
			while(entries.hasNext()){
				Map.Entry<Entity,EffectManager> entry = entries.next();
				// Removing through the iterator is what lets entries be dropped while the loop
				// walks the map.
				if(entry.getValue().process())
					entries.remove();
			}
		}
	}

	private void checkMysticShield(){
		if(shieldManager.size() > 0){
			Iterator<Map.Entry<UUID,MysticShield>> entries = shieldManager.entrySet().iterator();
			while(entries.hasNext()){
				Map.Entry<UUID,MysticShield> entry = entries.next();
				// This sweep only forgets shields that have already stopped; it leaves running
				// shields untouched.
				if(!entry.getValue().isRunning())
					entries.remove();
			}
		}
	}

	private void checkRecovery(){
		if(recoveryManager.size() > 0){
			Iterator<Map.Entry<UUID,NatureRecovery>> entries = recoveryManager.entrySet().iterator();
			while(entries.hasNext()){
				Map.Entry<UUID,NatureRecovery> entry = entries.next();
				if(!entry.getValue().isRunning())
					entries.remove();
			}
		}
	}

	/**
	 * The smelted results taken out of a furnace, as BlockXP sees them. Filled once at enable.
	 * Like loadSpecials, a second call would add duplicates.
	 */
	private void loadSmeltItems(){
		// Eight materials are added in this order, so the list holds eight entries once enable has
		// finished.
		smeltItems.add(Material.IRON_INGOT);
		smeltItems.add(Material.GOLD_INGOT);
		smeltItems.add(Material.QUARTZ);
		smeltItems.add(Material.GLASS);
		smeltItems.add(Material.STONE);
		smeltItems.add(Material.HARD_CLAY);
		smeltItems.add(Material.NETHER_BRICK_ITEM);
		smeltItems.add(Material.CLAY_BRICK);
	}
}
