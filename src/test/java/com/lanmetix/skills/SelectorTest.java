/*
 * The tests open the skill selector with the bare skill command, then check which slots hold
 * group, skill and bank icons, and what clicks do to XP levels, money, bank balances and lock
 * status. Each group has a row of nine slots: melee starts at 0, ranged at 9, nature at 18, mystic
 * at 27 and passive at 36, with the group icon first. Under the economy, ranged's bank icon sits
 * in slot 17, the last slot of its row.
 */
package com.lanmetix.skills;

import static com.lanmetix.skills.SkillTypes.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.v1_8_R3.ItemStack;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class SelectorTest extends PluginTest {

    Inventory open(Player p) {
        p.performCommand("skill");
        return p.getOpenInventory();
    }

    /**
     * Lore lines are joined with a bar, so a test can match text that crosses a line break, such
     * as the level line and the cost line.
     */
    static String lore(org.bukkit.inventory.ItemStack item) {
        return ChatColor.stripColor(String.join("|", item.getItemMeta().getLore()));
    }

    @Test
    void disabledGroupIsLeftOutAndLockedRowsShowTheirLevelCost() throws Exception {
        config("groups.mystic.enable", false);
        enable();
        Inventory gui = open(join("Alex"));
        // Slot 27 starts the mystic row, which the disabled group leaves empty.
        assertNull(gui.getItem(27));
        assertTrue(lore(gui.getItem(0)).contains("Cost to unlock: 10 levels"));
        // A locked row shows only its group icon: there is no skill at 2 and, without the economy,
        // no bank at 17.
        assertNull(gui.getItem(2));
        assertNull(gui.getItem(17));
    }

    @Test
    void withPermissionsOnlyPermittedGroupsShow() throws Exception {
        config("options.permissions", true);
        enable();
        Player alex = join("Alex");
        alex.addPermission("skills.nature");
        Inventory gui = open(alex);
        assertEquals("Nature Skills", name(gui.getItem(18)));
        // The melee, ranged, mystic and passive rows stay empty without their permission.
        for (int row : new int[]{0, 9, 27, 36}) assertNull(gui.getItem(row));
    }

    @Test
    void withEconomyLockedRowsCostMoneyAndTheBankShows() throws Exception {
        config("options.economy", true);
        enable("Vault");
        Inventory gui = open(join("Alex"));
        assertTrue(lore(gui.getItem(0)).contains("Cost to unlock: 500$"));
        assertEquals("Ranged Skill Credits", name(gui.getItem(17)));
    }

    @Test
    void unlockedRowShowsSkillIconsWithLevelCostAndAttribute() throws Exception {
        unlockAll();
        enable();
        Player alex = join("Alex", MELEE, "Weapon Master", 2);
        main.stats.get(alex.getUniqueId()).setTotalSkills(3);
        Inventory gui = open(alex);
        assertEquals("Weapon Master", name(gui.getItem(2)));
        // At level 2, with 3 skills bought, the icon shows a cost of 6 levels.
        assertTrue(lore(gui.getItem(2)).contains("Your level: 2|Cost to level: 6"));
        // The attribute lives in the item's tag, which is read through the server's own item copy.
        ItemStack icon = CraftItemStack.asNMSCopy(gui.getItem(2));
        assertTrue(icon.getTag().toString().contains("AttributeName=generic.attackDamage"));
        assertTrue(icon.getTag().toString().contains("Amount=1.0"));
        // Without SpecialArrows the first ranged skill slot holds a placeholder; the arrow master
        // test checks the same slot with that plug-in loaded.
        assertEquals("Placeholder", name(gui.getItem(11)));
        assertEquals("Luck", name(gui.getItem(43)));
    }

    @Test
    void arrowMasterShowsAndLevelsWithSpecialArrows() throws Exception {
        config("groups.ranged.locked", false);
        enable("SpecialArrows");
        Player alex = join("Alex");
        alex.setLevel(3);
        open(alex);
        assertEquals("Arrow Master", name(alex.getOpenInventory().getItem(11)));
        alex.click(11);
        assertEquals(1, SkillAPI.getLevel(alex.getUniqueId(), "Arrow Master"));
    }

    @Test
    void lockedGroupUnlocksForMoreXpLevelsThanItsCost() {
        enable();
        Player alex = join("Alex");
        // A cost of 10 needs more than 10 levels: 10 is refused, while 11 unlocks the group and
        // leaves 1.
        alex.setLevel(10);
        open(alex);
        alex.click(0);
        assertEquals("You do not have enough levels to unlock that skill.", last(alex));
        assertTrue(main.stats.get(alex.getUniqueId()).getSkill(MELEE).getLockStatus());
        alex.setLevel(11);
        open(alex);
        alex.click(0);
        assertEquals("[UNLOCKED] You have unlocked Melee Skills", last(alex));
        assertFalse(main.stats.get(alex.getUniqueId()).getSkill(MELEE).getLockStatus());
        assertEquals(1, alex.getLevel());
        assertNull(alex.getOpenInventory());
    }

    @Test
    void lockedGroupUnlocksForMoreMoneyThanItsCostWithTheEconomy() throws Exception {
        config("options.economy", true);
        enable("Vault");
        Player alex = join("Alex");
        // 500 only matches the cost and is refused; 501 unlocks the group and leaves 1.
        Skills.econ.depositPlayer("Alex", 500);
        open(alex);
        alex.click(36);
        assertEquals("You do not have enough money to unlock that skill.", last(alex));
        Skills.econ.depositPlayer("Alex", 1);
        open(alex);
        alex.click(36);
        assertFalse(main.stats.get(alex.getUniqueId()).getSkill(PASSIVE).getLockStatus());
        assertEquals(1, Skills.econ.getBalance("Alex"));
    }

    @Test
    void clicksInTheSelectorNeverMoveItems() throws Exception {
        unlockAll();
        enable();
        Player alex = join("Alex");
        Inventory gui = open(alex);
        alex.click(0);
        alex.click(1);
        // After clicks on the group icon and the slot next to it, the icon is still in place and
        // nothing is on the cursor.
        assertEquals("Melee Skills", name(gui.getItem(0)));
        assertNull(alex.getItemOnCursor());
    }

    @Test
    void skillLevelsForXpAndCostGrowsWithLevelMultiplierAndSkillsBought() throws Exception {
        unlockAll();
        config("options.multiplier", 2.0);
        enable();
        Player alex = join("Alex");
        alex.setLevel(20);
        open(alex);
        // With multiplier 2, the four purchases cost 1, 4, 3 and 3 levels, taking the player from
        // 20 down to 9.
        alex.click(2);
        assertEquals("You leveled up Weapon Master", last(alex));
        assertEquals(19, alex.getLevel());
        open(alex);
        alex.click(2);
        assertEquals(15, alex.getLevel());
        open(alex);
        alex.click(38);
        assertEquals(12, alex.getLevel());
        open(alex);
        alex.click(39);
        assertEquals(9, alex.getLevel());
        assertEquals(2, main.stats.get(alex.getUniqueId()).getTotalSkills());
        assertEquals(5, main.stats.get(alex.getUniqueId()).getSkill(MELEE).getTotalLevel());
    }

    @Test
    void skillStopsAtTheCapAndTooFewLevelsGivesTheMessage() throws Exception {
        unlockAll();
        enable();
        Player alex = join("Alex", MELEE, "Slash", 5);
        alex.setLevel(100);
        open(alex);
        // Slash is already at its cap of 5, so the click changes neither the skill level nor the
        // 100 XP levels.
        alex.click(4);
        assertEquals(5, main.stats.get(alex.getUniqueId()).getSkill(MELEE).getLevel("Slash"));
        assertEquals(100, alex.getLevel());
        alex.setLevel(0);
        alex.click(3);
        assertEquals("You do not have enough levels to train Deadly Strike", last(alex));
    }

    @Test
    void withTheEconomySkillsLevelFromTheGroupsBank() throws Exception {
        unlockAll();
        config("options.economy", true);
        enable("Vault");
        Player alex = join("Alex");
        open(alex);
        // With the economy, Recovery is paid from the nature bank: an empty bank is refused, and a
        // bank of 3 is left at 2 after one level.
        alex.click(20);
        assertEquals("You do not have enough in your bank to train Recovery", last(alex));
        main.stats.get(alex.getUniqueId()).addBank(3, NATURE);
        open(alex);
        alex.click(20);
        assertEquals(2, main.stats.get(alex.getUniqueId()).getBank(NATURE));
    }

    @Test
    void fortitudeShieldAndRecoveryTakeEffectWhenLevelled() throws Exception {
        unlockAll();
        enable();
        Player alex = join("Alex");
        alex.setLevel(50);
        open(alex);
        alex.click(6);
        // Fortitude level 1 raises max health from 20 to 22.
        assertEquals(22, alex.getMaxHealth());
        open(alex);
        alex.click(31);
        assertTrue(main.shieldManager.get(alex.getUniqueId()).isRunning());
        open(alex);
        alex.click(20);
        assertTrue(main.recoveryManager.get(alex.getUniqueId()).isRunning());
    }
}
