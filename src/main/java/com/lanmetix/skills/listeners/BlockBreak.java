/*
 * Handles block breaks in a fixed order: releasing a player's recorded furnace, then Mining
 * bonuses or refusals, then Logging bonuses or refusals on logs. The furnace branch returns early
 * only when the broken block matches the owner's recorded location, so other furnaces fall through
 * to the skill checks. Skill levels come from the player's PASSIVE stats and the on/off limits
 * from config. A bonus or refusal works by cancelling the event; for a bonus the block is also set
 * to air and the items and XP are handed out by hand.
 */
package com.lanmetix.skills.listeners;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.utils.RandomInt;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class BlockBreak implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void blockBreak(BlockBreakEvent e) {
        Material material = e.getBlock().getType();
        boolean bonusDrops = false;
        Player p = e.getPlayer();

        if (material.equals(Material.FURNACE) || material.equals(Material.BURNING_FURNACE)) {
            // Breaking the block recorded as a player's furnace, by its owner or anyone else, clears
            // the owner's record so BlockPlace allows a new one. The early return keeps it out of
            // the Mining limit.
            UUID owner = Skills.get().config.furnaces.getOrDefault(e.getBlock().getLocation(), p.getUniqueId());
            // An unrecorded furnace falls back to the breaker's own UUID, so it is compared
            // against the breaker's own record.
            if (e.getBlock().getLocation().equals(Skills.get().stats.get(owner).getFurnaceLocation())) {
                Skills.get().stats.get(owner).setFurnaceLocation(null);
                if (owner.equals(p.getUniqueId())) p.sendMessage("[Furnace] You have broken your infinite Furnace and may place a new one now.");
                return;
            }
        }


        // Mining
        int skill = Skills.get().stats.get(p.getUniqueId()).getSkill(SkillTypes.PASSIVE).getLevel("Mining");
        boolean limit = Skills.get().config.limits.get("Mining");

        if (skill > 0 && Skills.get().config.ores.onList(material)) {
            // XP is capped at the Mining level: at level 2, an ore worth 5 XP yields 2.
            if (e.getExpToDrop() > skill) e.setExpToDrop(skill);
            // The chance grows by 20 per level: level 2 needs a roll under 40, and from level 5
            // any roll of at most 100 passes.
            if (RandomInt.get(1, 100, true) < skill * 20) bonusDrops = true;

            // Only the drops the tool in hand would give, none for a bare hand on an ore.
            if (bonusDrops && e.getBlock().getDrops(p.getItemInHand()).size() > 0) {
                // Only drops that doDouble accepts are handed out here, each with one added. They
                // go into the inventory, or onto the ground at the block when no slot is empty.
                for (ItemStack item : e.getBlock().getDrops(p.getItemInHand())) {

                    if (Skills.get().config.ores.doDouble(item.getType())) {
                        item.setAmount(item.getAmount() + 1);

                        if (p.getInventory().firstEmpty() > -1) {
                            p.getInventory().addItem(item);
                        } else {
                            p.getWorld().dropItemNaturally(e.getBlock().getLocation(), item);
                        }
                    }
                }
                if (bonusDrops) {
                    p.sendMessage(ChatColor.BLUE + "[MINING] You received bonus drops!");
                }
                // Cancelling stops the normal drops and XP, so the capped XP is given directly and
                // the block is cleared by hand.
                p.giveExp(e.getExpToDrop());
                e.setCancelled(true);
                e.getBlock().setType(Material.AIR);
            }
        } else if (limit && e.getExpToDrop() > 0 && skill == 0) {
            // Reached for any block that drops XP, ore or not, when the Mining limit is on and the
            // player has no Mining level.
            e.setCancelled(true);
            p.sendMessage(ChatColor.BLUE + "[MINING] You cannot break " + ChatColor.WHITE + e.getBlock().getType().name());
        } else {
            // LOGGING
            limit = Skills.get().config.limits.get("Logging");
            // Logging is checked only when neither the Mining bonus nor the Mining refusal
            // applied.
            skill = Skills.get().stats.get(p.getUniqueId()).getSkill(SkillTypes.PASSIVE).getLevel("Logging");
            if (material.equals(Material.LOG) || material.equals(Material.LOG_2)) {
                if (skill > 0) {
                    if (e.getExpToDrop() > skill) e.setExpToDrop(skill);
                    if (RandomInt.get(1, 100, true) < skill * 20) {
                        ItemStack item = doLogBreak(e.getBlock());

                        if (item != null) {
                            // The plank stack holds the level plus one, so level 3 yields 4
                            // planks. The log itself is not dropped because the event is
                            // cancelled.
                            item.setAmount(skill+1);

                            if (p.getInventory().firstEmpty() > -1) {
                                p.getInventory().addItem(item);
                            } else {
                                p.getWorld().dropItemNaturally(e.getBlock().getLocation(), item);
                            }
                            e.setCancelled(true);
                            e.getBlock().setType(Material.AIR);
                        }
                    }
                } else if (limit && skill == 0) {
                    // With the Logging limit on, an untrained player cannot break logs and gets no
                    // XP from them.
                    e.setExpToDrop(0);
                    e.setCancelled(true);
                    p.sendMessage(ChatColor.BLUE + "[LOGGING] You cannot break " + ChatColor.WHITE + e.getBlock().getType().name());
                }
            }
        }
    }

    /**
     * Maps a log to planks of the same kind, the low two bits of its data (the others hold its
     * orientation). LOG_2 is offset by 4 because its planks follow the four LOG variants. Any
     * other block gives null.
     */
    private ItemStack doLogBreak(Block block) {
        if (block.getType().equals(Material.LOG)) {
            return new ItemStack(Material.WOOD, 1, (short) (block.getData() & 3));
        } else if (block.getType().equals(Material.LOG_2)) {
            return new ItemStack(Material.WOOD, 1, (short) (4 + (block.getData() & 3)));
        }
        return null;
    }
}
