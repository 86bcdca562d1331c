/*
 * Builds the Mystic row of a skill menu inventory for one player and reacts to clicks on that row.
 * load fills one nine-slot row with a header item, the five skill items when the group is
 * unlocked, and a credits item when economy is on. click matches the clicked name and either
 * unlocks the group for money or experience levels, or raises one skill by a level up to the
 * configured cap. All player data is read fresh on each call from Skills.get().stats, keyed by
 * UUID, so what is shown and what is changed share one store. skillNames registers the clickable
 * names under SkillTypes.MYSTIC in main.skillList.
 */
package com.lanmetix.skills.handlers;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.config.Defaults;
import com.lanmetix.skills.skills.MysticShield;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;

public class MysticSkills {

    /**
     * Plugin instance given at construction, used for config, shieldManager and skillList. Player
     * stats are reached through the static Skills.get() instead.
     */
    private final Skills main;

    public MysticSkills(Skills skills) {
        this.main = skills;
    }

    /**
     * page is a 1-based row number and must be 1 or more. For example, page 2 gives row 9, so the
     * header goes in slot 9, the skills in slots 11 to 15 and the bank in slot 17. Slots 10 and 16
     * are left untouched.
     */
    public void load(int page, Inventory inv, UUID id) {
        // first slot of the given inventory row
        int row = (page - 1) * 9;
        // The ItemStack copy constructor places a copy of the freshly built stack.
        inv.setItem(row, new ItemStack(getSkill(id)));
        // A locked group shows only the header (and the bank when economy is on), so its skills
        // cannot be clicked from this row.
        if (!Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLockStatus()) {
            inv.setItem(row + 2, new ItemStack(getConcentrationLevel(id)));
            inv.setItem(row + 3, new ItemStack(getSnareLevel(id)));
            inv.setItem(row + 4, new ItemStack(getShieldLevel(id)));
            inv.setItem(row + 5, new ItemStack(getDrainLevel(id)));
            inv.setItem(row + 6, new ItemStack(getDestructionLevel(id)));
        }
        if (main.config.useEconomy) {
            inv.setItem(row + 8, new ItemStack(getBank(id)));
        }
    }

    /**
     * name is matched against plain text with no colour codes, so the caller must pass the item's
     * display name with colours removed. The player must be online, since p is used in every
     * branch that acts.
     */
    public void click(String name, UUID id) {
        Player p = Bukkit.getPlayer(id);
        if (name.equals(ChatColor.stripColor("Mystic Skills"))) {
            // Clicking the header of an already unlocked group does nothing.
            if (Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLockStatus()) {
                if (main.config.useEconomy) {
                    // The balance must be strictly greater than the cost. With a cost of 100, a
                    // balance of 100 is refused and a balance of 101 leaves 1.
                    if (Skills.econ.getBalance(p.getName()) > main.config.locked.get(SkillTypes.MYSTIC)) {
                        Skills.econ.withdrawPlayer(p.getName(), main.config.locked.get(SkillTypes.MYSTIC));
                        p.sendMessage(ChatColor.WHITE + "[UNLOCKED] You have unlocked " + "Mystic Skills");
                        Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).setLockStatus(false);
                        p.closeInventory();
                    } else {
                        p.closeInventory();
                        p.sendMessage(Defaults.NOT_ENOUGH_MONEY);
                    }
                } else {
                    // The same strict check applies to experience levels. With a cost of 30, level
                    // 30 is refused and level 31 drops to 1.
                    if (p.getLevel() > main.config.locked.get(SkillTypes.MYSTIC)) {
                        p.setLevel(p.getLevel() - main.config.locked.get(SkillTypes.MYSTIC));
                        p.sendMessage(ChatColor.WHITE + "[UNLOCKED] You have unlocked " + "Mystic Skills");
                        Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).setLockStatus(false);
                        p.closeInventory();
                    } else {
                        p.closeInventory();
                        p.sendMessage(Defaults.NOT_ENOUGH_LEVELS);
                    }
                }
            }
        } else {
            // Names that match none of the cases fall through the switch with no effect.
            switch (name) {
                // Each skill case raises the level by one only while it is below SKILL_CAP. At the
                // cap the click changes nothing and the inventory stays open.
                case "Drain":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Drain") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).increaseLevel("Drain");
                        p.closeInventory();
                    }
                    break;
                case "Concentration":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Concentration") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).increaseLevel("Concentration");
                        p.closeInventory();
                    }
                    break;
                case "Shield":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Shield") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).increaseLevel("Shield");
                        // A MysticShield is created only for a player who has none yet in
                        // shieldManager. Later Shield level-ups do not replace an existing one.
                        if (!main.shieldManager.containsKey(id) && Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Shield") > 0) {
                            main.shieldManager.put(id, new MysticShield(id));
                            // The message reports twice the new level. For example, level 3 gives
                            // 6.
                            int shield = Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Shield") * 2;
                            p.sendMessage(ChatColor.BLUE + "[SHIELD] Your shield has been restored to absorb " + ChatColor.YELLOW + shield + ChatColor.BLUE + " damage.");
                        }
                    }
                    // Unlike the other cases, Shield closes the inventory even when the level is
                    // already at the cap.
                    p.closeInventory();
                    break;
                case "Snare":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Snare") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).increaseLevel("Snare");
                        p.closeInventory();
                    }
                    break;
                case "Destruction":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Destruction") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).increaseLevel("Destruction");
                        p.closeInventory();
                    }
                    break;
            }
        }
    }

    /**
     * Builds the header as light blue wool. When locked, the lore shows the unlock cost followed
     * by "$" or " levels", for example "500$" with economy on. When unlocked, it shows the total
     * Mystic level.
     */
    private ItemStack getSkill(UUID id) {
        List<String> lore = new ArrayList<>();
        Wool wool = new Wool(DyeColor.LIGHT_BLUE);
        ItemStack item = wool.toItemStack(1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.BLUE + "Mystic Skills");
        lore.add("");
        if (Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLockStatus()) {
            lore.add(ChatColor.RED + "LOCKED - Click to unlock");
            String t;
            if (main.config.useEconomy) {
                t = "$";
            } else {
                t = " levels";
            }
            lore.add(ChatColor.WHITE + "Cost to unlock: " + ChatColor.GOLD + main.config.locked.get(SkillTypes.MYSTIC) + t);
        } else {
            lore.add(ChatColor.WHITE + "Current Level: " + ChatColor.GOLD + Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getTotalLevel());
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Each skill item follows the same pattern: level and cost are read from the stats, and the
     * cost line appears only below the cap. The current-effect line appears only above level 0,
     * with Defaults.UNTRAINED shown otherwise, and "Fully trained." appears only at exactly the
     * cap.
     */
    private ItemStack getConcentrationLevel(UUID id) {
        List<String> lore = new ArrayList<>();
        ItemStack item = new ItemStack(Material.REDSTONE);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Defaults.MYSTIC.COLOR + "Concentration");
        int level = Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Concentration");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getCostToLevelSkill("Concentration");
        // The shown value is three times the level. For example, level 4 displays "12 damage".
        int dmg = level * 3;
        lore.add(ChatColor.WHITE + "Resist stuns");
        lore.add(ChatColor.WHITE + "10% per level");
        lore.add("");
        lore.add("Your level: " + level);
        if (level < main.config.SKILL_CAP) {
            lore.add("Cost to level: " + cost);
        }
        lore.add("");
        if (level > 0) {
            lore.add(ChatColor.BLUE + "Current: " + ChatColor.RED + String.valueOf(dmg) + " damage");
        } else {
            lore.add(Defaults.UNTRAINED);
        }
        if (level == main.config.SKILL_CAP) {
            lore.add(ChatColor.GOLD + "Fully trained.");
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack getSnareLevel(UUID id) {
        List<String> lore = new ArrayList<>();
        ItemStack item = new ItemStack(Material.WEB);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Defaults.MYSTIC.COLOR + "Snare");
        int level = Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Snare");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getCostToLevelSkill("Snare");
        lore.add(ChatColor.WHITE + "Freezes targets in place");
        lore.add(ChatColor.WHITE + "Lasts 2 seconds");
        lore.add(ChatColor.WHITE + "+1 second per level");
        lore.add("");
        lore.add("Your level: " + level);
        if (level < main.config.SKILL_CAP) {
            lore.add("Cost to level: " + cost);
        }
        lore.add("");
        if (level > 0) {
            // Duration is level plus 2. For example, level 3 shows 5 seconds.
            lore.add(ChatColor.BLUE + "Current duration: " + (level + 2) + " seconds");
        } else {
            lore.add(Defaults.UNTRAINED);
        }
        if (level == main.config.SKILL_CAP) {
            lore.add(ChatColor.GOLD + "Fully trained.");
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack getShieldLevel(UUID id) {
        List<String> lore = new ArrayList<>();
        ItemStack item = new ItemStack(Material.RECORD_12);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Defaults.MYSTIC.COLOR + "Shield");
        int level = Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Shield");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getCostToLevelSkill("Shield");
        lore.add(ChatColor.WHITE + "Absorb 3 damage per level");
        lore.add("");
        lore.add("Your level: " + level);
        if (level < main.config.SKILL_CAP) {
            lore.add("Cost to level: " + cost);
        }
        lore.add("");
        if (level > 0) {
            // Shows three times the level. For example, level 2 gives 6 damage.
            lore.add(ChatColor.BLUE + "Current shield: " + (level * 3) + " damage");

        } else {
            lore.add(Defaults.UNTRAINED);
        }
        if (level == main.config.SKILL_CAP) {
            lore.add(ChatColor.GOLD + "Fully trained.");
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack getDrainLevel(UUID id) {
        List<String> lore = new ArrayList<>();
        ItemStack item = new ItemStack(Material.GOLDEN_APPLE);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Defaults.MYSTIC.COLOR + "Drain");
        int level = Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Drain");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getCostToLevelSkill("Drain");
        lore.add(ChatColor.WHITE + "Drain hearts over time");
        lore.add(ChatColor.WHITE + "1/2 heart per second");
        lore.add(ChatColor.WHITE + "lasts 1 second per level");
        lore.add("");
        lore.add("Your level: " + level);
        if (level < main.config.SKILL_CAP) {
            lore.add("Cost to level: " + cost);
        }
        lore.add("");
        if (level > 0) {
            // The current value equals the level in seconds. For example, level 5 shows 5 seconds.
            lore.add(ChatColor.BLUE + "Current: " + level + " seconds");
        } else {
            lore.add(Defaults.UNTRAINED);
        }
        if (level == main.config.SKILL_CAP) {
            lore.add(ChatColor.GOLD + "Fully trained.");
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack getDestructionLevel(UUID id) {
        List<String> lore = new ArrayList<>();
        ItemStack item = new ItemStack(Material.CAULDRON_ITEM);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Defaults.MYSTIC.COLOR + "Destruction");
        int level = Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getLevel("Destruction");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.MYSTIC).getCostToLevelSkill("Destruction");
        lore.add(ChatColor.WHITE + "9 Damage to surrounding");
        lore.add(ChatColor.WHITE + "+1 Damage per level");
        lore.add(ChatColor.WHITE + "+1 Area per level");
        lore.add(ChatColor.WHITE + "Cost: 5 hunger");
        lore.add("");
        lore.add("Your level: " + level);
        if (level < main.config.SKILL_CAP) {
            lore.add("Cost to level: " + cost);
        }
        lore.add("");
        // Here "Fully trained." is added before the current-damage line, so its order in the lore
        // differs from the other skill items.
        if (level == main.config.SKILL_CAP) {
            lore.add(ChatColor.GOLD + "Fully trained.");
        }
        if (level > 0) {
            // Damage is the level plus 10. For example, level 1 shows 11.
            lore.add(ChatColor.BLUE + "Current damage: " + (level + 10));
        } else {
            lore.add(Defaults.UNTRAINED);
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Shows the player's stored Mystic skill credits as read from the stats. load only places it
     * when economy is on.
     */
    private ItemStack getBank(UUID id) {
        ItemStack item = new ItemStack(Material.GOLD_INGOT);
        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();
        meta.setDisplayName(ChatColor.GOLD + "Mystic" + ChatColor.WHITE + " Skill Credits");
        lore.add("");
        lore.add(ChatColor.WHITE + "Your bank: " + ChatColor.YELLOW + Skills.get().stats.get(id).getBank(SkillTypes.MYSTIC));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Maps each clickable name to MYSTIC so a caller can route a click to this handler. The keys
     * must match the display names and the names tested in click, and calling this again
     * overwrites the same keys.
     */
    public void skillNames() {
        main.skillList.put("Mystic Skills", SkillTypes.MYSTIC);
        main.skillList.put("Drain", SkillTypes.MYSTIC);
        main.skillList.put("Concentration", SkillTypes.MYSTIC);
        main.skillList.put("Shield", SkillTypes.MYSTIC);
        main.skillList.put("Snare", SkillTypes.MYSTIC);
        main.skillList.put("Destruction", SkillTypes.MYSTIC);
    }
}
