/*
 * Runs the skill and pf commands as players and checks chat, inventories, balances and stored
 * stats. The buy tests go through a Vault economy, whose options are written to config before the
 * plugin starts. The operator tests cover the helper subcommands, and show that a player who is
 * not an operator gets none of them. The furnace tests first place a furnace through placeFurnace,
 * since pf works only on the player's own placed furnace.
 */
package com.lanmetix.skills;

import static com.lanmetix.skills.SkillTypes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandTest extends PluginTest {

    @Test
    void buyListsCostsWithTheEconomyAlone() throws Exception {
        // The economy option is written before enable so it is read at start-up, and Vault is
        // enabled with the plugin; every group then lists the default cost of 100.
        config("options.economy", true);
        enable("Vault");
        Player alex = join("Alex");
        alex.performCommand("skill buy");
        assertTrue(all(alex).contains("Melee skills: 100\nRanged skills: 100\nMystic skills: 100\nNature skills: 100\nPassive skills: 100"));
    }

    @Test
    void buyListsOnlyPermittedGroupsWithPermissions() throws Exception {
        config("options.economy", true);
        // With permissions on, only groups the player holds skills.<group> for are listed, and the
        // mystic cost set to 250 replaces the default.
        config("options.permissions", true);
        config("groups.mystic.econSkillPointCost", 250);
        enable("Vault");
        Player alex = join("Alex");
        alex.addPermission("skills.mystic");
        alex.performCommand("skill buy");
        assertEquals("Mystic skills: 250", last(alex));
        assertFalse(all(alex).contains("Melee skills"));
    }

    @Test
    void buyWithoutTheEconomySaysBanksAreDisabled() {
        enable();
        Player alex = join("Alex");
        // Each form, bare or with a group and amount, gets the same pointer to the upgrade window.
        // Splitting with limit -1 gives one more piece than there are matches, so the count below
        // checks the banks-disabled line came once per command.
        for (String line : new String[]{"skill buy", "skill buy melee", "skill buy melee 2"}) {
            alex.performCommand(line);
            assertEquals("[SKILL] Just type /skill to open the upgrade window.", last(alex));
        }
        assertEquals(3, all(alex).split("Banks are disabled so you simply use your levels", -1).length - 1);
    }

    @Test
    void buyingCreditsTakesMoneyAndFillsTheGroupsBank() throws Exception {
        config("options.economy", true);
        enable("Vault");
        Player alex = join("Alex");
        // At 100 per credit, 3 nature credits take 450 down to 150. A buy with no amount then buys
        // one more, leaving 50 and a bank of 4.
        Skills.econ.depositPlayer("Alex", 450);
        alex.performCommand("skill buy nature 3");
        assertEquals("Your balance is now 150.0", last(alex));
        alex.performCommand("skill buy nature");
        assertEquals(4, main.stats.get(alex.getUniqueId()).getBank(NATURE));
        assertEquals(50, Skills.econ.getBalance("Alex"));
        // Zero, a non-number, and an amount the balance cannot pay are each refused with their own
        // message, and the bank stays at 4.
        alex.performCommand("skill buy nature 0");
        assertEquals("[SKILL] The amount must be at least 1 - /skill buy SKILL AMOUNT", last(alex));
        alex.performCommand("skill buy nature lots");
        assertEquals("You must enter an amount - /skill buy SKILL AMOUNT", last(alex));
        alex.performCommand("skill buy nature 1");
        assertEquals("[SKILL] You do not have enough money to buy 1NATURE skill credits.", last(alex));
        assertEquals(4, main.stats.get(alex.getUniqueId()).getBank(NATURE));
        // An unknown group name sends no message at all and takes no money, so the message count
        // is compared before and after.
        int messages = alex.getMessages().size();
        alex.performCommand("skill buy dragons 1");
        assertEquals(messages, alex.getMessages().size());
        assertEquals(50, Skills.econ.getBalance("Alex"));
    }

    @Test
    void operatorHelpersGiveItemsAndChangeFoodAndLevels() throws Exception {
        // Nature is set unlocked in config, so after zero the test can see that group kept
        // unlocked while mystic is locked again.
        config("groups.nature.locked", false);
        enable();
        Player alex = join("Alex");
        alex.setOp(true);
        for (String item : new String[]{"boom", "heal", "vanish", "snare"}) alex.performCommand("skill " + item);
        // The four items land in the first four slots in command order.
        String[] names = Arrays.stream(alex.getInventory().getContents()).limit(4).map(PluginTest::name).toArray(String[]::new);
        assertArrayEquals(new String[]{"Boom Stick", "Heal Wand", "Vanish", "Snare Wand"}, names);
        // The h helper empties the food bar. The max helper raises Luck to 5 and unlocks mystic,
        // and the zero helper sets levels back to 0 and locks mystic again.
        alex.performCommand("skill h");
        assertEquals(0, alex.getFoodLevel());
        alex.performCommand("skill max");
        assertEquals(5, SkillAPI.getLevel(alex.getUniqueId(), "Luck"));
        assertFalse(main.stats.get(alex.getUniqueId()).getSkill(MYSTIC).getLockStatus());
        alex.performCommand("skill zero");
        assertEquals(0, SkillAPI.getLevel(alex.getUniqueId(), "Luck"));
        assertTrue(main.stats.get(alex.getUniqueId()).getSkill(MYSTIC).getLockStatus());
        assertFalse(main.stats.get(alex.getUniqueId()).getSkill(NATURE).getLockStatus());
    }

    @Test
    void loreAddsTheTestLinesToTheHeldItem() {
        enable();
        Player alex = join("Alex");
        alex.setOp(true);
        alex.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
        // Each run appends the two test lines to the held item's lore, so a second run gives four
        // lines, not two.
        alex.performCommand("skill lore");
        assertEquals(Arrays.asList("Test lore line 1", "Test lore line 2"), alex.getItemInHand().getItemMeta().getLore());
        alex.performCommand("skill lore");
        assertEquals(4, alex.getItemInHand().getItemMeta().getLore().size());
    }

    @Test
    void petIsAnOwnedWolfThatLeavesAfterFifteenSecondsAndIsReplacedBySecondPet() {
        enable();
        Player alex = join("Alex");
        alex.setOp(true);
        alex.performCommand("skill pet");
        Wolf first = (Wolf) server.getWorld("world").getEntities().stream().filter(e -> e.getType() == EntityType.WOLF).findFirst().get();
        assertSame(alex, first.getOwner());
        // A second pet command kills the first wolf before spawning the new one; after 15 seconds
        // the new wolf is removed and the owner told.
        alex.performCommand("skill pet");
        assertTrue(first.isDead());
        assertEquals("[SKILL] Your previous Wolf was destroyed. You spawned a new Wolf.", last(alex));
        server.tick(20 * 15);
        assertEquals("[Classes] Your Wolf has returned to its pack.", last(alex));
        assertFalse(server.getWorld("world").getEntities().stream().anyMatch(e -> e.getType() == EntityType.WOLF));
    }

    @Test
    void playersWhoAreNotOperatorsGetNoHelpers() {
        enable();
        Player alex = join("Alex");
        // Without operator status none of these helpers acts: nothing in slot 0, food still 20,
        // Luck still 0, and the world holds one entity.
        for (String helper : new String[]{"boom", "h", "max", "pet"}) alex.performCommand("skill " + helper);
        assertEquals(0, alex.getInventory().firstEmpty());
        assertEquals(20, alex.getFoodLevel());
        assertEquals(0, SkillAPI.getLevel(alex.getUniqueId(), "Luck"));
        assertEquals(1, server.getWorld("world").getEntities().size());
    }

    /**
     * Sets Smelting to 1 in the stored stats before placing, because an untrained player's furnace
     * placement is refused. The block at 2, 64, 2 then becomes the player's furnace.
     */
    Furnace placeFurnace(Player p) {
        main.stats.get(p.getUniqueId()).getSkill(PASSIVE).setLevel("Smelting", 1);
        Block block = server.getWorld("world").getBlockAt(2, 64, 2);
        server.placeBlock(p, block, Material.FURNACE);
        return (Furnace) block.getState();
    }

    @Test
    void pfShowsHelpAndNeedsAFurnace() {
        enable();
        Player alex = join("Alex");
        alex.performCommand("pf");
        // pf on its own prints help whose first line is the header.
        assertEquals("------ Personal Furnace Commands ------", all(alex).split("\n")[0]);
        alex.performCommand("pf get");
        assertEquals("[Furnace] You do not have an infinite furnace placed anywhere.", last(alex));
        Furnace furnace = placeFurnace(alex);
        // Setting the block to air fires no break event, so the stored location goes stale; the g
        // subcommand reports this and clears the location.
        furnace.getBlock().setType(Material.AIR);
        alex.performCommand("pf g");
        assertEquals("[Furnace] The location we thought your furnace was no longer exists. Maybe it was destroyed?", last(alex));
        assertNull(main.stats.get(alex.getUniqueId()).getFurnaceLocation());
    }

    @Test
    void pfAddGetAndClearMoveItemsThroughThePlayersFurnace() {
        enable();
        Player alex = join("Alex");
        Furnace furnace = placeFurnace(alex);
        alex.setItemInHand(new ItemStack(Material.IRON_ORE, 3));
        alex.getInventory().setItem(5, new ItemStack(Material.IRON_ORE, 3));
        // pf add moves only the stack in hand into the smelting slot, and the same ore in slot 5
        // stays put. It fuels the furnace to 30000 burn ticks, and the block turns into a burning
        // furnace.
        alex.performCommand("pf add");
        assertEquals(new ItemStack(Material.IRON_ORE, 3), furnace.getInventory().getSmelting());
        assertEquals(30000, furnace.getBurnTime());
        assertEquals(Material.BURNING_FURNACE, furnace.getBlock().getType());
        assertEquals(Material.AIR, alex.getItemInHand().getType());
        assertEquals(new ItemStack(Material.IRON_ORE, 3), alex.getInventory().getItem(5));
        alex.performCommand("pf get");
        // An empty result slot gives the nothing-ready message; a filled one is moved to the first
        // free inventory slot, 0, and the result slot is emptied.
        assertEquals("[Furnace] Nothing is ready in your furnace.", last(alex));
        furnace.getInventory().setResult(new ItemStack(Material.IRON_INGOT, 2));
        alex.performCommand("pf get");
        assertEquals(new ItemStack(Material.IRON_INGOT, 2), alex.getInventory().getItem(0));
        assertNull(furnace.getInventory().getResult());
        furnace.getInventory().setResult(new ItemStack(Material.IRON_INGOT, 1));
        // clear empties both slots back into the inventory. The 3 ore merge with the 3 in slot 5
        // to make 6, and the 1 ingot joins the 2 in slot 0 to make 3.
        alex.performCommand("pf clear");
        assertEquals(new ItemStack(Material.IRON_ORE, 6), alex.getInventory().getItem(5));
        assertEquals(new ItemStack(Material.IRON_INGOT, 3), alex.getInventory().getItem(0));
        assertNull(furnace.getInventory().getSmelting());
    }

    @Test
    void pfGetAndClearStopWhenTheInventoryIsFull() {
        enable();
        Player alex = join("Alex");
        Furnace furnace = placeFurnace(alex);
        furnace.getInventory().setResult(new ItemStack(Material.GLASS));
        furnace.getInventory().setSmelting(new ItemStack(Material.SAND));
        // All 36 storage slots filled with full stacks leave no room, so get and clear both refuse
        // and both furnace slots keep their items.
        for (int i = 0; i < 36; i++) alex.getInventory().setItem(i, new ItemStack(Material.STONE, 64));
        alex.performCommand("pf get");
        assertEquals("[Furnace] Your inventory is full!", last(alex));
        alex.performCommand("pf clear");
        assertEquals("[Furnace] Your inventory is full!", last(alex));
        assertNotNull(furnace.getInventory().getResult());
        assertNotNull(furnace.getInventory().getSmelting());
    }
}
