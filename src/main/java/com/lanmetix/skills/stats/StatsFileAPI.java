/*
 * Keeps the plugin's per-player skill data in skills.yml inside the plugin data folder, moving it
 * between that YAML file and the main.stats map of PlayerStats keyed by UUID. load parses the
 * file, if it exists, into playerstat and then loadStats builds one PlayerStats per entry under
 * players, also recording valid furnace locations in main.config.furnaces. save rebuilds
 * playerstat from scratch out of main.stats and writes it back. The two methods must agree on
 * every key path, such as players.<uuid>.MELEE.Slash; a key spelled differently on one side makes
 * the loaded value fall back to a default.
 */
package com.lanmetix.skills.stats;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.config.Defaults;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Furnace;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class StatsFileAPI 
{
    /**
     * Plugin instance; supplies the data folder and the shared stats and config.furnaces maps that
     * this class reads and fills.
     */
    private final Skills main;
    /**
     * Path of the stats file; save assigns it again to the same skills.yml path.
     */
    private File file;
    /**
     * In-memory YAML tree; load fills it in place, while save replaces it with a new empty one
     * before filling it.
     */
    private YamlConfiguration playerstat;
    
    /**
     * Parses skills.yml once at construction; loadConfiguration returns an empty configuration
     * when the file is missing or unreadable, so no exception leaves the constructor, and nothing
     * reaches main.stats until load is called.
     */
    public StatsFileAPI(Skills plugin)
    {
        this.main = plugin;
        this.file = new File(this.main.getDataFolder(), "skills.yml");
        this.playerstat = YamlConfiguration.loadConfiguration(this.file);
    }
    
    /**
     * Fills main.stats from the file; when skills.yml does not exist it does nothing and
     * main.stats is left as it was.
     */
    public void load()
    {
        if(this.file.exists())
        {
            try 
            {
                // Parses the file again even though the constructor already did, so the current
                // contents are used; a syntax error surfaces here as InvalidConfigurationException
                // rather than being absorbed as in the constructor.
                this.playerstat.load(this.file);
                // Runs only after a successful parse. Exceptions other than the two caught, such
                // as IllegalArgumentException from a players key that is not a UUID string, pass
                // on to the caller.
                this.loadStats();
            } catch (IOException | InvalidConfigurationException ex) 
            {
                // The unreadable file is kept aside, so the next save does not replace the players
                // it holds.
                this.file.renameTo(new File(this.main.getDataFolder(), "skills.yml.broken"));
                // With a Throwable as the last argument the message is logged without
                // MessageFormat parameters, which is why PRETEXT is concatenated here instead of
                // passed as {0}; the stack trace is logged too.
                Skills.log.log(Level.SEVERE, Defaults.PRETEXT + "Stats file could not be read and was kept as skills.yml.broken.", ex);
            }
        }
    }
    
    /**
     * Writes every entry of main.stats to skills.yml, one section per UUID, then logs the outcome;
     * an IOException is logged, not thrown, so the caller is not told that the save failed.
     */
    public void save()
    {
        String base;
        String newBase;
        // An empty configuration is filled, so players removed from main.stats do not survive
        // from the old file, which stays until the new one is written over it.
        this.file = new File(this.main.getDataFolder(), "skills.yml");
        this.playerstat = new YamlConfiguration();

        // Every entry gets the same layout: data.player, data.totalSkills, data.furnace.x, y, z
        // and world, then Locked, Level, Bank and one level per named skill in each of the five
        // SkillTypes sections.
        for(UUID id: this.main.stats.keySet())
        {
            // For example, a UUID u gives base players.u, and MELEE's Slash level lands at
            // players.u.MELEE.Slash.
            base = "players." + id.toString();
            
            this.playerstat.set(base + ".data.player", this.main.stats.get(id).getName());
            this.playerstat.set(base + ".data.totalSkills", this.main.stats.get(id).getTotalSkills());
            // A null furnace location is still written, as zero coordinates with a blank world
            // name, so every player has a complete furnace section.
            if(this.main.stats.get(id).getFurnaceLocation() != null)
            {
                this.playerstat.set(base + ".data.furnace.x", this.main.stats.get(id).getFurnaceLocation().getX());
                this.playerstat.set(base + ".data.furnace.y", this.main.stats.get(id).getFurnaceLocation().getY());
                this.playerstat.set(base + ".data.furnace.z", this.main.stats.get(id).getFurnaceLocation().getZ());
                // Only the world's name is stored; loadStats looks the world up again by this
                // name.
                this.playerstat.set(base + ".data.furnace.world", this.main.stats.get(id).getFurnaceLocation().getWorld().getName());
            }
            else
            {
                this.playerstat.set(base + ".data.furnace.x", 0.0D);
                this.playerstat.set(base + ".data.furnace.y", 0.0D);
                this.playerstat.set(base + ".data.furnace.z", 0.0D);
                this.playerstat.set(base + ".data.furnace.world", "");
            }
            
            // The skill names are string literals that must match, character for character, the
            // ones loadStats reads; a name with a space such as Deadly Strike is still one YAML
            // key because the path separator is a dot.
            newBase = base + ".MELEE";
            this.playerstat.set(newBase + ".Locked", this.main.stats.get(id).getSkill(SkillTypes.MELEE).getLockStatus());
            // Level stores getTotalLevel; loadStats gives it back through setLevel with the key
            // level.
            this.playerstat.set(newBase + ".Level", this.main.stats.get(id).getSkill(SkillTypes.MELEE).getTotalLevel());
            this.playerstat.set(newBase + ".Bank", this.main.stats.get(id).getBank(SkillTypes.MELEE));
            this.playerstat.set(newBase + "." + "Deadly Strike", this.main.stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Deadly Strike"));
            this.playerstat.set(newBase + "." + "Fortitude", this.main.stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Fortitude"));
            this.playerstat.set(newBase + "." + "Tough Skin", this.main.stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Tough Skin"));
            this.playerstat.set(newBase + "." + "Weapon Master", this.main.stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Weapon Master"));
            this.playerstat.set(newBase + "." + "Slash", this.main.stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Slash"));
            
            newBase = base + ".MYSTIC";
            this.playerstat.set(newBase + ".Locked", this.main.stats.get(id).getSkill(SkillTypes.MYSTIC).getLockStatus());
            this.playerstat.set(newBase + ".Level", this.main.stats.get(id).getSkill(SkillTypes.MYSTIC).getTotalLevel());
            this.playerstat.set(newBase + ".Bank", this.main.stats.get(id).getBank(SkillTypes.MYSTIC));
            this.playerstat.set(newBase + "." + "Concentration", this.main.stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Concentration"));
            this.playerstat.set(newBase + "." + "Shield", this.main.stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Shield"));
            this.playerstat.set(newBase + "." + "Snare", this.main.stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Snare"));
            this.playerstat.set(newBase + "." + "Drain", this.main.stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Drain"));
            this.playerstat.set(newBase + "." + "Destruction", this.main.stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Destruction"));
            
            newBase = base + ".RANGED";
            this.playerstat.set(newBase + ".Locked", this.main.stats.get(id).getSkill(SkillTypes.RANGED).getLockStatus());
            this.playerstat.set(newBase + ".Level", this.main.stats.get(id).getSkill(SkillTypes.RANGED).getTotalLevel());
            this.playerstat.set(newBase + ".Bank", this.main.stats.get(id).getBank(SkillTypes.RANGED));
            this.playerstat.set(newBase + "." + "Arrow Master", this.main.stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Arrow Master"));
            this.playerstat.set(newBase + "." + "Bow Master", this.main.stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Bow Master"));
            this.playerstat.set(newBase + "." + "Sniper", this.main.stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Sniper"));
            this.playerstat.set(newBase + "." + "Swiftness", this.main.stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Swiftness"));
            this.playerstat.set(newBase + "." + "Vanish", this.main.stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Vanish"));
            
            newBase = base + ".NATURE";
            this.playerstat.set(newBase + ".Locked", this.main.stats.get(id).getSkill(SkillTypes.NATURE).getLockStatus());
            this.playerstat.set(newBase + ".Level", this.main.stats.get(id).getSkill(SkillTypes.NATURE).getTotalLevel());
            this.playerstat.set(newBase + ".Bank", this.main.stats.get(id).getBank(SkillTypes.NATURE));
            this.playerstat.set(newBase + "." + "Recovery", this.main.stats.get(id).getSkill(SkillTypes.NATURE).getLevel("Recovery"));
            this.playerstat.set(newBase + "." + "Summon Wolf", this.main.stats.get(id).getSkill(SkillTypes.NATURE).getLevel("Summon Wolf"));
            this.playerstat.set(newBase + "." + "Thorns", this.main.stats.get(id).getSkill(SkillTypes.NATURE).getLevel("Thorns"));
            this.playerstat.set(newBase + "." + "Orb of Light", this.main.stats.get(id).getSkill(SkillTypes.NATURE).getLevel("Orb of Light"));
            this.playerstat.set(newBase + "." + "Dazzle", this.main.stats.get(id).getSkill(SkillTypes.NATURE).getLevel("Dazzle"));
            
            // PASSIVE has six named skills where each other section has five.
            newBase = base + ".PASSIVE";
            this.playerstat.set(newBase + ".Locked", this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).getLockStatus());
            this.playerstat.set(newBase + ".Level", this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).getTotalLevel());
            this.playerstat.set(newBase + ".Bank", this.main.stats.get(id).getBank(SkillTypes.PASSIVE));
            this.playerstat.set(newBase + "." + "Fishing", this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Fishing"));
            this.playerstat.set(newBase + "." + "Logging", this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Logging"));
            this.playerstat.set(newBase + "." + "Luck", this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Luck"));
            this.playerstat.set(newBase + "." + "Mining", this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Mining"));
            this.playerstat.set(newBase + "." + "Smelting", this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Smelting"));
            this.playerstat.set(newBase + "." + "Cooking", this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Cooking"));
        }

        try 
	{
            // Writes the whole configuration in one call, replacing the previous file contents.
            this.playerstat.save(this.file);
            Skills.log.log(Level.INFO, "{0}Saved Classes stats file!", Defaults.PRETEXT);
        } 
	catch(IOException e) 
	{
            Skills.log.log(Level.SEVERE, "{0}Could not save Classes stats file!", Defaults.PRETEXT);
        }
    }
    
    /**
     * Builds a new PlayerStats for each key directly under players and replaces any main.stats
     * entry with the same UUID; players already in main.stats but absent from the file stay.
     * Missing values take Bukkit's defaults: 0 for getInt and getDouble, false for getBoolean,
     * null for getString.
     */
    private void loadStats()
    {
        // Counts the player keys visited, for the summary log line; without a players section it
        // stays 0.
        int count = 0;
        String base;
        String skill;
        ConfigurationSection section = this.playerstat.getConfigurationSection("players");
        if(section != null)
        {
            // getKeys(false) yields only the direct children, which are the UUID strings, not
            // their nested data paths.
            for(String key: section.getKeys(false))
            {
                count++;
                UUID id = UUID.fromString(key);
                // The new object is put in the map first, and each following line fetches it back
                // by id to fill it.
                this.main.stats.put(id, new PlayerStats(id, this.main));       
                
                this.main.stats.get(id).setName(this.playerstat.getString("players." + key + ".data.player"));
                this.main.stats.get(id).setTotalSkills(this.playerstat.getInt("players." + key + ".data.totalSkills"));
                
                double x = this.playerstat.getDouble("players." + key + ".data.furnace.x");
                double y = this.playerstat.getDouble("players." + key + ".data.furnace.y");
                double z = this.playerstat.getDouble("players." + key + ".data.furnace.z");
                String worldName = this.playerstat.getString("players." + key + ".data.furnace.world");
                // A furnace location is set only when the named world is loaded and the block at
                // the saved coordinates holds a Furnace state; when the world is found but the
                // block is not a furnace, setFurnaceLocation is not called at all.
                if(Bukkit.getWorld(worldName) != null)
                {
                    Location loc = new Location(Bukkit.getWorld(worldName), x, y, z);
                    // getBlock().getState() reads the live world, so the check fails if the block
                    // changed since the save.
                    if(loc.getBlock().getState() instanceof Furnace)
                    {
                        this.main.stats.get(id).setFurnaceLocation(loc);
                        // Records the location against this player's UUID, giving a lookup from
                        // furnace block to player.
                        this.main.config.furnaces.put(loc, id);
                    }
                }
                else this.main.stats.get(id).setFurnaceLocation(null);
                
                base = "players." + key + ".MELEE"; 
                this.main.stats.get(id).getSkill(SkillTypes.MELEE).setLockStatus(this.playerstat.getBoolean(base + ".Locked"));
                // The total that save wrote as Level goes back through setLevel with the literal
                // key level rather than through a separate setter.
                this.main.stats.get(id).getSkill(SkillTypes.MELEE).setLevel("level", this.playerstat.getInt(base + ".Level"));
                // Note the argument order of setBank: amount first, then skill type.
                this.main.stats.get(id).setBank(this.playerstat.getInt(base + ".Bank"), SkillTypes.MELEE);
                skill = "Deadly Strike";
                // Each named skill is read from base, a dot and the skill name, the same path save
                // writes, for example players.u.MELEE.Deadly Strike.
                this.main.stats.get(id).getSkill(SkillTypes.MELEE).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Fortitude";
                this.main.stats.get(id).getSkill(SkillTypes.MELEE).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Tough Skin";
                this.main.stats.get(id).getSkill(SkillTypes.MELEE).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Weapon Master";
                this.main.stats.get(id).getSkill(SkillTypes.MELEE).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Slash";
                this.main.stats.get(id).getSkill(SkillTypes.MELEE).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                
                base = "players." + key + ".MYSTIC";
                this.main.stats.get(id).getSkill(SkillTypes.MYSTIC).setLockStatus(this.playerstat.getBoolean(base + ".Locked"));
                this.main.stats.get(id).getSkill(SkillTypes.MYSTIC).setLevel("level", this.playerstat.getInt(base + ".Level"));
                this.main.stats.get(id).setBank(this.playerstat.getInt(base + ".Bank"), SkillTypes.MYSTIC);
                skill = "Concentration";
                this.main.stats.get(id).getSkill(SkillTypes.MYSTIC).setLevel(skill, this.playerstat.getInt(base + "." + skill));   
                skill = "Shield";
                this.main.stats.get(id).getSkill(SkillTypes.MYSTIC).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Snare";
                this.main.stats.get(id).getSkill(SkillTypes.MYSTIC).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Drain";
                this.main.stats.get(id).getSkill(SkillTypes.MYSTIC).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Destruction";
                this.main.stats.get(id).getSkill(SkillTypes.MYSTIC).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                
                base = "players." + key + ".RANGED";
                this.main.stats.get(id).getSkill(SkillTypes.RANGED).setLockStatus(this.playerstat.getBoolean(base + ".Locked"));
                this.main.stats.get(id).getSkill(SkillTypes.RANGED).setLevel("level", this.playerstat.getInt(base + ".Level"));
                this.main.stats.get(id).setBank(this.playerstat.getInt(base + ".Bank"), SkillTypes.RANGED);
                skill = "Arrow Master";
                this.main.stats.get(id).getSkill(SkillTypes.RANGED).setLevel(skill, this.playerstat.getInt(base + "." + skill));   
                skill = "Bow Master";
                this.main.stats.get(id).getSkill(SkillTypes.RANGED).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Sniper";
                this.main.stats.get(id).getSkill(SkillTypes.RANGED).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Swiftness";
                this.main.stats.get(id).getSkill(SkillTypes.RANGED).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Vanish";
                this.main.stats.get(id).getSkill(SkillTypes.RANGED).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                
                base = "players." + key + ".NATURE";
                this.main.stats.get(id).getSkill(SkillTypes.NATURE).setLockStatus(this.playerstat.getBoolean(base + ".Locked"));
                this.main.stats.get(id).getSkill(SkillTypes.NATURE).setLevel("level", this.playerstat.getInt(base + ".Level"));
                this.main.stats.get(id).setBank(this.playerstat.getInt(base + ".Bank"), SkillTypes.NATURE);
                skill = "Recovery";
                this.main.stats.get(id).getSkill(SkillTypes.NATURE).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Summon Wolf";
                this.main.stats.get(id).getSkill(SkillTypes.NATURE).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Thorns";
                this.main.stats.get(id).getSkill(SkillTypes.NATURE).setLevel(skill, this.playerstat.getInt(base + "." + skill));   
                skill = "Orb of Light";
                this.main.stats.get(id).getSkill(SkillTypes.NATURE).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Dazzle";
                this.main.stats.get(id).getSkill(SkillTypes.NATURE).setLevel(skill, this.playerstat.getInt(base + "." + skill));
  
                // Six PASSIVE skills are read here, matching the six that save writes.
                base = "players." + key + ".PASSIVE";
                this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).setLockStatus(this.playerstat.getBoolean(base + ".Locked"));
                this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).setLevel("level", this.playerstat.getInt(base + ".Level"));
                this.main.stats.get(id).setBank(this.playerstat.getInt(base + ".Bank"), SkillTypes.PASSIVE);
                skill = "Fishing";
                this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Logging";
                this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Luck";
                this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).setLevel(skill, this.playerstat.getInt(base + "." + skill));   
                skill = "Mining";
                this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Smelting";
                this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).setLevel(skill, this.playerstat.getInt(base + "." + skill));
                skill = "Cooking";
                this.main.stats.get(id).getSkill(SkillTypes.PASSIVE).setLevel(skill, this.playerstat.getInt(base + "." + skill));
            }
        }
        // The logger fills {0} and {1} from the array, so a file with three players logs PRETEXT
        // followed by Loaded 3 players.
        Skills.log.log(Level.INFO, "{0}Loaded {1} players.", new Object[]{Defaults.PRETEXT, count});
    } 
}
