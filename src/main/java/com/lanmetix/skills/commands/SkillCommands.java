/*
 * Handles the /skill command. With no arguments it opens the skill chooser for the sender. The buy
 * forms either show per-point costs or spend economy money to add points to a skill bank, and
 * several operator-only forms give custom tool items, edit lore, empty hunger, set all skills to
 * max or zero, or spawn a pet wolf. onCommand stores the sender and the sender's name in fields
 * before any branch runs, and the private bank method uses those fields to message and charge the
 * same player. Money goes through the static Skills.econ Vault economy, points through main.stats,
 * and pets through main.petManager, keyed by player UUID.
 */
package com.lanmetix.skills.commands;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.customitems.BoomStick;
import com.lanmetix.skills.customitems.HealStick;
import com.lanmetix.skills.customitems.SnareStick;
import com.lanmetix.skills.customitems.VanishTool;
import com.lanmetix.skills.pets.PetManager;
import com.lanmetix.skills.utils.IsNumber;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SkillCommands implements CommandExecutor {

    private final Skills main;
    /**
     * Prefix for chat messages; the empty string makes the two ChatColor values join as text.
     */
    private final String pretext = ChatColor.AQUA + "" + ChatColor.BOLD + "[SKILL] " + ChatColor.RESET;
    /**
     * Set on every onCommand call and read by bank, which ties bank to the sender of the current
     * command.
     */
    private Player p;
    private String name;

    public SkillCommands(Skills c) {
        this.main = c;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Returning false for other senders or labels lets Bukkit show the command's usage text.
        if (!(sender instanceof Player) || !commandLabel.equalsIgnoreCase("skill")) {
            return false;
        }
        p = (Player) sender;
        name = p.getName();
        UUID pid = p.getUniqueId();
        if (args.length == 0) {
            main.chooser.open(p.getUniqueId());
        } else if (args[0].equals("buy") && (args.length == 1 || !main.config.useEconomy)) {
            // With permissions on, each cost line is shown only if the player holds the permission
            // configured for that skill type.
            if (main.config.useEconomy && main.config.usePermission) {
                p.sendMessage(pretext + "You need to buy skill points to upgrade your skills.");
                p.sendMessage(pretext + "Below are the costs per point.");
                p.sendMessage(pretext + "/skill buy melee|mystic|nature|ranged|passive");
                if (p.hasPermission(main.config.perm.get(SkillTypes.MELEE))) {
                    p.sendMessage(ChatColor.WHITE + "Melee skills: " + ChatColor.YELLOW + main.config.costs.get(SkillTypes.MELEE));
                }
                if (p.hasPermission(main.config.perm.get(SkillTypes.RANGED))) {
                    p.sendMessage(ChatColor.WHITE + "Ranged skills: " + ChatColor.YELLOW + main.config.costs.get(SkillTypes.RANGED));
                }
                if (p.hasPermission(main.config.perm.get(SkillTypes.MYSTIC))) {
                    p.sendMessage(ChatColor.WHITE + "Mystic skills: " + ChatColor.YELLOW + main.config.costs.get(SkillTypes.MYSTIC));
                }
                if (p.hasPermission(main.config.perm.get(SkillTypes.NATURE))) {
                    p.sendMessage(ChatColor.WHITE + "Nature skills: " + ChatColor.YELLOW + main.config.costs.get(SkillTypes.NATURE));
                }
                if (p.hasPermission(main.config.perm.get(SkillTypes.PASSIVE))) {
                    p.sendMessage(ChatColor.WHITE + "Passive skills: " + ChatColor.YELLOW + main.config.costs.get(SkillTypes.PASSIVE));
                }
            } else if (main.config.useEconomy) {
                p.sendMessage(pretext + "You need to buy skill points to upgrade your skills.");
                p.sendMessage(pretext + "Below are the costs per point.");
                p.sendMessage(pretext + "/skill buy melee|mystic|nature|ranged|passive AMOUNT");
                p.sendMessage(ChatColor.WHITE + "Melee skills: " + ChatColor.YELLOW + main.config.costs.get(SkillTypes.MELEE));
                p.sendMessage(ChatColor.WHITE + "Ranged skills: " + ChatColor.YELLOW + main.config.costs.get(SkillTypes.RANGED));
                p.sendMessage(ChatColor.WHITE + "Mystic skills: " + ChatColor.YELLOW + main.config.costs.get(SkillTypes.MYSTIC));
                p.sendMessage(ChatColor.WHITE + "Nature skills: " + ChatColor.YELLOW + main.config.costs.get(SkillTypes.NATURE));
                p.sendMessage(ChatColor.WHITE + "Passive skills: " + ChatColor.YELLOW + main.config.costs.get(SkillTypes.PASSIVE));
            } else {
                p.sendMessage(pretext + "Banks are disabled so you simply use your levels to upgrade your skills.");
                p.sendMessage(pretext + "Just type /skill to open the upgrade window.");
            }
        } else if (args.length == 2 && args[0].equals("buy")) {
            switch (args[1]) {
                case "melee":
                    bank(pid, 1, SkillTypes.MELEE);
                    break;
                case "mystic":
                    bank(pid, 1, SkillTypes.MYSTIC);
                    break;
                case "ranged":
                    bank(pid, 1, SkillTypes.RANGED);
                    break;
                case "nature":
                    bank(pid, 1, SkillTypes.NATURE);
                    break;
                case "passive":
                    bank(pid, 1, SkillTypes.PASSIVE);
                    break;
                default:
                    break;
            }
        } else if (args.length == 3 && args[0].equals("buy")) {
            // The amount must pass IsNumber.is before parseInt runs, and bank then rejects amounts
            // below 1.
            if (IsNumber.is(args[2])) {
                double cost = 0;
                switch (args[1]) {
                    case "melee":
                        bank(pid, Integer.parseInt(args[2]), SkillTypes.MELEE);
                        break;
                    case "mystic":
                        bank(pid, Integer.parseInt(args[2]), SkillTypes.MYSTIC);
                        break;
                    case "ranged":
                        bank(pid, Integer.parseInt(args[2]), SkillTypes.RANGED);
                        break;
                    case "nature":
                        bank(pid, Integer.parseInt(args[2]), SkillTypes.NATURE);
                        break;
                    case "passive":
                        bank(pid, Integer.parseInt(args[2]), SkillTypes.PASSIVE);
                        break;
                    default:
                        break;
                }
                if (Skills.econ.has(name, cost)) {
                    Skills.econ.withdrawPlayer(name, cost);
                } else {
                    p.sendMessage(pretext + "You do not have enough money to buy " + args[1] + " skill credits.");
                }
            } else {
                p.sendMessage("You must enter an amount - /skill buy SKILL AMOUNT");
            }
        } else if (args.length == 1 && args[0].equals("lore") && sender.isOp()) {
            // An empty hand holds AIR, so lore is added only to a real item.
            if (!p.getItemInHand().getType().equals(Material.AIR)) {
                List<String> lore = new ArrayList<>();
                ItemMeta meta = p.getItemInHand().getItemMeta();
                if (meta.hasLore()) {
                    // getLore returns a copy, so the lines are added to it and set back.
                    lore = meta.getLore();
                }
                lore.add("Test lore line 1");
                lore.add("Test lore line 2");
                meta.setLore(lore);
                // The edited meta has to be set back on the held item for the new lore to show.
                p.getItemInHand().setItemMeta(meta);
            }
        } else if (args.length == 1 && args[0].equals("boom") && sender.isOp()) {
            p.getInventory().addItem(BoomStick.get());
        } else if (args.length == 1 && args[0].equals("heal") && sender.isOp()) {
            p.getInventory().addItem(HealStick.get());
        } else if (args.length == 1 && args[0].equals("vanish") && sender.isOp()) {
            p.getInventory().addItem(VanishTool.get());
        } else if (args.length == 1 && args[0].equals("h") && sender.isOp()) {
            // Food level 0 empties the player's hunger bar.
            p.setFoodLevel(0);
        } else if (args.length == 1 && args[0].equals("snare") && sender.isOp()) {
            p.getInventory().addItem(SnareStick.get());
        } else if (args.length == 1 && args[0].equals("max") && sender.isOp()) {
            main.stats.get(pid).maxSkills();
        } else if (args.length == 1 && args[0].equals("zero") && sender.isOp()) {
            main.stats.get(pid).zeroSkills();
        } else if (args.length == 1 && args[0].equals("pet") && sender.isOp()) {
            // The map holds at most one PetManager per player UUID, so a new wolf always replaces
            // any earlier entry.
            if (!main.petManager.containsKey(p.getUniqueId())) {
                Entity et = p.getWorld().spawnEntity(p.getLocation(), EntityType.WOLF);
                main.petManager.put(pid, new PetManager(et, 15));
                // The cast holds because the entity was spawned as EntityType.WOLF, and setOwner
                // then makes the player its owner.
                Wolf wolf = (Wolf) et;
                wolf.setOwner(p);
                p.sendMessage(pretext + "You spawned a Wolf.");
            } else {
                // The old wolf is removed only while its PetManager still reports a location, but
                // the map entry is replaced either way.
                if (main.petManager.get(pid).getLoc() != null) {
                    main.petManager.get(pid).remove();
                }
                Entity et = p.getWorld().spawnEntity(p.getLocation(), EntityType.WOLF);
                main.petManager.put(pid, new PetManager(et, 15));
                Wolf wolf = (Wolf) et;
                wolf.setOwner(p);
                p.sendMessage(pretext + "Your previous Wolf was destroyed. You spawned a new Wolf.");
            }
        }
        return true;
    }

    /**
     * Charges the per-point cost times amt and adds amt points to that type's bank only when the
     * player can afford the total. intValue drops any fraction of the configured cost, so a cost
     * of 150 with amt 3 charges 450.0.
     */
    private void bank(UUID id, Integer amt, SkillTypes st) {
        // amt is boxed, so a null is rejected together with zero and negative amounts.
        if (amt == null || amt < 1) {
            p.sendMessage(pretext + "The amount must be at least 1 - /skill buy SKILL AMOUNT");
            return;
        }
        // configured cost is per point
        Double cost = (double) main.config.costs.get(st).intValue() * amt;
        // The player name stored by onCommand is used for both the balance check and the
        // withdrawal.
        if (Skills.econ.has(name, cost)) {
            EconomyResponse r = Skills.econ.withdrawPlayer(name, cost);
            main.stats.get(id).addBank(amt, st);
            p.sendMessage(ChatColor.WHITE + "You added " + ChatColor.GREEN + amt + ChatColor.WHITE + " to your " + ChatColor.YELLOW + st.name() + ChatColor.WHITE + " skill bank.");
            // r.balance is the balance the economy reports after the withdrawal.
            p.sendMessage(ChatColor.WHITE + "Your balance is now " + ChatColor.GREEN + r.balance);
        } else {
            p.sendMessage(pretext + ChatColor.WHITE + "You do not have enough money to buy " + ChatColor.GREEN + amt + ChatColor.YELLOW + st.name() + ChatColor.WHITE + " skill credits.");
        }
    }

    /**
     * Swaps bracketed tokens in a nickname for symbol characters. No token appears inside another,
     * so the order of the replacements does not change the result; for example, "[<3]Bob[v]"
     * becomes "❤Bob✔".
     */
    private String replaceSymbols(String nick) {
        if (nick.contains("[*]")) {
            nick = nick.replace("[*]", "★");
        }
        if (nick.contains("[**]")) {
            nick = nick.replace("[**]", "✹");
        }
        if (nick.contains("[+]")) {
            nick = nick.replace("[+]", "♦");
        }
        if (nick.contains("[++]")) {
            nick = nick.replace("[++]", "✦");
        }
        if (nick.contains("[<3]")) {
            nick = nick.replace("[<3]", "❤");
        }
        if (nick.contains("[v]")) {
            nick = nick.replace("[v]", "✔");
        }
        return nick;
    }
}
