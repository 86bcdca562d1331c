/*
 * Each test enables the plug-in, gives a player skill levels and has them quit and join again. It
 * then advances server ticks and checks health, walk speed, chat lines, and whether the shield and
 * recovery tasks run, stop or are removed after the player leaves.
 */
package com.lanmetix.skills;

import static com.lanmetix.skills.SkillTypes.*;
import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class JoinTest extends PluginTest {

    /** A player who joins again with these levels, as a server start would bring them back. */
    Player rejoin(String name, Object... levels) {
        // Levels are set on a first join and the player then quits, so the second join runs the
        // join handling with those levels already in place.
        server.quit(join(name, levels));
        return server.join(name);
    }

    @Test
    void joinAppliesFortitudeSwiftnessShieldAndRecoveryAndQuitResetsHealthAndPet() {
        enable();
        Player alex = rejoin("Alex", MELEE, "Fortitude", 2, RANGED, "Swiftness", 3, MYSTIC, "Shield", 1, NATURE, "Recovery", 1);
        // Fortitude level 2 adds 4 to the base 20, which is 2 per level, as the bonus message
        // below states.
        assertEquals(24, alex.getMaxHealth());
        assertEquals(0.23F, alex.getWalkSpeed(), 1e-6);
        assertTrue(main.shieldManager.get(alex.getUniqueId()).isRunning());
        assertTrue(main.recoveryManager.get(alex.getUniqueId()).isRunning());
        assertTrue(all(alex).contains("[FORTITUDE BONUS] Your health has been increased by 4"));
        alex.setOp(true);
        alex.performCommand("skill pet");
        server.quit(alex);
        // Quitting takes the Fortitude bonus off again, back down to 20.
        assertEquals(20, alex.getMaxHealth());
        assertFalse(main.petManager.containsKey(alex.getUniqueId()));
    }

    @Test
    void mysticShieldRefillsEveryMinuteAndStopsWhenThePlayerLeaves() {
        enable();
        Player alex = rejoin("Alex", MYSTIC, "Shield", 2);
        server.tick(100);
        // Shield level 2 absorbs 4, which is 2 per level; 100 ticks are enough for the first
        // refill to run.
        assertEquals("[SHIELD] Your shield has been restored to absorb 4 damage.", last(alex));
        main.shieldManager.get(alex.getUniqueId()).damage(3);
        // 1200 ticks is one minute at 20 ticks a second, so the shield that was damaged down to 1
        // is back at 4.
        server.tick(1200);
        assertEquals(4, main.shieldManager.get(alex.getUniqueId()).getShield());
        assertEquals("[SHIELD] Your shield has been restored to absorb 4 damage.", last(alex));
        server.quit(alex);
        server.tick(1200);
        // The entry stays after quitting but its task stops, and the rejoin below starts it again.
        assertFalse(main.shieldManager.get(alex.getUniqueId()).isRunning());
        alex = server.join("Alex");
        assertTrue(main.shieldManager.get(alex.getUniqueId()).isRunning());
        server.quit(alex);
        // The entry outlasts 1200 ticks away but is gone 1220 ticks after quitting.
        server.tick(1200 + 20);
        assertFalse(main.shieldManager.containsKey(alex.getUniqueId()));
    }

    @Test
    void natureRecoveryGivesFourStepsPerLevelAfterItsCooldown() {
        enable();
        Player alex = rejoin("Alex", NATURE, "Recovery", 1);
        alex.setHealth(10);
        alex.setFoodLevel(10);
        // Nothing heals during the first 1200 ticks, the cooldown before recovery starts.
        server.tick(60 * 20);
        assertEquals(10, alex.getHealth());
        server.tick(60);
        assertEquals("[RECOVERY] You will recover 2 hearts and hunger as needed.", last(alex));
        server.tick(60 * 4);
        // Level 1 gives 2 hearts, so four steps of one point take health and food from 10 to 14
        // over 240 ticks.
        assertEquals(14, alex.getHealth());
        assertEquals(14, alex.getFoodLevel());
        assertEquals("[RECOVERY] Recovery is now on cooldown.", last(alex));
        server.tick(60 * 5);
        assertEquals(14, alex.getHealth());
        server.quit(alex);
        server.tick(60);
        assertFalse(main.recoveryManager.get(alex.getUniqueId()).isRunning());
        alex = server.join("Alex");
        assertTrue(main.recoveryManager.get(alex.getUniqueId()).isRunning());
    }
}
