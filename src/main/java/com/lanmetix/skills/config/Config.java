/*
 * Sets up the plugin at startup: doConfig registers the event listeners, copies default resource
 * files into the data folder when they are missing, and then reads the YAML options into public
 * fields and per-group maps that other code reads directly. The recipe, ore and fishing-item
 * holders are built in the constructor, but only the cooking, vanilla-recipe and fishing loaders
 * run, and only from doConfig after the config file has been read. Nothing here clears the maps,
 * so a repeated doConfig overwrites existing keys but keeps entries whose enabling option has
 * since become false.
 */
package com.lanmetix.skills.config;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.customitems.FishingItems;
import com.lanmetix.skills.listeners.BlockBreak;
import com.lanmetix.skills.listeners.BlockPlace;
import com.lanmetix.skills.listeners.BlockXP;
import com.lanmetix.skills.listeners.ConsumeSomething;
import com.lanmetix.skills.listeners.DamageEntityByEntity;
import com.lanmetix.skills.listeners.EntityDeath;
import com.lanmetix.skills.listeners.EntityExplosion;
import com.lanmetix.skills.listeners.FurnaceSmelt;
import com.lanmetix.skills.listeners.InventoryClick;
import com.lanmetix.skills.listeners.PlayerFishing;
import com.lanmetix.skills.listeners.PlayerInteract;
import com.lanmetix.skills.listeners.PlayerInteractEntity;
import com.lanmetix.skills.listeners.PlayerLogin;
import com.lanmetix.skills.listeners.PlayerLogout;
import com.lanmetix.skills.listeners.ProjectileHit;
import com.lanmetix.skills.smelting.CookingRecipes;
import com.lanmetix.skills.smelting.Ores;
import com.lanmetix.skills.utils.VanillaRecipes;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Location;

public class Config {

    /**
     * The plugin instance, used for the server, the data folder, the loaded config and the aAPI
     * hook.
     */
    private final Skills main;
    public boolean useEconomy;
    public boolean usePermission;
    public boolean useArrowsAPI;
    /**
     * Gets an entry only for groups whose groups.<name>.locked is true. The value is a money
     * amount when useEconomy is on and a level count otherwise, so a reader must check useEconomy
     * to know the unit.
     */
    public final HashMap<SkillTypes, Integer> locked = new HashMap<SkillTypes, Integer>();
    public final HashMap<SkillTypes, Boolean> enabled = new HashMap<SkillTypes, Boolean>();
    /**
     * Filled only when options.permissions is true, so with permissions off every lookup returns
     * null.
     */
    public final HashMap<SkillTypes, String> perm = new HashMap<SkillTypes, String>();
    /**
     * Filled only when options.economy is true, so with economy off every lookup returns null.
     */
    public final HashMap<SkillTypes, Integer> costs = new HashMap<SkillTypes, Integer>();
    /**
     * Keys are the exact capitalised strings put in loadConfigFile ("Mining", "Fishing",
     * "Smelting", "Logging", "Cooking"), and a lookup with any other spelling returns null.
     */
    public final HashMap<String,Boolean> limits = new HashMap<String,Boolean>();
    /**
     * Maps a furnace location to a player UUID. Nothing in this class writes to it.
     */
    public final HashMap<Location, UUID> furnaces = new HashMap();
    public final CookingRecipes cooking;
    public final Ores ores;
    public final VanillaRecipes vanillaRecipes;
    public final FishingItems fishingItems;
    public double levelMultiplier;
    /**
     * Boxed and null until loadConfigFile runs. After that it is 0 if neither the file nor the
     * bundled defaults hold the key.
     */
    public Integer SKILL_CAP;

    /**
     * Only creates the helpers and does not load them. FishingItems is the only one given the
     * plugin.
     */
    public Config(Skills plugin) {
        main = plugin;
        this.cooking = new CookingRecipes();
        this.ores = new Ores();
        this.vanillaRecipes = new VanillaRecipes();
        this.fishingItems = new FishingItems(main);
    }

    /**
     * The three load calls come after loadConfigFile, so any of them that read this object's
     * fields see loaded values. The ores object is not loaded here.
     */
    public void doConfig() {
        this.registerListeners();
        this.loadConfigFile();
        this.cooking.load();
        this.vanillaRecipes.load();
        this.fishingItems.load();
    }

    /**
     * Each call registers a new listener instance under this plugin. Some listeners take the
     * plugin in their constructor and the rest take nothing.
     */
    private void registerListeners() {
        main.getServer().getPluginManager().registerEvents(new BlockBreak(), main);
        main.getServer().getPluginManager().registerEvents(new BlockPlace(), main);
        main.getServer().getPluginManager().registerEvents(new BlockXP(), main);
        main.getServer().getPluginManager().registerEvents(new ConsumeSomething(main), main);
        main.getServer().getPluginManager().registerEvents(new DamageEntityByEntity(main), main);
        main.getServer().getPluginManager().registerEvents(new EntityDeath(), main);
        main.getServer().getPluginManager().registerEvents(new EntityExplosion(), main);
        main.getServer().getPluginManager().registerEvents(new FurnaceSmelt(), main);
        main.getServer().getPluginManager().registerEvents(new InventoryClick(main), main);
        main.getServer().getPluginManager().registerEvents(new PlayerFishing(main), main);
        main.getServer().getPluginManager().registerEvents(new PlayerInteract(main), main);
        main.getServer().getPluginManager().registerEvents(new PlayerInteractEntity(main), main);
        main.getServer().getPluginManager().registerEvents(new PlayerLogin(main), main);
        main.getServer().getPluginManager().registerEvents(new PlayerLogout(main), main);
        main.getServer().getPluginManager().registerEvents(new ProjectileHit(), main);
    }

    private void loadConfigFile() {

        // saveDefaultConfig copies the bundled config.yml, and the check keeps a server owner's
        // edited file in place.
        if (!new File(main.getDataFolder(), "config.yml").exists()) {
            main.saveDefaultConfig();
        }
        // saveResource is called with replace set to true, so this exists check is the only thing
        // that stops an edited file from being overwritten.
        if (!new File(main.getDataFolder(), "multiplier.xlsx").exists()) {
            main.saveResource("multiplier.xlsx", true);
        }
        if (!new File(main.getDataFolder(), "levels.yml").exists()) {
            main.saveResource("levels.yml", true);
        }

        // getDouble returns 0.0 when the key is absent from both the file and the defaults.
        this.levelMultiplier = main.getConfig().getDouble("options.multiplier");
        this.SKILL_CAP = main.getConfig().getInt("options.skillLevelCap");

        // aAPI is null when the SpecialArrows hook was not set up. The log call fills the {0}
        // placeholder with the chat prefix.
        if (main.aAPI == null) {
            Skills.log.log(Level.INFO, "{0}SpecialArrows not found so Arrow skill is disabled.", Defaults.PRETEXT);
            this.useArrowsAPI = false;
        } else {
            this.useArrowsAPI = true;
        }

        // This flag decides both whether costs is filled and which unlockCost key (econ or level)
        // the locked blocks below read.
        this.useEconomy = main.getConfig().getBoolean("options.economy");
        if (this.useEconomy) {
            this.costs.put(SkillTypes.MELEE, main.getConfig().getInt("groups.melee.econSkillPointCost"));
            this.costs.put(SkillTypes.MYSTIC, main.getConfig().getInt("groups.mystic.econSkillPointCost"));
            this.costs.put(SkillTypes.NATURE, main.getConfig().getInt("groups.nature.econSkillPointCost"));
            this.costs.put(SkillTypes.PASSIVE, main.getConfig().getInt("groups.passive.econSkillPointCost"));
            this.costs.put(SkillTypes.RANGED, main.getConfig().getInt("groups.ranged.econSkillPointCost"));
        }

        this.usePermission = main.getConfig().getBoolean("options.permissions");
        if (this.usePermission) {
            // Permission nodes are read from the skills.<name> section, not from groups.<name>
            // like the other group settings.
            this.perm.put(SkillTypes.MELEE, main.getConfig().getString("skills.melee.permission"));
            this.perm.put(SkillTypes.MYSTIC, main.getConfig().getString("skills.mystic.permission"));
            this.perm.put(SkillTypes.NATURE, main.getConfig().getString("skills.nature.permission"));
            this.perm.put(SkillTypes.PASSIVE, main.getConfig().getString("skills.passive.permission"));
            this.perm.put(SkillTypes.RANGED, main.getConfig().getString("skills.ranged.permission"));
        }

        // Unlike costs and perm, this map always gets all five groups. A missing key reads as
        // false.
        this.enabled.put(SkillTypes.MELEE, main.getConfig().getBoolean("groups.melee.enable"));
        this.enabled.put(SkillTypes.RANGED, main.getConfig().getBoolean("groups.ranged.enable"));
        this.enabled.put(SkillTypes.MYSTIC, main.getConfig().getBoolean("groups.mystic.enable"));
        this.enabled.put(SkillTypes.NATURE, main.getConfig().getBoolean("groups.nature.enable"));
        this.enabled.put(SkillTypes.PASSIVE, main.getConfig().getBoolean("groups.passive.enable"));


        // Each entry holds the limits.<activity>.deny flag, which is false when the key is absent.
        this.limits.put("Mining", main.getConfig().getBoolean("limits.mining.deny"));

        this.limits.put("Fishing", main.getConfig().getBoolean("limits.fishing.deny"));

        this.limits.put("Smelting", main.getConfig().getBoolean("limits.smelting.deny"));

        this.limits.put("Logging", main.getConfig().getBoolean("limits.logging.deny"));

        this.limits.put("Cooking", main.getConfig().getBoolean("limits.cooking.deny"));



        // For example, with groups.melee.locked true and options.economy false, locked gets MELEE
        // mapped to groups.melee.unlockCost.level. With locked false, MELEE gets no entry at all.
        if (main.getConfig().getBoolean("groups.melee.locked")) {
            if (this.useEconomy) {
                this.locked.put(SkillTypes.MELEE, main.getConfig().getInt("groups.melee.unlockCost.econ"));
            } else {
                this.locked.put(SkillTypes.MELEE, main.getConfig().getInt("groups.melee.unlockCost.level"));
            }
        }
        if (main.getConfig().getBoolean("groups.mystic.locked")) {
            if (this.useEconomy) {
                this.locked.put(SkillTypes.MYSTIC, main.getConfig().getInt("groups.mystic.unlockCost.econ"));
            } else {
                this.locked.put(SkillTypes.MYSTIC, main.getConfig().getInt("groups.mystic.unlockCost.level"));
            }
        }
        if (main.getConfig().getBoolean("groups.nature.locked")) {
            if (this.useEconomy) {
                this.locked.put(SkillTypes.NATURE, main.getConfig().getInt("groups.nature.unlockCost.econ"));
            } else {
                this.locked.put(SkillTypes.NATURE, main.getConfig().getInt("groups.nature.unlockCost.level"));
            }
        }
        if (main.getConfig().getBoolean("groups.ranged.locked")) {
            if (this.useEconomy) {
                this.locked.put(SkillTypes.RANGED, main.getConfig().getInt("groups.ranged.unlockCost.econ"));
            } else {
                this.locked.put(SkillTypes.RANGED, main.getConfig().getInt("groups.ranged.unlockCost.level"));
            }
        }
        if (main.getConfig().getBoolean("groups.passive.locked")) {
            if (this.useEconomy) {
                this.locked.put(SkillTypes.PASSIVE, main.getConfig().getInt("groups.passive.unlockCost.econ"));
            } else {
                this.locked.put(SkillTypes.PASSIVE, main.getConfig().getInt("groups.passive.unlockCost.level"));
            }
        }
    }
}
