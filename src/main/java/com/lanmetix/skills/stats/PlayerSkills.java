/*
 * Tracks one player's upgrade levels within a single skill type and charges for upgrades. The
 * constructor seeds a map of skill names to levels for the given type and sets the lock flag from
 * the plugin config. Upgrade cost depends on the skill's current level, the config multiplier and
 * the owning PlayerStats' total-skill counter. That PlayerStats is looked up through main.stats by
 * UUID, so it must be registered there before costs are read or levels raised. Payment comes from
 * the per-type bank in economy mode, otherwise from the player's experience levels.
 */
package com.lanmetix.skills.stats;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PlayerSkills {

    private final UUID id;
    private final Skills main;
    /**
     * Decides which skill names exist in the map and which bank increaseLevel charges.
     */
    private final SkillTypes skillType;

    private boolean lockStatus;
    /**
     * Besides the skill names, holds a "level" entry that increaseLevel grows by the cost paid,
     * not by the number of upgrades.
     */
    private final HashMap<String, Integer> skills = new HashMap<>();

    public PlayerSkills(UUID uuid, SkillTypes type, Skills plugin) {
        id = uuid;
        main = plugin;
        skillType = type;
        setSkills();
    }

    /**
     * Every entry, "level" included, becomes 5, and the set is unlocked.
     */
    public void maxLevel() {
        for (String skill : skills.keySet()) {
            skills.put(skill, 5);
            lockStatus = false;
        }
    }
    /**
     * Every entry, "level" included, returns to 0 and the config lock for this type is applied
     * again. The map always holds "level", so the lock is recomputed even for a type with no named
     * skills.
     */
    public void zeroLevel() {
        for (String skill : skills.keySet()) {
            skills.put(skill, 0);
            lockStatus = main.config.locked.getOrDefault(skillType, 0) > 0;
        }
    }
    public void setLockStatus(Boolean lock) {
        lockStatus = lock;
    }
    public Boolean getLockStatus() {
        return lockStatus;
    }

    public void setLevel(String skill, int level) {
        skills.put(skill, level);
    }

    /**
     * Returns the cost paid through increaseLevel, or whatever maxLevel, zeroLevel or setLevel
     * last wrote to "level".
     */
    public Integer getTotalLevel() {
        return skills.get("level");
    }
    /**
     * Unknown names give 0 rather than null.
     */
    public Integer getLevel(String skill) {
        if (skills.containsKey(skill)) {
            return skills.get(skill);
        }
        return 0;
    }

    /**
     * The current level times the multiplier is truncated to int, then the total skills plus one
     * is added. For example, level 2, multiplier 1.5 and 3 total skills give 3 + 3 + 1 = 7.
     * Unknown names cost 0.
     */
    public Integer getCostToLevelSkill(String skill) {
        if (skills.containsKey(skill)) {
            return (int) (skills.get(skill) * main.config.levelMultiplier) + main.stats.get(id).getTotalSkills() + 1;
        }
        return 0;
    }

    /**
     * Each type is locked when its config value is above zero; a type with no entry (set as
     * unlocked) starts unlocked. Any other type gets only the "level" entry.
     */
    private void setSkills() {
        skills.put("level", 0);
        if (skillType.equals(SkillTypes.MELEE)) {
            lockStatus = main.config.locked.getOrDefault(SkillTypes.MELEE, 0) > 0;
            skills.put("Tough Skin", 0);
            skills.put("Fortitude", 0);
            skills.put("Weapon Master", 0);
            skills.put("Deadly Strike", 0);
            skills.put("Slash", 0);
        }
        else if (skillType.equals(SkillTypes.NATURE)) {
            lockStatus = main.config.locked.getOrDefault(SkillTypes.NATURE, 0) > 0;
            skills.put("Recovery", 0);
            skills.put("Summon Wolf", 0);
            skills.put("Thorns", 0);
            skills.put("Orb of Light", 0);
            skills.put("Dazzle", 0);
        }
        else if (skillType.equals(SkillTypes.RANGED)) {
            lockStatus = main.config.locked.getOrDefault(SkillTypes.RANGED, 0) > 0;
            skills.put("Arrow Master", 0);
            skills.put("Bow Master", 0);
            skills.put("Sniper", 0);
            skills.put("Swiftness", 0);
            skills.put("Vanish", 0);
        }
        else if (skillType.equals(SkillTypes.MYSTIC)) {
            lockStatus = main.config.locked.getOrDefault(SkillTypes.MYSTIC, 0) > 0;
            skills.put("Concentration", 0);
            skills.put("Shield", 0);
            skills.put("Snare", 0);
            skills.put("Drain", 0);
            skills.put("Destruction", 0);
        }
        else if (skillType.equals(SkillTypes.PASSIVE)) {
            lockStatus = main.config.locked.getOrDefault(SkillTypes.PASSIVE, 0) > 0;
            skills.put("Fishing", 0);
            skills.put("Logging", 0);
            skills.put("Luck", 0);
            skills.put("Mining", 0);
            skills.put("Smelting", 0);
            skills.put("Cooking", 0);
        }
    }

    public void increaseLevel(String skill) {
        Player player = Bukkit.getPlayer(id);
        // The cost is computed before the name is checked, so an unknown skill gets 0 here and is
        // rejected further down.
        int cost = getCostToLevelSkill(skill);
        int bank;
        if (main.config.useEconomy) {
            bank = main.stats.get(id).getBank(skillType);
        } else {
            // Without economy, the player's experience level is the currency.
            bank = player.getLevel();
        }
        if (skills.containsKey(skill)) {
            if (bank >= cost) {
                if (main.config.useEconomy) {
                    main.stats.get(id).removeBank(cost, skillType);
                } else {
                    player.setLevel(player.getLevel() - cost);
                }
                skills.put(skill, skills.get(skill) + 1);
                // Adds the cost just paid, so "level" tracks spending rather than upgrade count.
                skills.put("level", skills.get("level") + cost);
                player.sendMessage("You leveled up " + ChatColor.YELLOW + skill);
                // Passive upgrades leave the total-skill counter alone, so they do not make later
                // upgrades dearer in any type.
                if (!skillType.equals(SkillTypes.PASSIVE)) {
                    main.stats.get(id).increaseTotalSkills();
                }
            } else {
                if (main.config.useEconomy) {
                    player.sendMessage("You do not have enough in your bank to train " + ChatColor.YELLOW + skill);
                } else {
                    player.sendMessage("You do not have enough levels to train " + ChatColor.YELLOW + skill);
                }
            }
        } else {
            player.sendMessage("Skill not found.");
        }
    }
}
