/*
 * Builds the melee page of the skills inventory menu for one player and applies clicks on it.
 * load() fills one nine-slot row with a header item; once the melee tree is unlocked, it also adds
 * one item per sub-skill and, with the economy on, a credits item. Each item's lore comes from the
 * player's stored levels and costs. click() uses the clicked display name either to unlock the
 * tree, paid in money or experience levels, or to raise one sub-skill by a level. skillNames()
 * registers the same display names so they map back to the melee type.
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

public class MeleeSkills {

    /**
     * Plugin instance that supplies the config values and the skill-name registry.
     */
    private final Skills main;

    public MeleeSkills(Skills s){
        this.main = s;
    }

    public void load(int page, Inventory inv, UUID id){

        // Each page owns one row of nine slots: page 1 starts at slot 0 and page 2 at slot 9.
        int row = ((page - 1)*9);
        inv.setItem(row, new ItemStack(getSkill(id)));
        // A locked tree shows only the header in the row's first slot; sub-skills go in slots 2 to
        // 6, and the credits item goes in slot 8 only when the economy is on.
        if (!Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getLockStatus()) {
            inv.setItem(row + 2, new ItemStack(getWeaponMasterLevel(id)));
            inv.setItem(row + 3, new ItemStack(getDeadlyStrikeLevel(id)));
            inv.setItem(row + 4, new ItemStack(getSlashLevel(id)));
            inv.setItem(row + 5, new ItemStack(getToughSkinLevel(id)));
            inv.setItem(row + 6, new ItemStack(getFortitudeLevel(id)));
            if (main.config.useEconomy)
                inv.setItem(row + 8, new ItemStack(getBank(id)));
        }
    }

    public void click(String name, UUID id){
        // Bukkit returns null for a player who is not online, so this method assumes the clicking
        // player is online.
        Player p = Bukkit.getServer().getPlayer(id);

        // The literal has no color codes, so this compares against plain "Melee Skills"; a header
        // click on a tree that is already unlocked does nothing.
        if(name.equals(ChatColor.stripColor("Melee Skills"))){
            if (Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getLockStatus()) {
                if (main.config.useEconomy) {
                    // The balance must be strictly above the cost: with a cost of 10, a balance of
                    // exactly 10 is refused.
                    if (Skills.econ.getBalance(p.getName()) > main.config.locked.get(SkillTypes.MELEE)) {
                        Skills.econ.withdrawPlayer(p.getName(), main.config.locked.get(SkillTypes.MELEE));
                        p.sendMessage(ChatColor.WHITE + "[UNLOCKED] You have unlocked " + "Melee Skills");
                        Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).setLockStatus(false);
                        p.closeInventory();
                    } else {
                        p.closeInventory();
                        p.sendMessage(Defaults.NOT_ENOUGH_MONEY);

                    }
                } else {
                    // The same strict rule applies to experience levels: a cost of 5 needs at
                    // least level 6, which leaves the player at level 1 after the deduction.
                    if (p.getLevel() > main.config.locked.get(SkillTypes.MELEE)) {
                        p.setLevel(p.getLevel() - main.config.locked.get(SkillTypes.MELEE));
                        p.sendMessage(ChatColor.WHITE + "[UNLOCKED] You have unlocked " + "Melee Skills");
                        Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).setLockStatus(false);
                        p.closeInventory();
                    } else {
                        p.closeInventory();
                        p.sendMessage(Defaults.NOT_ENOUGH_LEVELS);

                    }
                }
            }
        } else {
            // Names not listed here do nothing; at SKILL_CAP a click is ignored and the inventory
            // stays open.
            switch (name) {
                case "Weapon Master":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Weapon Master") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).increaseLevel("Weapon Master");
                        p.closeInventory();
                    }
                    break;
                case "Deadly Strike":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Deadly Strike") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).increaseLevel("Deadly Strike");
                        p.closeInventory();
                    }
                    break;
                case "Tough Skin":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Tough Skin") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).increaseLevel("Tough Skin");
                        p.closeInventory();
                    }
                    break;
                case "Fortitude":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Fortitude") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).increaseLevel("Fortitude");
                        // Max health is recomputed from the new level as base 20 plus 2 per level,
                        // so level 3 gives 26, the same amount the Fortitude item's modifier
                        // shows.
                        Bukkit.getPlayer(id).setMaxHealth(20 + (Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Fortitude") * 2));
                        p.closeInventory();
                    }
                    break;
                case "Slash":
                    if (Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Slash") < main.config.SKILL_CAP) {
                        Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).increaseLevel("Slash");
                        p.closeInventory();
                    }
                    break;
            }
        }
    }

    /**
     * Header item: red wool whose lore shows the unlock cost while the tree is locked, or the
     * tree's total level once it is unlocked.
     */
    private ItemStack getSkill(UUID id){
        List<String> lore = new ArrayList<>();
        Wool wool = new Wool(DyeColor.RED);
        ItemStack item = wool.toItemStack(1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.BLUE + "Melee Skills");
        lore.add("");
        if(Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getLockStatus()){
            lore.add(ChatColor.RED + "LOCKED - Click to unlock");
            String t;
            // The suffix follows the number, so costs read as "10$" or "10 levels".
            if(main.config.useEconomy) t = "$";
            else t = " levels";
            lore.add(ChatColor.WHITE + "Cost to unlock: " + ChatColor.GOLD + main.config.locked.get(SkillTypes.MELEE) + t);
        } else lore.add(ChatColor.WHITE + "Current Level: " + ChatColor.GOLD + Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getTotalLevel());
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Sword icon whose lore lists the per-level bonuses, the player's level, and the cost to level
     * while below the cap.
     */
    private ItemStack getWeaponMasterLevel(UUID id){
        List<String> lore = new ArrayList<>();
        ItemStack item = new ItemStack(Material.IRON_SWORD);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Defaults.MELEE.COLOR + "Weapon Master");
        int level = Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Weapon Master");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getCostToLevelSkill("Weapon Master");
        // Half a point of attack damage per level; for example, level 3 gives a 1.5 modifier on
        // the displayed sword.
        double dmg = level * 0.5;
        lore.add(ChatColor.WHITE + "+.5 Damage");
        lore.add(ChatColor.WHITE + "Restores .5 hunger");
        lore.add("");
        lore.add("Your level: " + level);
        // The cost line appears only below the cap, and the fully trained note needs the level to
        // equal the cap exactly, so a level above the cap shows neither.
        if(level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        if(level == 0){
            lore.add("");
            lore.add(Defaults.UNTRAINED);
        }
        if(level == main.config.SKILL_CAP) {
            lore.add("");
            lore.add(ChatColor.GOLD + "Fully trained.");
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        // The modifier is attached through the Attributes wrapper, and the wrapper's stack, not
        // item, is what the menu receives.
        Attributes attributes = new Attributes(item);
        attributes.add(Attributes.Attribute.newBuilder()
                .name("Damage")
                .type(Attributes.AttributeType.GENERIC_ATTACK_DAMAGE)
                .amount(dmg)
                .build());
        return attributes.getStack();
    }

    private ItemStack getDeadlyStrikeLevel(UUID id){
        List<String> lore = new ArrayList<>();
        ItemStack item = new ItemStack(Material.GOLD_SWORD);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Defaults.MELEE.COLOR + "Deadly Strike");
        int level = Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Deadly Strike");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getCostToLevelSkill("Deadly Strike");
        lore.add(ChatColor.WHITE + "+1% Critical chance");
        lore.add("");
        lore.add("Your level: " + level);
        if(level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        lore.add("");
        // The lore reports the bonus as one percent per level; for example, level 4 reads "Bonus
        // chance: 4%".
        if(level > 0) lore.add(ChatColor.BLUE + "Bonus chance: " + level + "%");
        else lore.add(Defaults.UNTRAINED);
        if(level == main.config.SKILL_CAP) lore.add(ChatColor.GOLD + "Fully trained.");
        meta.setLore(lore);
        item.setItemMeta(meta);
        Attributes attributes = new Attributes(item);
        // The attack damage modifier here is fixed at 0 regardless of level.
        attributes.add(Attributes.Attribute.newBuilder()
                .name("Damage")
                .type(Attributes.AttributeType.GENERIC_ATTACK_DAMAGE)
                .amount(0)
                .build());
        return attributes.getStack();
    }

    private ItemStack getSlashLevel(UUID id){
        List<String> lore = new ArrayList<>();
        ItemStack item = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Defaults.MELEE.COLOR + "Slash");
        int level = Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Slash");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getCostToLevelSkill("Slash");
        lore.add(ChatColor.WHITE + "Deals 1 heart of bleed damage");
        lore.add(ChatColor.WHITE + "Lasts 1 second per level");
        lore.add(ChatColor.WHITE + "Cost: 5 hunger");
        lore.add(ChatColor.WHITE + "Cooldown: 10 Seconds");
        lore.add("");
        lore.add("Your level: " + level);
        if(level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        // The lore gives the bleed duration as one second per level; the untrained line has no
        // blank line before it, unlike the other items.
        if(level > 0) {
            lore.add("");
            lore.add(ChatColor.BLUE + "Bleed duration: " + level + " seconds");
        }
        else lore.add(Defaults.UNTRAINED);
        if(level == main.config.SKILL_CAP) lore.add(ChatColor.GOLD + "Fully trained.");
        meta.setLore(lore);
        item.setItemMeta(meta);
        Attributes attributes = new Attributes(item);
        attributes.add(Attributes.Attribute.newBuilder()
                .name("Damage")
                .type(Attributes.AttributeType.GENERIC_ATTACK_DAMAGE)
                .amount(0)
                .build());
        return attributes.getStack();
    }

    private ItemStack getToughSkinLevel(UUID id){
        List<String> lore = new ArrayList<>();
        // Unlike the other sub-skill items, this one gets no attribute modifier and is returned as
        // built.
        ItemStack item = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Defaults.MELEE.COLOR + "Tough Skin");
        int level = Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Tough Skin");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getCostToLevelSkill("Tough Skin");
        lore.add(ChatColor.WHITE + "1% Absorbtion");
        lore.add("");
        lore.add("Your level: " + level);
        if(level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        lore.add("");
        // The absorb value is shown as one percent per level.
        if(level > 0) lore.add(ChatColor.BLUE + "Current Absorb: " + level + "%");
        else lore.add(Defaults.UNTRAINED);
        if(level == main.config.SKILL_CAP) lore.add(ChatColor.GOLD + "Fully trained.");
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack getFortitudeLevel(UUID id){
        List<String> lore = new ArrayList<>();
        ItemStack item = new ItemStack(Material.APPLE);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Defaults.MELEE.COLOR + "Fortitude");
        int level = Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getLevel("Fortitude");
        int cost = Skills.get().stats.get(id).getSkill(SkillTypes.MELEE).getCostToLevelSkill("Fortitude");
        lore.add(ChatColor.WHITE + "+2 Max Health");
        lore.add("");
        lore.add("Your level: " + level);
        if(level < main.config.SKILL_CAP) lore.add("Cost to level: " + cost);
        if(level == 0){
            lore.add("");
            lore.add(Defaults.UNTRAINED);
        }
        if(level == main.config.SKILL_CAP) {
            lore.add("");
            lore.add(ChatColor.GOLD + "Fully trained.");
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        Attributes attributes = new Attributes(item);
        // Max health modifier of 2 per level, the same amount click() adds to the player's maximum
        // health.
        attributes.add(Attributes.Attribute.newBuilder()
                .name("Health")
                .type(Attributes.AttributeType.GENERIC_MAX_HEALTH)
                .amount(level*2)
                .build());
        return attributes.getStack();
    }

    /**
     * Credits item, placed only when the economy is enabled; its lore shows the player's stored
     * melee bank value.
     */
    private ItemStack getBank(UUID id){
        ItemStack item = new ItemStack(Material.GOLD_INGOT);
        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();
        meta.setDisplayName(ChatColor.GOLD + "Melee" + ChatColor.WHITE + " Skill Credits");
        lore.add("");
        lore.add(ChatColor.WHITE + "Your bank: " + ChatColor.YELLOW + Skills.get().stats.get(id).getBank(SkillTypes.MELEE));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Maps each display name used by this menu to the melee type; the keys match the header name
     * and the switch cases in click().
     */
    public void skillNames(){
        main.skillList.put("Melee Skills", SkillTypes.MELEE);
        main.skillList.put("Deadly Strike", SkillTypes.MELEE);
        main.skillList.put("Fortitude", SkillTypes.MELEE);
        main.skillList.put("Tough Skin", SkillTypes.MELEE);
        main.skillList.put("Weapon Master", SkillTypes.MELEE);
        main.skillList.put("Slash", SkillTypes.MELEE);
    }

}
