/*
 * Builds the Ranged row of a paged skills inventory and reacts to clicks on its items, reading
 * each player's Ranged data through Skills.get().stats. Items are built fresh from the player's
 * current level, upgrade cost and the configured SKILL_CAP, and a chosen page number decides which
 * nine-slot row they go into. A click either unlocks the whole category by spending money or
 * experience levels, or raises one named skill by a single level. The same display names are
 * registered in main.skillList against RANGED, and click expects those plain names.
 */
package com.lanmetix.skills.handlers;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.config.Defaults;
import com.lanmetix.skills.utils.SkillPlaceholder;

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

/**
 * Keeps no per-player state of its own; every method looks up the player's Ranged record by UUID
 * on each call, so results always reflect the latest stored levels.
 */
public class RangedSkills {
    // Instance of the main class
    private final Skills main;

    public RangedSkills(Skills skills) {
        this.main = skills;
    }

    /**
     * Loads items to the GUI based on the page number
     * @param page - The page number
     * @param inv - The inventory
     * @param id - Players UUID
     */
    public void load(int page, Inventory inv, UUID id) {
        // Each page gets one row of nine slots, so page 1 starts at slot 0 and page 2 at slot 9; a
        // page below 1 gives a negative slot.
        int row = (page - 1) * 9;
        // The category icon always goes in the row's first slot, locked or not, so a locked player
        // still has something to click to unlock.
        inv.setItem(row, new ItemStack(getSkill(id)));
        // Skill items fill slots 2 to 6 only once the category is unlocked; slots 1 and 7 are left
        // empty in either case.
        if (!Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getLockStatus()) {
            // With the arrows option off, Arrow Master keeps its slot but shows a placeholder, so
            // the other skills stay in the same positions.
            if (main.config.useArrowsAPI) {
                inv.setItem(row + 2, new ItemStack(getArrowMasterLevel(id)));
            } else {
                inv.setItem(row + 2, SkillPlaceholder.get());
            }
            inv.setItem(row + 3, new ItemStack(getBowMasterLevel(id)));
            inv.setItem(row + 4, new ItemStack(getSniperLevel(id)));
            inv.setItem(row + 5, new ItemStack(getSwiftnessLevel(id)));
            inv.setItem(row + 6, new ItemStack(getVanishLevel(id)));
        }

        // The bank item sits in the row's last slot and is shown only when economy mode is on.
        if (main.config.useEconomy) {
            inv.setItem(row + 8, new ItemStack(getBank(id)));
        }
    }

    /**
     * Handles a click on a Ranged skill item
     * @param displayName The skill display name
     * @param id Players UUID
     */
    public void click(String displayName, UUID id) {
        Player p = Bukkit.getPlayer(id);

        // Stripping colour from a literal with no colour codes leaves plain "Ranged Skills", so
        // the caller must pass the name without colour.
        if (displayName.equals(ChatColor.stripColor("Ranged Skills"))) {
            // A click on the icon of an already unlocked category falls through and does nothing.
            if (Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getLockStatus()) {
                if (main.config.useEconomy) {
                    // The balance must be strictly greater than the cost, so with a cost of 100 a
                    // balance of exactly 100 is refused.
                    if (Skills.econ.getBalance(p.getName()) > main.config.locked.get(SkillTypes.RANGED)) {
                        Skills.econ.withdrawPlayer(p.getName(), main.config.locked.get(SkillTypes.RANGED));
                        p.sendMessage(ChatColor.WHITE + "[UNLOCKED] You have unlocked " + "Ranged Skills");
                        // The lock flag is cleared only after payment succeeds; the inventory is
                        // then closed so the next open rebuilds the row with the skill items.
                        Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).setLockStatus(false);
                        p.closeInventory();
                    } else {
                        p.closeInventory();
                        p.sendMessage(Defaults.NOT_ENOUGH_MONEY);
                    }
                } else {
                    // Without economy the cost is taken from experience levels, again requiring
                    // strictly more, so 30 levels against a cost of 30 is refused, while 35 leaves
                    // 5.
                    if (p.getLevel() > main.config.locked.get(SkillTypes.RANGED)) {
                        p.setLevel(p.getLevel() - main.config.locked.get(SkillTypes.RANGED));
                        p.sendMessage(ChatColor.WHITE + "[UNLOCKED] You have unlocked " + "Ranged Skills");
                        Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).setLockStatus(false);
                        p.closeInventory();
                    } else {
                        p.closeInventory();
                        p.sendMessage(Defaults.NOT_ENOUGH_LEVELS);
                    }
                }
            }
        } else {

            // Names that match no case fall through with no effect, and the inventory is closed
            // only when a level is actually added, so clicking a capped skill leaves the menu
            // open.
            switch (displayName) {
                case "Arrow Master":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Arrow Master") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).increaseLevel("Arrow Master");
                        p.closeInventory();
                    }
                    break;
                case "Bow Master":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Bow Master") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).increaseLevel("Bow Master");
                        p.closeInventory();
                    }
                    break;
                case "Sniper":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Sniper") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).increaseLevel("Sniper");
                        p.closeInventory();
                    }
                    break;
                case "Swiftness":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Swiftness") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).increaseLevel("Swiftness");
                        p.closeInventory();
                    }
                    break;
                case "Vanish":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Vanish") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).increaseLevel("Vanish");
                        p.closeInventory();
                    }
                    break;
            }
        }
    }

    /**
     * Retrieves the skill icon for Ranged skills
     */
    private ItemStack getSkill(UUID id) {
        List<String> lore = new ArrayList<>();
        // The icon is silver wool built through the Wool material data class rather than a plain
        // Material.
        Wool wool = new Wool(DyeColor.SILVER);
        ItemStack item = wool.toItemStack(1);
        ItemMeta meta = item.getItemMeta();
        String t;

        meta.setDisplayName(ChatColor.BLUE + "Ranged Skills");
        lore.add("");
        if (Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getLockStatus()) {
            lore.add(ChatColor.RED + "LOCKED - Click to unlock");
            // The unit text follows the same economy switch that click uses, so a cost of 500
            // reads "500$" with economy and "500 levels" without.
            if (main.config.useEconomy) {
                t = "$";
            } else {
                t = " levels";
            }
            lore.add(ChatColor.WHITE + "Cost to unlock: " + ChatColor.GOLD + main.config.locked.get(SkillTypes.RANGED) + t);
        } else {
            // Once unlocked, the icon shows the summed level from getTotalLevel instead of any
            // cost.
            lore.add(ChatColor.WHITE + "Current Level: " + ChatColor.GOLD + Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getTotalLevel());
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Gets the skill item for Arrow Master
     */
    private ItemStack getArrowMasterLevel(UUID id) {
        List<String> lore = new ArrayList<>();

        ItemStack item = new ItemStack(Material.ARROW);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.RANGED.COLOR + "Arrow Master");

        // Level and cost are read from the same Ranged record, and cost is read even when it will
        // not be shown.
        int level = Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Arrow Master"),
            cost = Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getCostToLevelSkill("Arrow Master");
        lore.add(ChatColor.WHITE + "Ability to use special arrows");
        lore.add(ChatColor.WHITE + "Use /arrow to select arrow");
        lore.add("");
        lore.add("Your level: " + level);
        // The cost line is dropped once the skill reaches SKILL_CAP, so a capped item shows only
        // its level.
        if(level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        lore.add("");
        // Arrow Master has no numeric bonus line; level 0 shows the untrained text and the cap
        // adds the fully trained line, while levels in between add neither.
        if(level == 0) lore.add(Defaults.UNTRAINED);
        if(level == main.config.SKILL_CAP) lore.add(ChatColor.GOLD + "Fully trained.");

        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Gets the skill item for Bow Master
     */
    private ItemStack getBowMasterLevel(UUID id) {
        List<String> lore = new ArrayList<>();
        ItemStack item = new ItemStack(Material.BOW);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.RANGED.COLOR + "Bow Master");

        int level = Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Bow Master"),
            cost = Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getCostToLevelSkill("Bow Master");
        lore.add(ChatColor.WHITE + "+1 Bonus Bow Damage");
        lore.add("");
        lore.add("Your level: " + level);
        if(level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        lore.add("");
        // Bonus damage shown equals the level itself, matching the +1 per level in the lore, so
        // level 4 shows 4.
        if(level > 0) {
            lore.add(ChatColor.BLUE + "Bonus damage: " + level);
        } else {
            lore.add(Defaults.UNTRAINED);
        }
        if(level == main.config.SKILL_CAP) lore.add(ChatColor.GOLD + "Fully trained.");

        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Gets the skill item for Sniper
     */
    private ItemStack getSniperLevel(UUID id) {
        List<String> lore = new ArrayList<>();
        ItemStack item = new ItemStack(Material.GHAST_TEAR);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.RANGED.COLOR + "Sniper");

        int level = Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Sniper"),
            cost = Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getCostToLevelSkill("Sniper");

        lore.add(ChatColor.WHITE + "+3% Bow Crit Chance");
        lore.add("");
        lore.add("Your level: " + level);
        if(level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        lore.add("");
        // Level 0 shows the untrained text in place of a bonus line, as in the other skill items.
        if(level > 0) {
            // The shown chance is level times 3, as DamageEntityByEntity rolls it, so level 3 shows 9%.
            lore.add(ChatColor.BLUE + "Crit Chance: " +  level * 3 +"%");
        } else {
            lore.add(Defaults.UNTRAINED);
        }
        if(level == main.config.SKILL_CAP) lore.add(ChatColor.GOLD + "Fully trained.");

        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Gets the skill item for Swiftness
     */
    private ItemStack getSwiftnessLevel(UUID id) {
        List<String> lore = new ArrayList<>();
        ItemStack item = new ItemStack(Material.GOLD_BOOTS);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.RANGED.COLOR + "Swiftness");

        int level = Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Swiftness"),
                cost = Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getCostToLevelSkill("Swiftness");
        lore.add(ChatColor.WHITE + "+5% Sprint speed");
        lore.add("");
        lore.add("Your level: " + level);
        if(level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        lore.add("");
        if(level > 0) {
            // Speed bonus shown is five percent per level, so level 4 reads "20%".
            lore.add(ChatColor.BLUE + "Bonus speed: " +  level * 5 +"%");
        } else {
            lore.add(Defaults.UNTRAINED);
        }
        if(level == main.config.SKILL_CAP) lore.add(ChatColor.GOLD + "Fully trained.");

        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Gets the skill item for Vanish
     */
    private ItemStack getVanishLevel(UUID id) {
        List<String> lore = new ArrayList<>();
        ItemStack item = new ItemStack(Material.GLASS);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.RANGED.COLOR + "Vanish");

        int level = Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getLevel("Vanish"),
            cost = Skills.get().stats.get(id).getSkill(SkillTypes.RANGED).getCostToLevelSkill("Vanish");
        lore.add(ChatColor.WHITE + "Become invisible to players");
        lore.add(ChatColor.WHITE + "10 seconds per level");
        lore.add(ChatColor.WHITE + "x2 damage while invisible");
        lore.add(ChatColor.WHITE + "Cost 5 hunger");
        lore.add("");
        lore.add("Your level: " + level);
        if(level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        lore.add("");
        if(level > 0) {
            // The bonus line shows level times 3, so level 2 reads "Bonus damage: 6".
            lore.add(ChatColor.BLUE + "Bonus damage: " +  level * 3);
        } else {
            lore.add(Defaults.UNTRAINED);
        }
        if(level == main.config.SKILL_CAP) lore.add(ChatColor.GOLD + "Fully trained.");

        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Gets the bank for RANGED skills
     * @param id Players UUID
     */
    private ItemStack getBank(UUID id) {
        ItemStack item = new ItemStack(Material.GOLD_INGOT);
        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();

        meta.setDisplayName(ChatColor.GOLD + "Ranged" + ChatColor.WHITE + " Skill Credits");
        lore.add("");
        // The bank value is read from the player's stats for RANGED at build time and is not
        // refreshed while the inventory stays open.
        lore.add(ChatColor.WHITE + "Your bank: " + ChatColor.YELLOW + Skills.get().stats.get(id).getBank(SkillTypes.RANGED));

        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Adds all the Ranged skill names to the skill list
     */
    public void skillNames() {
        // These keys are the same plain names click compares against, so a renamed item must be
        // changed here and in click together.
        main.skillList.put("Ranged Skills", SkillTypes.RANGED);
        main.skillList.put("Arrow Master", SkillTypes.RANGED);
        main.skillList.put("Bow Master", SkillTypes.RANGED);
        main.skillList.put("Sniper", SkillTypes.RANGED);
        main.skillList.put("Swiftness", SkillTypes.RANGED);
        main.skillList.put("Vanish", SkillTypes.RANGED);
    }
}
