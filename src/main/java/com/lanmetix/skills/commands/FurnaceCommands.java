/*
 * Handles the /pf command for a player's personal furnace, whose block location is kept in that
 * player's entry of main.stats, keyed by UUID. Each subcommand reads that location, checks that
 * the block there is still a Furnace, and then moves items between the furnace's smelting or
 * result slot and the player's inventory or hand. With no arguments it lists the subcommands.
 * Unknown arguments and non-player senders get no reply, and the method returns true on every
 * path, so Bukkit never prints the usage text.
 */
package com.lanmetix.skills.commands;

import com.lanmetix.skills.Skills;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.block.Furnace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps only the plugin reference, through which each call reaches the shared per-player stats.
 */
public class FurnaceCommands implements CommandExecutor {

    private final Skills main;

    public FurnaceCommands(Skills c) {
        this.main = c;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // The label check ignores case, so /PF also works, but the subcommand names below are
        // matched with equals and must be lower case.
        if (sender instanceof Player && commandLabel.equalsIgnoreCase("pf")) {
            Player p = (Player) sender;
            UUID pid = p.getUniqueId();
            if (args.length == 0) {
                p.sendMessage(ChatColor.GOLD + "------ Personal Furnace Commands ------");
                p.sendMessage(ChatColor.YELLOW + "/pf get|g" + ChatColor.WHITE + " --- Get anything in the Personal Furnace hopper");
                p.sendMessage(ChatColor.YELLOW + "/pf add|a" + ChatColor.WHITE + " --- Placed item in hand in the smelter");
                p.sendMessage(ChatColor.YELLOW + "/pf clear|c" + ChatColor.WHITE + " --- Retrieves all items from Personal Furnace");
            } else if (args.length == 1 && (args[0].equals("get") || args[0].equals("g"))) {
                // A null location means no furnace has been recorded for this player.
                if (main.stats.get(pid).getFurnaceLocation() != null) {
                    // The stored location may now hold another block, so the block state is tested
                    // with instanceof before the cast below.
                    if (main.stats.get(pid).getFurnaceLocation().getBlock().getState() instanceof Furnace) {
                        Furnace f = (Furnace) main.stats.get(pid).getFurnaceLocation().getBlock().getState();
                        if (f.getInventory().getResult() != null) {
                            // firstEmpty returns -1 when no slot is free, so the result slot is
                            // cleared only after a free slot is known to exist.
                            if (p.getInventory().firstEmpty() > -1) {
                                p.getInventory().addItem(f.getInventory().getResult());
                                f.getInventory().setResult(null);
                            } else {
                                p.sendMessage(ChatColor.BLUE + "[Furnace] Your inventory is full!");
                            }
                        } else {
                            p.sendMessage(ChatColor.BLUE + "[Furnace] Nothing is ready in your furnace.");
                        }
                    } else {
                        p.sendMessage(ChatColor.BLUE + "[Furnace] The location we thought your furnace was no longer exists. Maybe it was destroyed?");
                        // Forgetting the location means later /pf calls report that there is no
                        // furnace instead of checking the missing block again.
                        main.stats.get(pid).setFurnaceLocation(null);
                    }
                } else {
                    p.sendMessage(ChatColor.BLUE + "[Furnace] You do not have an infinite furnace placed anywhere.");
                }
            } else if (args.length == 1 && (args[0].equals("add") || args[0].equals("a"))) {
                if (main.stats.get(pid).getFurnaceLocation() != null) {
                    if (main.stats.get(pid).getFurnaceLocation().getBlock().getState() instanceof Furnace) {
                        Furnace f = (Furnace) main.stats.get(pid).getFurnaceLocation().getBlock().getState();
                        // The held item is accepted only while the smelting slot is empty;
                        // otherwise the player is told to use /pf clear first.
                        if (f.getInventory().getSmelting() == null && p.getItemInHand() != null) {
                            //TODO --- check if item is smeltable
                            f.getInventory().setSmelting(p.getItemInHand());
                            // The item is moved, not copied: the hand is emptied once the stack is
                            // in the furnace.
                            p.setItemInHand(null);
                            // Setting the burn time directly lets the furnace run without a fuel
                            // item being added.
                            f.setBurnTime((short) 30000);
                        } else {
                            p.sendMessage("Your furnace is currently smelting. '/pf clear' to clear it.");
                        }
                    }
                }
            } else if (args.length == 1 && (args[0].equals("clear") || args[0].equals("c"))) {
                if (main.stats.get(pid).getFurnaceLocation() != null) {
                    if (main.stats.get(pid).getFurnaceLocation().getBlock().getState() instanceof Furnace) {
                        Furnace f = (Furnace) main.stats.get(pid).getFurnaceLocation().getBlock().getState();
                        // Clear empties the smelting slot first and then the result slot, each
                        // only if the player has a free slot.
                        if (f.getInventory().getSmelting() != null) {
                            if (p.getInventory().firstEmpty() > -1) {
                                p.sendMessage(ChatColor.BLUE + "[Furnace] Retrieved " + f.getInventory().getSmelting().getType());
                                p.getInventory().addItem(f.getInventory().getSmelting());
                                f.getInventory().setSmelting(null);
                            } else {
                                p.sendMessage(ChatColor.RED + "[Furnace] Your inventory is full!");
                                // If the input cannot be returned, the command stops here, so the
                                // result slot is left untouched as well.
                                return true;
                            }
                        }
                        // The free-slot check is repeated because the returned smelting stack may
                        // have filled the last empty slot.
                        if (f.getInventory().getResult() != null) {
                            if (p.getInventory().firstEmpty() > -1) {
                                p.sendMessage(ChatColor.BLUE + "[Furnace] Retrieved " + f.getInventory().getResult().getType());
                                p.getInventory().addItem(f.getInventory().getResult());
                                f.getInventory().setResult(null);
                            } else {
                                p.sendMessage(ChatColor.RED + "[Furnace] Your inventory is full!");
                            }
                        }
                    }

                }
            }
        }
        return true;
    }
}
