/*
 * Builds and handles the passive-skills row of a skills inventory menu, reading each player's data
 * from Skills.get().stats by UUID. load fills one nine-slot row for a page: a wool header in the
 * first slot, six skill icons in slots 2 to 7 only while the skill group is unlocked, and a
 * credits item in the last slot when the economy is on. click takes the uncolored name of the
 * clicked item. The header name pays to unlock the group with money or experience levels, and a
 * skill name raises that skill by one while it is below the cap. skillNames registers those same
 * seven names in main.skillList under PASSIVE.
 */
package com.lanmetix.skills.handlers;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.attributes.Attributes;
import com.lanmetix.skills.config.Defaults;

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

public class PassiveSkills {
    /**
     * Supplies config and skillList, while player stats are read through the static Skills.get()
     * instead.
     */
    private final Skills main;

    public PassiveSkills(Skills skills) {
        main = skills;
    }

    public void load(int page, Inventory inv, UUID id) {
        // Each page owns one inventory row of nine slots, so page 1 starts at slot 0 and page 3 at
        // slot 18; a page below 1 yields a negative slot.
        int row = ((page - 1) * 9);

        // The header is placed whether or not the group is locked, so it is the one item a locked
        // player can click to unlock.
        inv.setItem(row, new ItemStack(getSkill(id)));
        // While locked, slots 2 to 7 are left untouched and slot 1 is never set.
        if (!Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLockStatus()) {
            inv.setItem(row + 2, new ItemStack(getSmeltingLevel(id)));
            inv.setItem(row + 3, new ItemStack(getMiningLevel(id)));
            inv.setItem(row + 4, new ItemStack(getFishingLevel(id)));
            inv.setItem(row + 5, new ItemStack(getLoggingLevel(id)));
            inv.setItem(row + 6, new ItemStack(getCookingLevel(id)));
            inv.setItem(row + 7, new ItemStack(getLuckLevel(id)));
        }
        // The credits item depends only on useEconomy, not on the lock state.
        if (main.config.useEconomy)
            inv.setItem(row + 8, new ItemStack(getBank(id)));

    }

    /**
     * skill must be the plain name with no color codes, because it is compared with uncolored text
     * below.
     */
    public void click(String skill, UUID id) {
        Player p = Bukkit.getPlayer(id);


        // stripColor on a literal that has no color codes returns it unchanged, so this is a plain
        // match on the header name, whose display text is shown in blue.
        if (skill.equals(ChatColor.stripColor("Passive Skills"))) {
            // Clicking the header after the group is already unlocked does nothing.
            if (Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLockStatus()) {
                if (main.config.useEconomy) {
                    // The check is strictly greater, so a balance equal to the cost is refused:
                    // with a cost of 500, a balance of 500 gets NOT_ENOUGH_MONEY and 501 leaves 1.
                    if (Skills.econ.getBalance(p.getName()) > main.config.locked.get(SkillTypes.PASSIVE)) {
                        Skills.econ.withdrawPlayer(p.getName(), main.config.locked.get(SkillTypes.PASSIVE));
                        p.sendMessage(ChatColor.WHITE + "[UNLOCKED] You have unlocked " + "Passive Skills");
                        // The lock flag is cleared only after the withdrawal, and the menu closes
                        // in both outcomes.
                        Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).setLockStatus(false);
                        p.closeInventory();
                    } else {
                        p.closeInventory();
                        p.sendMessage(Defaults.NOT_ENOUGH_MONEY);
                    }
                } else {
                    // Without an economy the cost is taken from experience levels with the same
                    // strict test: a cost of 30 refuses a player at level 30 and leaves a player
                    // at level 31 with 1.
                    if (p.getLevel() > main.config.locked.get(SkillTypes.PASSIVE)) {
                        p.setLevel(p.getLevel() - main.config.locked.get(SkillTypes.PASSIVE));
                        p.sendMessage(ChatColor.WHITE + "[UNLOCKED] You have unlocked " + "Passive Skills");
                        Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).setLockStatus(false);
                        p.closeInventory();
                    } else {
                        p.closeInventory();
                        p.sendMessage(Defaults.NOT_ENOUGH_LEVELS);
                    }
                }
            }
        } else {
            // Names without a case fall through silently. This method checks no balance or bank
            // before increaseLevel.
            switch (skill) {
                case "Fishing":
                    // For example, with SKILL_CAP 5 a level of 4 rises to 5 and the menu closes.
                    // At level 5 the click is ignored and the menu stays open.
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Fishing") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).increaseLevel("Fishing");
                        p.closeInventory();
                    }
                    break;
                case "Logging":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Logging") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).increaseLevel("Logging");
                        p.closeInventory();
                    }
                    break;
                case "Luck":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Luck") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).increaseLevel("Luck");
                        p.closeInventory();
                    }
                    break;
                case "Mining":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Mining") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).increaseLevel("Mining");
                        p.closeInventory();
                    }
                    break;
                case "Smelting":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Smelting") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).increaseLevel("Smelting");
                        p.closeInventory();
                    }
                    break;
                case "Cooking":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Cooking") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).increaseLevel("Cooking");
                        p.closeInventory();
                    }
                    break;
            }
        }


    }

    /**
     * Builds the header item, which is white wool named in blue. Its lore shows the unlock cost
     * while locked and the group's total level once unlocked.
     */
    private ItemStack getSkill(UUID id) {
        // GUI items
        List<String> lore = new ArrayList<>();

        Wool wool;
        wool = new Wool(DyeColor.WHITE);

        ItemStack item = wool.toItemStack(1);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.BLUE + "Passive Skills");

        lore.add("");
        if (Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLockStatus()) {
            lore.add(ChatColor.RED + "LOCKED - Click to unlock");
            String suffix;
            if (main.config.useEconomy) {
                suffix = "$";
            } else {
                suffix = " levels";
            }
            // The suffix follows the payment mode, so a cost of 500 reads "Cost to unlock: 500$"
            // with an economy and "500 levels" without one.
            lore.add(ChatColor.WHITE + "Cost to unlock: " + ChatColor.GOLD + main.config.locked.get(SkillTypes.PASSIVE) + suffix);
        } else
            lore.add(ChatColor.WHITE + "Current Level: " + ChatColor.GOLD + Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getTotalLevel());
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Builds the Mining icon. The cost line is dropped once the level reaches SKILL_CAP, and
     * "Fully trained." appears only when the level equals the cap exactly.
     */
    private ItemStack getMiningLevel(UUID id) {
        List<String> lore = new ArrayList<>();

        ItemStack item = new ItemStack(Material.DIAMOND_PICKAXE);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.PASSIVE.COLOR + "Mining");

        int level = Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Mining");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getCostToLevelSkill("Mining");
        lore.add(ChatColor.WHITE + "+20% Chance for double drop");
        lore.add(ChatColor.WHITE + "Earn XP for mining special blocks");
        lore.add("");
        lore.add("Your level: " + level);
        if (level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        lore.add("");
        if (level > 0) {
            // The shown chance is 20% per level, so level 3 reads 60%. Level 0 shows the untrained
            // text instead.
            lore.add(ChatColor.BLUE + "Current chance: " + (level * 20) + "%");
        } else lore.add(Defaults.UNTRAINED);
        if (level == main.config.SKILL_CAP) lore.add(ChatColor.GOLD + "Fully trained.");
        meta.setLore(lore);
        item.setItemMeta(meta);

        // Set the tool's attack damage attribute to zero
        Attributes attributes = new Attributes(item);
        // The pickaxe icon is given an attack damage attribute of 0.
        attributes.add(Attributes.Attribute.newBuilder().name("Damage")
                .type(Attributes.AttributeType.GENERIC_ATTACK_DAMAGE)
                .amount(0.0d)
                .build());

        // Returns the stack from the Attributes wrapper rather than item, so the shown icon is the
        // one that carries the damage attribute.
        return attributes.getStack();
    }

    /**
     * Builds the Smelting icon with the same layout and damage-attribute step as Mining. The
     * chance is also 20% per level.
     */
    private ItemStack getSmeltingLevel(UUID id) {
        List<String> lore = new ArrayList<>();

        ItemStack item = new ItemStack(Material.IRON_PICKAXE);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.PASSIVE.COLOR + "Smelting");

        int level = Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Smelting");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getCostToLevelSkill("Smelting");
        lore.add(ChatColor.WHITE + "Receive 2x items from Furnace");
        lore.add(ChatColor.WHITE + "+20% Chance per level");
        lore.add(ChatColor.WHITE + "Earn XP for smelting");
        lore.add("");
        lore.add("Your level: " + level);
        if (level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        lore.add("");
        if (level > 0) {
            lore.add(ChatColor.BLUE + "Current chance: " + (level * 20) + "%");
        } else lore.add(Defaults.UNTRAINED);
        if (level == main.config.SKILL_CAP) lore.add(ChatColor.GOLD + "Fully trained.");
        meta.setLore(lore);
        item.setItemMeta(meta);

        Attributes attributes = new Attributes(item);
        attributes.add(Attributes.Attribute.newBuilder().name("Damage")
                .type(Attributes.AttributeType.GENERIC_ATTACK_DAMAGE)
                .amount(0.0d)
                .build());

        return attributes.getStack();
    }

    /**
     * Builds the Luck icon. The bonus XP equals the level, so level 4 shows 4, and the icon gets
     * no attribute step.
     */
    private ItemStack getLuckLevel(UUID id) {
        List<String> lore = new ArrayList<>();

        ItemStack item = new ItemStack(Material.RABBIT_FOOT);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.PASSIVE.COLOR + "Luck");

        int level = Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Luck");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getCostToLevelSkill("Luck");
        lore.add(ChatColor.WHITE + "+1 Bonus XP");
        lore.add(ChatColor.WHITE + "Per level");
        lore.add("");
        lore.add("Your level: " + level);
        if (level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        lore.add("");
        if (level > 0) {
            lore.add(ChatColor.BLUE + "Bonus XP: " + ChatColor.WHITE + level);
        } else lore.add(Defaults.UNTRAINED);
        if (level == main.config.SKILL_CAP) lore.add(ChatColor.GOLD + "Fully trained.");
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Builds the Logging icon. The chance is 20% per level and the plank count is level + 1, so
     * level 2 reads 40% and 3 planks.
     */
    private ItemStack getLoggingLevel(UUID id) {
        List<String> lore = new ArrayList<>();

        ItemStack item = new ItemStack(Material.DIAMOND_AXE);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.PASSIVE.COLOR + "Logging");

        int level = Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Logging");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getCostToLevelSkill("Logging");
        lore.add(ChatColor.WHITE + "Receive planks from logs");
        lore.add(ChatColor.WHITE + "+20% Chance per level");
        lore.add(ChatColor.WHITE + "+1 plank per level");
        lore.add("");
        lore.add("Your level: " + level);
        if (level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        // The blank spacer line is added only for trained levels here, so an untrained player sees
        // the untrained text straight after the level lines.
        if (level > 0) {
            lore.add("");
            lore.add(ChatColor.BLUE + "Current chance: " + ChatColor.WHITE + level * 20 + "%");
            lore.add(ChatColor.BLUE + "Planks received: " + ChatColor.WHITE + (level + 1));
        } else lore.add(Defaults.UNTRAINED);
        if (level == main.config.SKILL_CAP) lore.add(ChatColor.GOLD + "Fully trained.");
        meta.setLore(lore);
        item.setItemMeta(meta);

        Attributes attributes = new Attributes(item);
        attributes.add(Attributes.Attribute.newBuilder().name("Damage")
                .type(Attributes.AttributeType.GENERIC_ATTACK_DAMAGE)
                .amount(0.0d)
                .build());

        return attributes.getStack();
    }

    /**
     * Builds the Cooking icon, whose lore has no chance line. Untrained and "Fully trained." are
     * exclusive branches, so a cap of 0 would show only the untrained text.
     */
    private ItemStack getCookingLevel(UUID id) {
        List<String> lore = new ArrayList<>();

        ItemStack item = new ItemStack(Material.CAKE);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.PASSIVE.COLOR + "Cooking");

        int level = Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Cooking");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getCostToLevelSkill("Cooking");
        lore.add(ChatColor.WHITE + "Gain access to special recipes");
        lore.add(ChatColor.WHITE + "Make powerful buff food");
        lore.add(ChatColor.WHITE + "/food to open recipe book");
        lore.add("");
        lore.add("Your level: " + level);
        if (level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        if (level == 0)
            lore.add(Defaults.UNTRAINED);
        else if (level == main.config.SKILL_CAP)
            lore.add(ChatColor.GOLD + "Fully trained.");
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Builds the Fishing icon. The chance is 10% per level and the bonus XP equals the level, so
     * level 3 reads 30% and 3.
     */
    private ItemStack getFishingLevel(UUID id) {
        List<String> lore = new ArrayList<>();

        ItemStack item = new ItemStack(Material.FISHING_ROD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.PASSIVE.COLOR + "Fishing");

        int level = Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getLevel("Fishing");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.PASSIVE).getCostToLevelSkill("Fishing");
        lore.add(ChatColor.WHITE + "Chance for special drops");
        lore.add(ChatColor.WHITE + "+1 XP per level");
        lore.add(ChatColor.WHITE + "+10% Chance per level");
        lore.add("");
        lore.add("Your level: " + level);
        if (level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        lore.add("");
        if (level > 0) {
            lore.add(ChatColor.BLUE + "Current chance: " + ChatColor.WHITE + (level * 10) + "%");
            lore.add(ChatColor.BLUE + "Bonux XP: " + ChatColor.WHITE + level);
        } else lore.add(Defaults.UNTRAINED);
        if (level == main.config.SKILL_CAP) lore.add(ChatColor.GOLD + "Fully trained.");
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Shows the player's passive credit bank from stats. It is placed only when useEconomy is set.
     */
    private ItemStack getBank(UUID id) {
        ItemStack item = new ItemStack(Material.GOLD_INGOT);
        ItemMeta meta = item.getItemMeta();

        List<String> lore = new ArrayList<>();

        meta.setDisplayName(ChatColor.GOLD + "Passive" + ChatColor.WHITE + " Skill Credits");
        lore.add("");
        lore.add(ChatColor.WHITE + "Your bank: " + ChatColor.YELLOW + Skills.get().stats.get(id).getBank(SkillTypes.PASSIVE));
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Registers the header name and the six skill names under PASSIVE. The keys must stay the same
     * text as click's header check and switch labels, or registered names will not match a branch.
     */
    public void skillNames() {
        main.skillList.put("Passive Skills", SkillTypes.PASSIVE);

        main.skillList.put("Fishing", SkillTypes.PASSIVE);
        main.skillList.put("Logging", SkillTypes.PASSIVE);
        main.skillList.put("Luck", SkillTypes.PASSIVE);
        main.skillList.put("Mining", SkillTypes.PASSIVE);
        main.skillList.put("Smelting", SkillTypes.PASSIVE);
        main.skillList.put("Cooking", SkillTypes.PASSIVE);
    }
}
