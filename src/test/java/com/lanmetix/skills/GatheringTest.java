/*
 * Checks the gathering skills: the personal furnace, Mining, Logging, Fishing, Smelting and
 * Cooking. Tests place and break blocks through the test server, fire fish, smelt, extract and
 * consume events by hand, and click furnace slots with an item on the cursor. Levels are set when
 * joining or straight on the stored stats. Each asserted amount follows from those levels, so each
 * expectation below is a worked case of a skill formula.
 */
package com.lanmetix.skills;

import static com.lanmetix.skills.SkillTypes.PASSIVE;
import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class GatheringTest extends PluginTest {

    /**
     * Sets the block at x on the line y 64, z 2, with a raw data byte that, for logs, picks the
     * wood kind.
     */
    Block block(int x, Material type, int data) {
        Block block = server.getWorld("world").getBlockAt(x, 64, 2);
        block.setType(type);
        block.setData((byte) data);
        return block;
    }

    @Test
    void furnacePlacingNeedsTrainedSmeltingAndOnlyOnePerPlayer() {
        enable();
        Player alex = join("Alex");
        Block first = server.getWorld("world").getBlockAt(1, 64, 1), second = server.getWorld("world").getBlockAt(2, 64, 1);
        // An untrained player's placement is cancelled; at Smelting 2 it succeeds and the block
        // becomes the player's furnace.
        assertTrue(server.placeBlock(alex, first, Material.FURNACE).isCancelled());
        assertEquals("[Smelting] You are not skilled enough in Smelting to place a Furnace.", last(alex));
        main.stats.get(alex.getUniqueId()).getSkill(PASSIVE).setLevel("Smelting", 2);
        assertFalse(server.placeBlock(alex, first, Material.FURNACE).isCancelled());
        assertEquals(first.getLocation(), main.stats.get(alex.getUniqueId()).getFurnaceLocation());
        // A second furnace is refused while the first stands, and its block stays air.
        assertTrue(server.placeBlock(alex, second, Material.FURNACE).isCancelled());
        assertEquals(Material.AIR, second.getType());
        ((Furnace) first.getState()).setBurnTime((short) 100);
        // Breaking one's own furnace clears the stored location, so the player may place another.
        server.breakBlock(alex, first);
        assertEquals("[Furnace] You have broken your infinite Furnace and may place a new one now.", last(alex));
        assertNull(main.stats.get(alex.getUniqueId()).getFurnaceLocation());
        server.placeBlock(alex, second, Material.FURNACE);
        // A furnace broken by another player is freed too, so the owner can place at the first
        // spot again.
        server.breakBlock(join("Bo"), second);
        assertFalse(server.placeBlock(alex, first, Material.FURNACE).isCancelled());
    }

    @Test
    void ownerIsRemindedOnJoinAndToldWhenSmeltingCompletes() {
        enable();
        Player alex = join("Alex", PASSIVE, "Smelting", 1);
        Block block = server.getWorld("world").getBlockAt(1, 64, 1);
        server.placeBlock(alex, block, Material.FURNACE);
        Furnace furnace = (Furnace) block.getState();
        // With 2 ore in the smelting slot the smelt event sends nothing, and the placement notice
        // is still the last message. With 1 ore left, the owner is told smelting is complete.
        furnace.getInventory().setSmelting(new ItemStack(Material.IRON_ORE, 2));
        call(new FurnaceSmeltEvent(block, new ItemStack(Material.IRON_ORE), new ItemStack(Material.IRON_INGOT)));
        assertEquals("[Furnace] You have placed an infinite Furnace. Use /pf to open it. You can only have one.", last(alex));
        furnace.getInventory().setSmelting(new ItemStack(Material.IRON_ORE, 1));
        call(new FurnaceSmeltEvent(block, new ItemStack(Material.IRON_ORE), new ItemStack(Material.IRON_INGOT)));
        assertEquals("[Furnace] Smelting is complete in your Furnace.", last(alex));
        furnace.setBurnTime((short) 100);
        // A rejoin while the furnace stands sends the reminder; once the block is air, a rejoin
        // clears the stored location.
        server.quit(alex);
        alex = server.join("Alex");
        assertTrue(all(alex).contains("You have an infinite furnace in the world. Type /pf to use it anywhere!"));
        server.quit(alex);
        block.setType(Material.AIR);
        alex = server.join("Alex");
        assertNull(main.stats.get(alex.getUniqueId()).getFurnaceLocation());
    }

    @Test
    void trainedMiningGivesExtraDropsCapsTheXpAndClearsTheOre() {
        enable();
        // At Mining 6 with an iron pickaxe, the diamond ore gives 2 diamonds straight to the
        // inventory, in slot 1 since the pickaxe is in slot 0. It also gives 6 experience, and the
        // ore turns to air with nothing dropped in the world.
        Player alex = join("Alex", PASSIVE, "Mining", 6);
        alex.setItemInHand(new ItemStack(Material.IRON_PICKAXE));
        Block ore = block(1, Material.DIAMOND_ORE, 0);
        server.breakBlock(alex, ore);
        assertEquals(new ItemStack(Material.DIAMOND, 2), alex.getInventory().getItem(1));
        assertEquals(6, alex.getTotalExperience());
        assertEquals(Material.AIR, ore.getType());
        assertEquals("[MINING] You received bonus drops!", last(alex));
        assertTrue(server.getWorld("world").getEntities().stream().noneMatch(e -> e instanceof Item || e instanceof ExperienceOrb));
        alex.setItemInHand(null);
        // With an empty hand the emerald ore puts nothing into the inventory.
        server.breakBlock(alex, block(2, Material.EMERALD_ORE, 0));
        assertNull(alex.getInventory().getItem(0));
    }

    @Test
    void miningDropsTheExtraItemsWhenTheInventoryIsFull() {
        enable();
        Player alex = join("Alex", PASSIVE, "Mining", 6);
        // With all 36 slots full, the 2 coal from Mining 6 with a wooden pickaxe are dropped as an
        // item in the world.
        for (int i = 0; i < 36; i++) alex.getInventory().setItem(i, new ItemStack(Material.STONE, 64));
        alex.setItemInHand(new ItemStack(Material.WOOD_PICKAXE));
        server.breakBlock(alex, block(1, Material.COAL_ORE, 0));
        Item dropped = (Item) server.getWorld("world").getEntities().stream().filter(e -> e instanceof Item).findFirst().get();
        assertEquals(new ItemStack(Material.COAL, 2), dropped.getItemStack());
    }

    @Test
    void miningLimitStopsUntrainedPlayersBreakingXpBlocksOnly() throws Exception {
        config("limits.mining.deny", true);
        enable();
        Player alex = join("Alex");
        Block ore = block(1, Material.REDSTONE_ORE, 0), stone = block(2, Material.STONE, 0);
        // With the mining limit on, an untrained player cannot break ore that gives experience,
        // while plain stone still breaks.
        assertTrue(server.breakBlock(alex, ore).isCancelled());
        assertEquals("[MINING] You cannot break REDSTONE_ORE", last(alex));
        assertFalse(server.breakBlock(alex, stone).isCancelled());
    }

    @Test
    void trainedLoggingGivesLevelPlusOnePlanksOfTheLogsKind() {
        enable();
        Player alex = join("Alex", PASSIVE, "Logging", 6);
        // Logging 6 gives level + 1 = 7 planks. The low two bits of a log's data pick its kind: 6
        // & 3 = 2 gives plank data 2, and on LOG_2, 9 & 3 = 1 gives plank data 4 + 1 = 5.
        server.breakBlock(alex, block(1, Material.LOG, 6));
        server.breakBlock(alex, block(2, Material.LOG_2, 9));
        assertEquals(new ItemStack(Material.WOOD, 7, (short) 2), alex.getInventory().getItem(0));
        assertEquals(new ItemStack(Material.WOOD, 7, (short) 5), alex.getInventory().getItem(1));
    }

    @Test
    void loggingLimitStopsUntrainedPlayersBreakingLogs() throws Exception {
        config("limits.logging.deny", true);
        enable();
        Player alex = join("Alex");
        Block log = block(1, Material.LOG, 0);
        // With the logging limit on, the untrained break is cancelled and the log stays.
        assertTrue(server.breakBlock(alex, log).isCancelled());
        assertEquals("[LOGGING] You cannot break LOG", last(alex));
        assertEquals(Material.LOG, log.getType());
    }

    @Test
    void trainedFishingSetsTheXpDoublesTheCatchAndHandsASpecialItem() {
        enable();
        Player alex = join("Alex", PASSIVE, "Fishing", 11);
        World world = server.getWorld("world");
        Item fish = world.dropItemNaturally(alex.getLocation(), new ItemStack(Material.RAW_FISH));
        // Fishing 11 sets the event's experience to 11 and doubles the caught stack from 1 to 2.
        // It also puts a special item into slot 0 that is a key of the fishingItems map, and the
        // message keeps the plugin's own spelling.
        PlayerFishEvent event = call(new PlayerFishEvent(alex, fish, 1));
        assertEquals(11, event.getExpToDrop());
        assertEquals(2, fish.getItemStack().getAmount());
        assertTrue(main.fishingItems.containsKey(alex.getInventory().getItem(0)));
        assertEquals("You found somethign special!", last(alex));
    }

    @Test
    void fishingLimitCancelsAnUntrainedPlayersCatch() throws Exception {
        config("limits.fishing.deny", true);
        enable();
        Player alex = join("Alex");
        Item fish = server.getWorld("world").dropItemNaturally(alex.getLocation(), new ItemStack(Material.RAW_FISH));
        PlayerFishEvent event = call(new PlayerFishEvent(alex, fish, 1));
        // With the fishing limit on, the untrained catch is cancelled and gives no experience.
        assertTrue(event.isCancelled());
        assertEquals(0, event.getExpToDrop());
    }

    /**
     * Smelting 1 lets the player place the furnace at 1, 64, 1. Opening its inventory makes clicks
     * land on furnace slots: 0 for the input and 2 for the result.
     */
    Furnace openFurnace(Player p) {
        main.stats.get(p.getUniqueId()).getSkill(PASSIVE).setLevel("Smelting", 1);
        Block block = server.getWorld("world").getBlockAt(1, 64, 1);
        server.placeBlock(p, block, Material.FURNACE);
        Furnace furnace = (Furnace) block.getState();
        p.openInventory(furnace.getInventory());
        return furnace;
    }

    @Test
    void oresAboveTheSmeltingLevelCannotGoInAndTheOwnFurnaceIsFuelled() {
        enable();
        Player alex = join("Alex");
        Furnace furnace = openFurnace(alex);
        alex.setItemOnCursor(new ItemStack(Material.GOLD_ORE));
        // Gold ore needs Smelting 5, so at level 1 the click is cancelled. The player's own
        // furnace shows 30000 burn ticks, and iron ore is then accepted into slot 0.
        assertTrue(alex.click(0).isCancelled());
        assertEquals("[Smelting] Not skilled enough. [Level: 5]", last(alex));
        assertEquals(30000, furnace.getBurnTime());
        alex.setItemOnCursor(new ItemStack(Material.IRON_ORE));
        assertFalse(alex.click(0).isCancelled());
        assertEquals(Material.IRON_ORE, furnace.getInventory().getSmelting().getType());
    }

    @Test
    void smeltingLimitRefusesEveryListedOreAtLevelZero() throws Exception {
        config("limits.smelting.deny", true);
        enable();
        Player alex = join("Alex");
        openFurnace(alex);
        // The level is lowered to 0 only after placing, since placing needs the skill; with the
        // smelting limit on, even iron ore is then refused.
        main.stats.get(alex.getUniqueId()).getSkill(PASSIVE).setLevel("Smelting", 0);
        alex.setItemOnCursor(new ItemStack(Material.IRON_ORE));
        assertTrue(alex.click(0).isCancelled());
        assertEquals("[Smelting] You are not skilled in Smelting.", last(alex));
    }

    @Test
    void smeltedResultsDoubleForATrainedSmelterAndClayKeepsItsLevel() {
        enable();
        Player alex = join("Alex");
        Furnace furnace = openFurnace(alex);
        furnace.getInventory().setResult(new ItemStack(Material.CLAY, 3));
        // At Smelting 1, 3 clay come out unchanged; at Smelting 6, 3 iron ingots double to 6 on
        // the cursor.
        alex.click(2);
        assertEquals(3, alex.getItemOnCursor().getAmount());
        main.stats.get(alex.getUniqueId()).getSkill(PASSIVE).setLevel("Smelting", 6);
        furnace.getInventory().setResult(new ItemStack(Material.IRON_INGOT, 3));
        alex.setItemOnCursor(null);
        alex.click(2);
        assertEquals(new ItemStack(Material.IRON_INGOT, 6), alex.getItemOnCursor());
        assertEquals("[Smelting] Your skill doubled the output!", last(alex));
        furnace.getInventory().setResult(new ItemStack(Material.IRON_INGOT, 3));
        // With a sword already on the cursor the result is not picked up, and two clicks leave the
        // 3 ingots in the result slot.
        alex.setItemOnCursor(new ItemStack(Material.IRON_SWORD));
        alex.click(2);
        alex.click(2);
        assertEquals(new ItemStack(Material.IRON_INGOT, 3), furnace.getInventory().getResult());
    }

    @Test
    void takingSmeltedResultsOutGivesAmountTimesLevelXpOnlyWhenTrained() {
        enable();
        Player alex = join("Alex", PASSIVE, "Smelting", 3), bo = join("Bo");
        Block block = server.getWorld("world").getBlockAt(1, 64, 1);
        // The event carries an amount of 4 and its own experience of 2, and Smelting 3 gives 4 × 3
        // = 12. An untrained player gets 0 for glass plus a message, while cooked beef keeps the
        // event's own 2.
        assertEquals(12, call(new FurnaceExtractEvent(alex, block, Material.IRON_INGOT, 4, 2)).getExpToDrop());
        assertEquals(0, call(new FurnaceExtractEvent(bo, block, Material.GLASS, 4, 2)).getExpToDrop());
        assertEquals("[Skills] You must train Smelting to earn XP smelting.", last(bo));
        assertEquals(2, call(new FurnaceExtractEvent(bo, block, Material.COOKED_BEEF, 4, 2)).getExpToDrop());
    }

    @Test
    void cookedFoodInTheResultSlotBecomesSpecialAtTheNeededLevel() {
        enable();
        Player alex = join("Alex", PASSIVE, "Cooking", 1);
        Furnace furnace = openFurnace(alex);
        // At Cooking 1 the beef, which needs level 2, stays plain with no display name; at Cooking
        // 6 all 3 chicken become Special Chicken.
        furnace.getInventory().setResult(new ItemStack(Material.COOKED_BEEF, 2));
        alex.click(2);
        assertEquals("[Cooking] You can enhance this food at Cooking level 2", last(alex));
        assertNull(alex.getItemOnCursor().getItemMeta().getDisplayName());
        main.stats.get(alex.getUniqueId()).getSkill(PASSIVE).setLevel("Cooking", 6);
        alex.setItemOnCursor(null);
        furnace.getInventory().setResult(new ItemStack(Material.COOKED_CHICKEN, 3));
        alex.click(2);
        assertEquals("Special Chicken", name(alex.getItemOnCursor()));
        assertEquals(3, alex.getItemOnCursor().getAmount());
    }

    @Test
    void specialFoodIsEatenWithFullFoodAndGivesItsBuff() {
        enable();
        Player alex = join("Alex");
        // The special chicken comes from the config's cooked map. A right-click with full food
        // eats one of the two and gives night vision.
        ItemStack chicken = main.config.cooking.cooked.get(Material.COOKED_CHICKEN).clone();
        chicken.setAmount(2);
        alex.setItemInHand(chicken);
        call(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR));
        assertEquals(1, alex.getItemInHand().getAmount());
        assertTrue(alex.hasPotionEffect(PotionEffectType.NIGHT_VISION));
        assertEquals("[Buff] You are buffed with Night Vision", last(alex));
        // The special apple, held as a single item, is eaten down to air, and the player still has
        // only one active effect afterwards.
        alex.setItemInHand(main.config.cooking.cooked.get(Material.APPLE));
        call(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR));
        assertEquals(Material.AIR, alex.getItemInHand().getType());
        assertEquals(1, alex.getActivePotionEffects().size());
    }

    @Test
    void eatingCookedFoodGivesItsBuff() {
        enable();
        Player alex = join("Alex");
        // Consuming plain cooked beef gives strength, the INCREASE_DAMAGE effect.
        call(new PlayerItemConsumeEvent(alex, new ItemStack(Material.COOKED_BEEF)));
        assertTrue(alex.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE));
    }
}
