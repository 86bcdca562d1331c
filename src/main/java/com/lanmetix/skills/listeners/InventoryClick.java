/*
 * Handles clicks in two kinds of window. In the skill chooser, every click is cancelled and a
 * named item is routed by its skill category to the matching chooser. In furnace windows, taking
 * from the result slot may enhance cooked food or double smelted output. Putting an item into a
 * crafting slot checks the Cooking and Smelting rules and tops up the owner's furnace fuel. p and
 * level are per-event fields that invClick and the helpers set before use.
 */
package com.lanmetix.skills.listeners;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.config.Defaults;
import com.lanmetix.skills.utils.RandomInt;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Furnace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class InventoryClick implements Listener {

    private final Skills main;

    public InventoryClick(Skills plugin) {
        this.main = plugin;
    }

    private enum SmeltTypes {
        COOKING, SMELTING, OTHER
    }

    private Player p;
    private int level;

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void invClick(InventoryClickEvent e) {

        if (e.getWhoClicked() instanceof Player) {

            p = (Player) e.getWhoClicked();

            if (e.getInventory().getName().equals(Defaults.GUI.CHOOSE_GUI)) {

                ItemStack item = e.getCurrentItem();
                // Cancelled before any check, so nothing can be taken out of or put into the
                // chooser.
                e.setCancelled(true);

                // A click outside the window has no item.
                if (item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {

                    // Colour codes are stripped so the display name matches the skillList key.
                    String name = ChatColor.stripColor(item.getItemMeta().getDisplayName());

                    if (main.skillList.containsKey(name)) {

                        UUID id = e.getWhoClicked().getUniqueId();

                        // A name whose category has no branch here is ignored.
                        if (main.skillList.get(name).equals(SkillTypes.MELEE)) {
                            main.chooser.melee.click(name, id);
                        } else if (main.skillList.get(name).equals(SkillTypes.MYSTIC)) {
                            main.chooser.mystic.click(name, id);
                        } else if (main.skillList.get(name).equals(SkillTypes.NATURE)) {
                            main.chooser.nature.click(name, id);
                        } else if (main.skillList.get(name).equals(SkillTypes.PASSIVE)) {
                            main.chooser.passive.click(name, id);
                        } else if (main.skillList.get(name).equals(SkillTypes.RANGED)) {
                            main.chooser.ranged.click(name, id);
                        }
                    }
                }

            } else if (e.getInventory().getType().equals(InventoryType.FURNACE)) {
                // A click that takes nothing from the result slot leaves it as it is.
                if (e.getSlotType().equals(InventoryType.SlotType.RESULT) && e.getAction() != InventoryAction.NOTHING) {
                    checkResultClick(e);
                } else if (e.getSlotType().equals(InventoryType.SlotType.CRAFTING)) {
                    checkCraftingClick(e);
                }
            }
        }
    }

    private void checkResultClick(InventoryClickEvent e) {
        ItemStack item = e.getCurrentItem();

        if (main.config.cooking.cooked.containsKey(item.getType())) {
            level = Skills.get().stats.get(e.getWhoClicked().getUniqueId()).getSkill(SkillTypes.PASSIVE).getLevel("Cooking");

            // Enhance only when no level is required or the player meets it
            if (!(main.config.cooking.level.containsKey(item.getType())) || (main.config.cooking.level.containsKey(item.getType()) && level >= main.config.cooking.level.get(item.getType()))) {

                // count keeps the original stack size, which is restored after the stack is
                // replaced.
                int count = item.getAmount();
                // The roll must be under level × 100. With rolls from 1 to 100, level 1 fails only
                // on 100 and level 2 or more always succeeds. Level 0 never succeeds, even when no
                // level is required.
                if (RandomInt.get(1, 100, true) < (level * 100)) {
                    p.sendMessage("[Cooking] Your food has been enhanced!");
                    // The result becomes the configured enhanced item, and an APPLE is turned into
                    // a GOLDEN_APPLE.
                    e.setCurrentItem(main.config.cooking.cooked.get(item.getType()));

                    if (e.getCurrentItem().getType().equals(Material.APPLE)) {
                        e.getCurrentItem().setType(Material.GOLDEN_APPLE);
                    }
                    e.getCurrentItem().setAmount(count);
                }
            } else if (main.config.cooking.level.containsKey(item.getType()) && level < main.config.cooking.level.get(item.getType())) {
                // Only reached when a required level exists and the player is below it.
                p.sendMessage(ChatColor.RED + "[Cooking] You can enhance this food at Cooking level " + main.config.cooking.level.get(item.getType()));
            }
            // IF NOT A COOKED THING, MAY BE ORE TO SOMETHING ELSE
        } else if (main.config.ores.checkSmelt(item.getType())) {
            level = Skills.get().stats.get(e.getWhoClicked().getUniqueId()).getSkill(SkillTypes.PASSIVE).getLevel("Smelting");
            // Results with no level of their own (ingots, glass) need none. CLAY and NETHERRACK
            // keep theirs.
            if (level >= main.config.ores.level.getOrDefault(item.getType(), 0)) {
                if (RandomInt.get(1, 100, true) < (level * 100)) {
                    // The stack is doubled in place, so 3 ingots become 6.
                    item.setAmount(item.getAmount() * 2);
                    p.sendMessage("[Smelting] Your skill doubled the output!");
                }
            }
        }
    }


    private void checkCraftingClick(InventoryClickEvent e) {
        // The cursor holds the item being put into the slot.
        Material type = e.getCursor().getType();
        // The window type is FURNACE, so its holder is taken to be a furnace block.
        Furnace f = (Furnace) e.getInventory().getHolder();

        // Keep the player's infinite furnace fueled
        if (f.getLocation().equals(main.stats.get(p.getUniqueId()).getFurnaceLocation())) {
            // Any crafting-slot click in the owner's own furnace raises its burn time to 30000
            // ticks when lower, before the item checks below.
            if (f.getBurnTime() < 30000) {
                    f.setBurnTime((short) 30000);
            }
        }

        // Cooked-food types that carry item meta may not be put into a furnace.
        if (main.config.cooking.cooked.containsKey(type) && e.getCursor().hasItemMeta()) {
            e.setCancelled(true);
            p.sendMessage(ChatColor.BLUE + "[Cooking] You cannot cook the " + ChatColor.WHITE + e.getCursor().getType().name());
        } else if (main.config.ores.level.containsKey(type)) {

            level = Skills.get().stats.get(e.getWhoClicked().getUniqueId()).getSkill(SkillTypes.PASSIVE).getLevel("Smelting");
            int req = main.config.ores.level.get(type);
            boolean limit = Skills.get().config.limits.get("Smelting");

            // With the Smelting limit on, an untrained player cannot smelt any listed ore. With it
            // off, level 0 passes only for ores whose required level is 0.
            if (limit && level == 0) {
                e.setCancelled(true);
                p.sendMessage(ChatColor.RED + "[Smelting] You are not skilled in Smelting.");
            } else if (level < req) {
                e.setCancelled(true);
                p.sendMessage(ChatColor.RED + "[Smelting] Not skilled enough. " + "[Level: " + req + "]");
            }
        }
    }

}
