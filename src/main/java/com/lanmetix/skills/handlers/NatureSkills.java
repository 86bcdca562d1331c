/*
 * Builds the Nature row of a paged skills inventory menu and handles clicks on it, working from
 * per-player stats reached through the Skills singleton. load places a header item, then the five
 * skill icons only while the tree is unlocked, then a credits icon when the economy is enabled.
 * click takes a plain display name: on the header of a locked tree it charges money or experience
 * levels and unlocks it, and on a skill name it raises that skill by one level up to the
 * configured cap. skillNames maps every name that click recognizes to the Nature skill type in the
 * shared skill list.
 */
package com.lanmetix.skills.handlers;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.config.Defaults;
import com.lanmetix.skills.skills.NatureRecovery;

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

public class NatureSkills {
    /**
     * Plugin instance that supplies config values, recoveryManager and skillList; player stats are
     * read through the static Skills.get() instead.
     */
    private final Skills main;


    public NatureSkills(Skills skills) {
        this.main = skills;
    }

    /**
     * Page is 1-based and each page owns one 9-slot row, so page 2 gives position 9, skill icons
     * in slots 11 to 15 and the bank in slot 17. Slots 10 and 16 are never written here.
     */
    public void load(int page, Inventory nature, UUID player) {
        int position = (page - 1) * 9;
        nature.setItem(position, new ItemStack(getSkill(player)));

        // A locked tree shows only its header, whose lore carries the unlock cost instead of skill
        // icons.
        if (!Skills.get().stats.get(player).getSkill(SkillTypes.NATURE).getLockStatus()) {
            nature.setItem(position + 2, new ItemStack(getRecoveryLevel(player)));
            nature.setItem(position + 3, new ItemStack(getOrbOfLightLevel(player)));
            nature.setItem(position + 4, new ItemStack(getSummonLevel(player)));
            nature.setItem(position + 5, new ItemStack(getThornsLevel(player)));
            nature.setItem(position + 6, new ItemStack(getDazzleLevel(player)));
        }

        // The credits item exists only in economy mode, matching how unlocking is paid for in
        // click.
        if(main.config.useEconomy) {
            nature.setItem(position + 8, new ItemStack(getBank(player)));
        }
    }

    /**
     * skillName is compared with equals against uncolored names, so it has to arrive without color
     * codes to match any branch.
     */
    public void click(String skillName, UUID playerUUID) {

        // Looked up once and used for balance checks, level changes, messages and closing the menu
        // in every branch below.
        Player player = Bukkit.getPlayer(playerUUID);
        if(skillName.equals(ChatColor.stripColor("Nature Skills"))) {
            // Clicking the header of an already unlocked tree does nothing and leaves the menu
            // open.
            if(Skills.get().stats.get(playerUUID).getSkill(SkillTypes.NATURE).getLockStatus()) {
                if (main.config.useEconomy) {

                    // The balance must be strictly greater than the configured cost: with a cost
                    // of 100, a balance of exactly 100 is refused and 100.01 is accepted.
                    if (Skills.econ.getBalance(player.getName()) > main.config.locked.get(SkillTypes.NATURE)) {
                        // The money is withdrawn before the lock flag is cleared, and the menu is
                        // closed so it is reopened with the skill icons shown.
                        Skills.econ.withdrawPlayer(player.getName(), main.config.locked.get(SkillTypes.NATURE));

                        player.sendMessage(ChatColor.WHITE + "[UNLOCKED] You have unlocked " + "Nature Skills");
                        Skills.get().stats.get(playerUUID).getSkill(SkillTypes.NATURE).setLockStatus(false);

                        player.closeInventory();
                    } else {
                        player.closeInventory();
                        player.sendMessage(Defaults.NOT_ENOUGH_MONEY);
                    }
                } else {
                    // Experience levels follow the same strict rule: with a cost of 10, level 10
                    // is refused and level 15 is accepted and leaves the player at level 5.
                    if (player.getLevel() > main.config.locked.get(SkillTypes.NATURE)) {

                        player.setLevel(player.getLevel() - main.config.locked.get(SkillTypes.NATURE));

                        player.sendMessage(ChatColor.WHITE + "[UNLOCKED] You have unlocked " + "Nature Skills");
                        Skills.get().stats.get(playerUUID).getSkill(SkillTypes.NATURE).setLockStatus(false);

                        player.closeInventory();
                    } else {
                        player.closeInventory();
                        player.sendMessage(Defaults.NOT_ENOUGH_LEVELS);
                    }

                }
            }
        } else {

            // Each case raises the named skill by one only while it is below SKILL_CAP. At the cap
            // the click is ignored and the menu stays open, and unknown names match no case. These
            // cases do not check the lock status or read getCostToLevelSkill.
            switch (skillName) {

                case "Recovery":
                    if (Skills.get().stats.get(playerUUID).getSkill(SkillTypes.NATURE).getLevel("Recovery") < main.config.SKILL_CAP) {

                        Skills.get().stats.get(playerUUID).getSkill(SkillTypes.NATURE).increaseLevel("Recovery");
                        // Checked after the increase, so the first level-up that makes Recovery
                        // positive registers a NatureRecovery tracker for this player. The
                        // containsKey guard keeps later level-ups from replacing that tracker and
                        // from repeating the message.
                        if (!main.recoveryManager.containsKey(playerUUID) && Skills.get().stats.get(playerUUID).getSkill(SkillTypes.NATURE).getLevel("Recovery") > 0) {
                            main.recoveryManager.put(playerUUID, new NatureRecovery(playerUUID));
                            player.sendMessage(ChatColor.BLUE + "[RECOVERY] Recover damage and hunger over time.");
                        }

                        player.closeInventory();
                    }
                    break;
                case "Orb of Light":
                    if (Skills.get().stats.get(playerUUID).getSkill(SkillTypes.NATURE).getLevel("Orb of Light") < main.config.SKILL_CAP) {

                        Skills.get().stats.get(playerUUID).getSkill(SkillTypes.NATURE).increaseLevel("Orb of Light");

                        player.closeInventory();
                    }

                    break;

                case "Summon Wolf":
                    if (Skills.get().stats.get(playerUUID).getSkill(SkillTypes.NATURE).getLevel("Summon Wolf") < main.config.SKILL_CAP) {

                        Skills.get().stats.get(playerUUID).getSkill(SkillTypes.NATURE).increaseLevel("Summon Wolf");

                        player.closeInventory();
                    }
                    break;

                case "Thorns":
                    if (Skills.get().stats.get(playerUUID).getSkill(SkillTypes.NATURE).getLevel("Thorns") < main.config.SKILL_CAP) {

                        Skills.get().stats.get(playerUUID).getSkill(SkillTypes.NATURE).increaseLevel("Thorns");

                        player.closeInventory();
                    }
                    break;

                case "Dazzle":
                    if (Skills.get().stats.get(playerUUID).getSkill(SkillTypes.NATURE).getLevel("Dazzle") < main.config.SKILL_CAP) {

                        Skills.get().stats.get(playerUUID).getSkill(SkillTypes.NATURE).increaseLevel("Dazzle");

                        player.closeInventory();
                    }
                    break;
            }
        }

    }



    /**
     * Builds the header from green wool. The lore starts with a blank line, then shows either the
     * unlock cost or, once unlocked, the total level across the tree.
     */
    private ItemStack getSkill(UUID player) {
        List<String> lore = new ArrayList<>();
        Wool wool = new Wool(DyeColor.GREEN);
        ItemStack item = wool.toItemStack(1);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.BLUE + "Nature Skills");


        lore.add("");
        if (Skills.get().stats.get(player).getSkill(SkillTypes.NATURE).getLockStatus()) {
            lore.add(ChatColor.RED + "LOCKED - Click to unlock");
            String medium;

            if (main.config.useEconomy) {
                // cost shown in money
                medium = "$";
            } else {
                // cost shown in player levels
                medium = " levels";
            }

            // The unit goes after the number, so a cost of 50 reads "50$" in economy mode and "50
            // levels" otherwise.
            lore.add(ChatColor.WHITE + "Cost to unlock: " + ChatColor.GOLD + main.config.locked.get(SkillTypes.NATURE) + medium);
        } else {
            lore.add(ChatColor.WHITE + "Current Level: " + ChatColor.GOLD + Skills.get().stats.get(player).getSkill(SkillTypes.NATURE).getTotalLevel());
        }

        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;

    }

    /**
     * Every skill icon uses the same lore layout: a description, the current level, and the cost
     * line only while below the cap. Then comes a blank line, the effect value or
     * Defaults.UNTRAINED at level 0, and "Fully trained." when the level equals the cap exactly.
     */
    private ItemStack getRecoveryLevel(UUID player) {
        List<String> lore = new ArrayList<>();

        ItemStack item = new ItemStack(Material.EYE_OF_ENDER);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.NATURE.COLOR + "Recovery");

        int currentLevel = Skills.get().stats.get(player).getSkill(SkillTypes.NATURE).getLevel("Recovery");
        int costToLevel = Skills.get().stats.get(player).getSkill(SkillTypes.NATURE).getCostToLevelSkill("Recovery");

        lore.add(ChatColor.WHITE + "Restore hunger & hearts");
        lore.add(ChatColor.WHITE + "Restore 2 per level");

        lore.add("");
        lore.add("Your level: " + currentLevel);
        if (currentLevel < main.config.SKILL_CAP) {
            lore.add("Cost to level: " + costToLevel);
        }

        lore.add("");

        if (currentLevel > 0) {
            // Two points per level, so level 3 shows "Restore: 6".
            lore.add(ChatColor.BLUE + "Restore: " + ChatColor.WHITE + (2 * currentLevel));
        } else {
            lore.add(Defaults.UNTRAINED);
        }

        if (currentLevel == main.config.SKILL_CAP) {
            lore.add(ChatColor.GOLD + "Fully trained.");
        }

        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * The food cost shown comes from Defaults.COSTS.ORB_OF_LIGHT rather than from the skill level.
     */
    private ItemStack getOrbOfLightLevel(UUID player) {
        List<String> lore = new ArrayList<>();

        ItemStack item = new ItemStack(Material.SNOW_BALL);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.NATURE.COLOR + "Orb of Light");

        int currentLevel = Skills.get().stats.get(player).getSkill(SkillTypes.NATURE).getLevel("Orb of Light");
        int costToLevel = Skills.get().stats.get(player).getSkill(SkillTypes.NATURE).getCostToLevelSkill("Orb of Light");

        lore.add(ChatColor.WHITE + "Right click Heal Wand");
        lore.add(ChatColor.WHITE + "Heals 2 hearts per level");
        lore.add(ChatColor.WHITE + "Requires " + Defaults.COSTS.ORB_OF_LIGHT + " food levels");

        lore.add("");
        lore.add("Your level: " + currentLevel);
        if (currentLevel < main.config.SKILL_CAP) {
            lore.add("Cost to level: " + costToLevel);
        }

        lore.add("");
        if (currentLevel > 0) {
            // Two hearts per level, so level 4 shows "Healing: 8".
            lore.add(ChatColor.BLUE + "Healing: " + ChatColor.WHITE + (2 * currentLevel));
        } else {
            lore.add(Defaults.UNTRAINED);
        }

        if (currentLevel == main.config.SKILL_CAP) {
            lore.add(ChatColor.GOLD + "Fully trained.");
        }

        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * The wolf-summon icon follows the same lore layout as Recovery.
     */
    private ItemStack getSummonLevel(UUID player) {
        List<String> lore = new ArrayList<>();

        ItemStack item = new ItemStack(Material.LEASH);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.NATURE.COLOR + "Summon Wolf");

        int currentLevel = Skills.get().stats.get(player).getSkill(SkillTypes.NATURE).getLevel("Summon Wolf");
        int costToLevel = Skills.get().stats.get(player).getSkill(SkillTypes.NATURE).getCostToLevelSkill("Summon Wolf");

        lore.add(ChatColor.WHITE + "Summon pet wolf to attack");
        lore.add(ChatColor.WHITE + "Active for 10 seconds per level");

        lore.add("");
        lore.add("Your level: " + currentLevel);
        if (currentLevel < main.config.SKILL_CAP) {
            lore.add("Cost to level: " + costToLevel);
        }

        lore.add("");

        if (currentLevel > 0) {
            // Ten seconds per level, so level 3 shows "Duration: 30 seconds".
            lore.add(ChatColor.BLUE + "Duration: " + ChatColor.WHITE + (10 * currentLevel) + ChatColor.BLUE + " seconds");
        } else {
            lore.add(Defaults.UNTRAINED);
        }

        if (currentLevel == main.config.SKILL_CAP) {
            lore.add(ChatColor.GOLD + "Fully trained.");
        }

        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * The thorns icon follows the same layout, and its effect value is the level itself.
     */
    private ItemStack getThornsLevel(UUID player) {
        List<String> lore = new ArrayList<>();

        ItemStack item = new ItemStack(Material.CACTUS);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.NATURE.COLOR + "Thorns");

        int currentLevel = Skills.get().stats.get(player).getSkill(SkillTypes.NATURE).getLevel("Thorns");
        int costToLevel = Skills.get().stats.get(player).getSkill(SkillTypes.NATURE).getCostToLevelSkill("Thorns");

        lore.add(ChatColor.WHITE + "Deals damage to attacker");
        lore.add(ChatColor.WHITE + "1 damage per level");

        lore.add("");
        lore.add("Your level: " + currentLevel);
        if (currentLevel < main.config.SKILL_CAP) {
            lore.add("Cost to level: " + costToLevel);
        }

        lore.add("");
        if (currentLevel > 0) {
            // One damage per level, so level 5 shows "Thorns damage: 5".
            lore.add(ChatColor.BLUE + "Thorns damage: " + ChatColor.WHITE + (currentLevel));
        } else {
            lore.add(Defaults.UNTRAINED);
        }

        if (currentLevel == main.config.SKILL_CAP) {
            lore.add(ChatColor.GOLD + "Fully trained.");
        }

        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * The stun icon follows the same layout, with a chainmail chestplate as its item.
     */
    private ItemStack getDazzleLevel(UUID player) {
        List<String> lore = new ArrayList<>();

        ItemStack item = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(Defaults.NATURE.COLOR + "Dazzle");

        int currentLevel = Skills.get().stats.get(player).getSkill(SkillTypes.NATURE).getLevel("Dazzle");
        int costToLevel = Skills.get().stats.get(player).getSkill(SkillTypes.NATURE).getCostToLevelSkill("Dazzle");

        lore.add(ChatColor.WHITE + "Chance to stun");
        lore.add(ChatColor.WHITE + "10% chance per level");

        lore.add("");
        lore.add("Your level: " + currentLevel);
        if (currentLevel < main.config.SKILL_CAP) {
            lore.add("Cost to level: " + costToLevel);
        }

        lore.add("");

        if (currentLevel > 0) {
            // Ten percent per level, so level 5 shows "Stun Chance: 50%".
            lore.add(ChatColor.BLUE + "Stun Chance: " + ChatColor.WHITE + (10 * currentLevel) + ChatColor.BLUE + "%");
        } else {
            lore.add(Defaults.UNTRAINED);
        }

        if (currentLevel == main.config.SKILL_CAP) {
            lore.add(ChatColor.GOLD + "Fully trained.");
        }

        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Shows the credits stored in the player's Nature bank, which load displays only in economy
     * mode.
     */
    private ItemStack getBank(UUID player) {
        ItemStack item = new ItemStack(Material.GOLD_INGOT);
        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();

        meta.setDisplayName(ChatColor.GOLD + "Nature" + ChatColor.WHITE + " Skill Credits");
        lore.add("");
        lore.add(ChatColor.WHITE + "Your bank: " + ChatColor.YELLOW + Skills.get().stats.get(player).getBank(SkillTypes.NATURE));
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * The keys must match the header name and the switch labels in click exactly. Calling this
     * more than once only overwrites the same entries with the same value.
     */
    public void skillNames() {
        main.skillList.put("Nature Skills", SkillTypes.NATURE);
        main.skillList.put("Recovery", SkillTypes.NATURE);
        main.skillList.put("Orb of Light", SkillTypes.NATURE);
        main.skillList.put("Summon Wolf", SkillTypes.NATURE);
        main.skillList.put("Thorns", SkillTypes.NATURE);
        main.skillList.put("Dazzle", SkillTypes.NATURE);
    }
}
