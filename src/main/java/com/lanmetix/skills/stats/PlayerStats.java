/*
 * Holds one player's progress across the five skill types: a PlayerSkills per type, a per-type
 * bank starting at zero, a counter of non-passive upgrades, a name and a furnace location. The
 * constructor fills both maps for every type, so lookups for any of the five find a value.
 * PlayerSkills reads this object back through the plugin's stats map to price upgrades from the
 * counter and to draw on the bank.
 */
package com.lanmetix.skills.stats;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Location;

public class PlayerStats {

    private final Skills main;
    private final UUID pid;
    private String name;

    private final HashMap<SkillTypes, PlayerSkills> skills = new HashMap<>();
    private final HashMap<SkillTypes, Integer> bank = new HashMap<>();
    private Location furnace;
    /**
     * Shared by all types, so an upgrade in one non-passive type raises the cost in every type.
     */
    private Integer totalSkills;

    public PlayerStats(UUID playerId, Skills plugin) {
        main = plugin;
        pid = playerId;
        newPlayer();
    }

    private void newPlayer() {
        skills.put(SkillTypes.NATURE, new PlayerSkills(pid, SkillTypes.NATURE, main));
        skills.put(SkillTypes.RANGED, new PlayerSkills(pid, SkillTypes.RANGED, main));
        skills.put(SkillTypes.MELEE, new PlayerSkills(pid, SkillTypes.MELEE, main));
        skills.put(SkillTypes.MYSTIC, new PlayerSkills(pid, SkillTypes.MYSTIC, main));
        skills.put(SkillTypes.PASSIVE, new PlayerSkills(pid, SkillTypes.PASSIVE, main));
        bank.put(SkillTypes.NATURE, 0);
        bank.put(SkillTypes.RANGED, 0);
        bank.put(SkillTypes.MELEE, 0);
        bank.put(SkillTypes.MYSTIC, 0);
        bank.put(SkillTypes.PASSIVE, 0);
        totalSkills = 0;
    }

    public Location getFurnaceLocation() {
        return furnace;
    }
    public void setFurnaceLocation(Location location) {
        furnace = location;
    }

    public void increaseTotalSkills() {
        totalSkills++;
    }
    public Integer getTotalSkills() {
        return totalSkills;
    }
    public void setTotalSkills(Integer total) {
        totalSkills = total;
    }

    public String getName() {
        return name;
    }
    public void setName(String playerName) {
        name = playerName;
    }

    public Integer getBank(SkillTypes type) {
        return bank.get(type);
    }
    public void setBank(Integer amount, SkillTypes type) {
        bank.put(type, amount);
    }
    /**
     * The type must be one of the five seeded in newPlayer. A missing entry yields null, and
     * unboxing it throws NullPointerException.
     */
    public void addBank(Integer amount, SkillTypes type) {
        bank.put(type, bank.get(type) + amount);
    }
    /**
     * Has no floor at zero; increaseLevel compares the balance with the cost before calling this.
     */
    public void removeBank(Integer amount, SkillTypes type) {
        bank.put(type, bank.get(type) - amount);
    }

    public PlayerSkills getSkill(SkillTypes type) {
        return skills.get(type);
    }
    public void maxSkills() {
        for (PlayerSkills skillSet : skills.values()) {
            skillSet.maxLevel();
        }
    }
    /**
     * Resets levels only; banks and the total-skill counter keep their values.
     */
    public void zeroSkills() {
        for (PlayerSkills skillSet : skills.values()) {
            skillSet.zeroLevel();
        }
    }
}
