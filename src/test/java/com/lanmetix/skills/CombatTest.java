/*
 * Drives the plugin's combat, wand and kill listeners with hand-built Bukkit events on the test
 * server, and checks the numbers and chat lines that come out. Each test enables the plugin and
 * joins players with chosen skill levels. It then fires damage, interact, projectile or death
 * paths, mostly through the three helpers below. Those helpers place mobs along one line of the
 * world, reduce a damage event to one number, and right-click with a given item in hand. Expected
 * values are fixed by the plugin's formulas, so changing a skill formula means updating the
 * matching assertion.
 */
package com.lanmetix.skills;

import static com.lanmetix.skills.SkillTypes.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanmetix.skills.customitems.BoomStick;
import com.lanmetix.skills.customitems.HealStick;
import com.lanmetix.skills.customitems.SnareStick;
import com.lanmetix.skills.customitems.VanishTool;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class CombatTest extends PluginTest {

    /**
     * Spawns the given type at x on the line y 64, z 0.5 in the world named world, so the distance
     * between two spawned mobs is the difference of their x values. The cast fails for a
     * non-living type, so only living types may be passed.
     */
    LivingEntity spawn(EntityType type, double x) {
        return (LivingEntity) server.getWorld("world").spawnEntity(new Location(server.getWorld("world"), x, 64, 0.5), type);
    }

    /**
     * Fires the damage event through call and reads it back after the listeners ran: a cancelled
     * event gives -1, otherwise the damage they left on it. Since -1 is never a real damage, one
     * assertEquals covers both outcomes, as in the pet and NPC test.
     */
    double hit(Entity damager, Entity victim, double damage) {
        EntityDamageByEntityEvent event = call(new EntityDamageByEntityEvent(damager, victim, damage));
        return event.isCancelled() ? -1 : event.getDamage();
    }

    /**
     * The held item is set first so the right-click-air event is raised with that item in hand;
     * whatever was held before is replaced.
     */
    void use(Player p, ItemStack item) {
        p.setItemInHand(item);
        call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
    }

    @Test
    void weaponMasterAddsHalfDamagePerLevelAndRestoresFood() {
        enable();
        // Weapon Master adds 0.5 per level, so level 2 gives 4 + 2 × 0.5 = 5. Food starts at 19 so
        // the test can see the hit bring it back to the full 20.
        Player alex = join("Alex", MELEE, "Weapon Master", 2);
        alex.setFoodLevel(19);
        assertEquals(5.0, hit(alex, spawn(EntityType.ZOMBIE, 2), 4));
        assertEquals(20, alex.getFoodLevel());
        assertEquals("Base damage: 4.0 | Bonus damage: 1.0", last(alex));
    }

    @Test
    void deadlyStrikeDoublesAndDrainHeals() {
        enable();
        // At Deadly Strike level 100 the hit is doubled, 4 to 8, and Drain level 5 then lifts
        // health from 10 by 0.8.
        Player alex = join("Alex", MELEE, "Deadly Strike", 100, MYSTIC, "Drain", 5);
        alex.setHealth(10);
        assertEquals(8.0, hit(alex, spawn(EntityType.ZOMBIE, 2), 4));
        assertEquals(10.8, alex.getHealth(), 1e-9);
    }

    @Test
    void vanishedAttackersBonusTriplesTheHitAndEndsTheVanish() {
        enable();
        Player alex = join("Alex", RANGED, "Vanish", 1), bo = join("Bo");
        // The vanish tool first hides the attacker from the second player. One hit then triples
        // the damage, 4 to 12, and also ends the vanish, so visibility and the invisibility effect
        // are checked right after.
        use(alex, VanishTool.get());
        assertFalse(bo.canSee(alex));
        assertEquals(12.0, hit(alex, spawn(EntityType.ZOMBIE, 2), 4));
        assertTrue(all(alex).contains("[VANISH] has expired. You are now visible again."));
        assertTrue(bo.canSee(alex));
        assertFalse(alex.hasPotionEffect(PotionEffectType.INVISIBILITY));
    }

    @Test
    void arrowsGetBowMasterSniperAndVanishDoubling() {
        enable();
        Player alex = join("Alex", RANGED, "Bow Master", 2, RANGED, "Vanish", 1), bo = join("Bo", RANGED, "Sniper", 34);
        Arrow arrow = (Arrow) server.getWorld("world").spawnEntity(alex.getLocation(), EntityType.ARROW);
        arrow.setShooter(alex);
        // Bow Master level 2 adds 2 to the arrow: 5 + 2 = 7.
        assertEquals(7.0, hit(arrow, spawn(EntityType.ZOMBIE, 2), 5));
        use(alex, VanishTool.get());
        // The same arrow, fired after the shooter vanished and with Bow Master still in place, now
        // gives 12 instead of 7.
        assertEquals(12.0, hit(arrow, spawn(EntityType.ZOMBIE, 2), 5));
        // Changing the shooter switches the bonus to the second player's skills. Sniper at level
        // 34 doubles the 5 to 10, and neither Bow Master nor vanish applies to that player.
        arrow.setShooter(bo);
        assertEquals(10.0, hit(arrow, spawn(EntityType.ZOMBIE, 2), 5));
    }

    @Test
    void ownPetAndNpcsCannotBeHurt() {
        enable();
        Player alex = join("Alex"), bo = join("Bo");
        alex.setOp(true);
        alex.performCommand("skill pet");
        Wolf wolf = (Wolf) server.getWorld("world").getEntities().stream().filter(e -> e instanceof Wolf).findFirst().get();
        // The wolf from the pet command belongs to the first player. The second player's hit on it
        // is cancelled (-1), and the owner, not the attacker, gets the warning.
        assertEquals(-1, hit(bo, wolf, 3));
        assertEquals("You cannot harm your pet WOLF", last(alex));
        LivingEntity npc = spawn(EntityType.ZOMBIE, 2);
        // A mob carrying NPC metadata cannot be hurt either, while an ordinary wolf with no owner
        // takes the full 3.
        npc.setMetadata("NPC", true);
        assertEquals(-1, hit(bo, npc, 3));
        assertEquals(3, hit(bo, spawn(EntityType.WOLF, 3), 3));
    }

    @Test
    void shieldAbsorbsFirstThenToughSkinCutsAndThornsHitsBack() {
        enable();
        Player alex = join("Alex", MYSTIC, "Shield", 3, MELEE, "Tough Skin", 4, NATURE, "Thorns", 2);
        // The player quits and joins again through the server, and 100 ticks pass before any hit;
        // the shield values below are measured after that setup.
        server.quit(alex);
        alex = server.join("Alex");
        server.tick(100);
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 2);
        // A shield of 6 absorbs the whole 2-point hit, leaving 0 damage and 4 shield.
        assertEquals(0.0, hit(zombie, alex, 2));
        assertEquals(4, main.shieldManager.get(alex.getUniqueId()).getShield());
        // The 10-point hit first uses up the remaining 4 shield. Tough Skin level 4 then cuts the
        // rest by a fifth: (10 − 4) × 0.8 = 4.8. The shield reaching 0 sends the worn-off message.
        assertEquals(4.8, hit(zombie, alex, 10), 1e-9);
        assertEquals(0, main.shieldManager.get(alex.getUniqueId()).getShield());
        assertTrue(all(alex).contains("[SHIELD] Your shield has worn off."));
        // Thorns level 2 returned 2 on each of the two hits, the absorbed one included, taking the
        // zombie from 20 to 16.
        assertEquals(16, zombie.getHealth());
        assertEquals("Your Thorns did 2.0 damage to ZOMBIE", last(alex));
        Player bo = join("Bo", NATURE, "Thorns", 1);
        // With no shield left, Tough Skin alone gives 3 × 0.8 = 2.4. The defender's Thorns takes
        // the attacking player from 20 to 18.
        assertEquals(2.4, hit(bo, alex, 3), 1e-9);
        assertEquals(18, bo.getHealth());
        assertEquals("Your Thorns did 2.0 damage to Bo", last(alex));
    }

    @Test
    void slashMakesATargetBleedTenTimesForItsFoodCost() {
        enable();
        Player alex = join("Alex", MELEE, "Slash", 1);
        alex.setItemInHand(new ItemStack(Material.IRON_SWORD));
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 2);
        // Right-clicking a mob with a sword starts the bleed and costs 4 food, 20 to 16; a second
        // click on the same target costs nothing more.
        call(new PlayerInteractEntityEvent(alex, zombie));
        assertEquals(16, alex.getFoodLevel());
        call(new PlayerInteractEntityEvent(alex, zombie));
        assertEquals(16, alex.getFoodLevel());
        // Twelve seconds cover all ten bleed hits at 1 health each: 20 − 10 = 10.
        server.tick(20 * 12);
        assertEquals(10, zombie.getHealth());
        assertEquals("ZOMBIE has been damaged by your Bleed effect.", last(alex));
        Player bo = join("Bo");
        call(new PlayerInteractEntityEvent(alex, bo));
        // The bleeding player leaves before the next tick; the bleed still reports one more hit,
        // naming the target by its entity type PLAYER and not by player name.
        server.quit(bo);
        server.tick(20);
        assertEquals("PLAYER has been damaged by your Bleed effect.", last(alex));
        // At food 4, equal to the slash's cost, the attack is refused with the tired message.
        alex.setFoodLevel(4);
        call(new PlayerInteractEntityEvent(alex, spawn(EntityType.PIG, 3)));
        assertEquals("[TIRED] You are too hungry to do that!", last(alex));
    }

    @Test
    void boomStickStrikesNearbyMonstersOnlyForItsFoodCost() {
        enable();
        Player alex = join("Alex", MYSTIC, "Destruction", 1), bo = join("Bo");
        use(alex, BoomStick.get());
        // With no mob in range the stick reports no targets; the mobs are spawned only after this
        // check.
        assertEquals("[DESTRUCTION] No nearby targets.", last(alex));
        // The zombie at x 5 is in range and the one at x 9 is not. The pig is no monster and the
        // second player is not a target, so exactly one entity is hit.
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 5), far = spawn(EntityType.ZOMBIE, 9), pig = spawn(EntityType.PIG, 2);
        use(alex, BoomStick.get());
        assertEquals(14, zombie.getHealth());
        assertEquals(20, far.getHealth());
        assertEquals(20, pig.getHealth());
        assertEquals(20, bo.getHealth());
        // The strike takes 6 health, 20 to 14, and costs 8 food, 20 to 12.
        assertEquals(12, alex.getFoodLevel());
        assertTrue(all(alex).contains("[DESTRUCTION] Damaged 1 entities."));
        // Food equal to the 8-point cost is refused, as with the slash.
        alex.setFoodLevel(8);
        use(alex, BoomStick.get());
        assertEquals("[TIRED] You are too hungry to do that!", last(alex));
        use(bo, BoomStick.get());
        assertEquals("[DESTRUCTION] You are not trained in Destruction!", last(bo));
    }

    @Test
    void vanishToolHidesThePlayerForTenSecondsPerLevel() {
        enable();
        Player alex = join("Alex", RANGED, "Vanish", 1), bo = join("Bo");
        use(alex, VanishTool.get());
        assertTrue(alex.hasPotionEffect(PotionEffectType.INVISIBILITY));
        use(alex, VanishTool.get());
        assertEquals("[VANISH] You are ALREADY invisible!", last(alex));
        // Vanish level 1 lasts 10 seconds, so after 9 seconds (180 ticks) the player is still
        // hidden, and two more seconds pass the end.
        server.tick(20 * 9);
        assertFalse(bo.canSee(alex));
        server.tick(20 * 2);
        assertEquals("[VANISH] Expired.", last(alex));
        assertTrue(bo.canSee(alex));
        use(bo, VanishTool.get());
        assertEquals("[VANISH] You are not trained in Vanish!", last(bo));
    }

    @Test
    void snareWandSlowsMonstersAndPlayersNearTheClickedEntityOrBlock() {
        enable();
        Player alex = join("Alex", MYSTIC, "Snare", 2);
        // Pitch 90 faces straight down, at the stone placed at y 63 under the player.
        alex.teleport(new Location(server.getWorld("world"), 0.5, 64, 0.5, 0, 90));
        server.getWorld("world").getBlockAt(0, 63, 0).setType(Material.STONE);
        alex.setItemInHand(SnareStick.get());
        call(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK));
        assertEquals("[SNARED] No one around to snare!", last(alex));
        Player bo = join("Bo");
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 3);
        // Snaring the zombie also slows the second player nearby. Level 2 gives 100 ticks (5
        // seconds) of SLOW at amplifier 2, and it costs 3 food, 20 to 17.
        call(new PlayerInteractEntityEvent(alex, zombie));
        PotionEffect slow = zombie.getActivePotionEffects().iterator().next();
        assertEquals(PotionEffectType.SLOW, slow.getType());
        assertEquals(100, slow.getDuration());
        assertEquals(2, slow.getAmplifier());
        assertEquals("[SNARED] You have been slowed for 5 seconds.", last(bo));
        assertEquals(17, alex.getFoodLevel());
        LivingEntity skeleton = spawn(EntityType.SKELETON, 4);
        // The skeleton at x 4 is caught by a block click, so both click paths snare around their
        // point.
        call(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK));
        assertEquals(PotionEffectType.SLOW, skeleton.getActivePotionEffects().iterator().next().getType());
        bo.setItemInHand(SnareStick.get());
        call(new PlayerInteractEntityEvent(bo, zombie));
        assertEquals("[SNARED] You are not trained in Snare!", last(bo));
    }

    @Test
    void healWandHealsTheUserOrAClickedPlayerForFood() {
        enable();
        Player alex = join("Alex", NATURE, "Orb of Light", 2), bo = join("Bo");
        // At full health the heal is refused before any food is spent.
        use(alex, HealStick.get());
        assertEquals("[HEAL] Alex is already at maximum health!", last(alex));
        alex.setHealth(10);
        // Orb of Light level 2 heals 4, 10 to 14, for 6 food, 20 to 14.
        use(alex, HealStick.get());
        assertEquals(14, alex.getHealth());
        assertEquals(14, alex.getFoodLevel());
        bo.setHealth(10);
        alex.setFoodLevel(6);
        // Clicking another player heals that player instead. Food of exactly 6 is still enough
        // here and drops to 0, unlike the slash and strike, which refuse food equal to their cost.
        call(new PlayerInteractEntityEvent(alex, bo));
        assertEquals(14, bo.getHealth());
        assertEquals(0, alex.getFoodLevel());
        // The amount is appended right after the name with no space, and the healed player gets no
        // message containing Healing.
        assertEquals("[HEAL] You healed Bo4", last(alex));
        assertFalse(all(bo).contains("Healing"));
        use(alex, HealStick.get());
        assertEquals("[TIRED] You are too hungry to do that!", last(alex));
        Player cy = join("Cy");
        // A player with no Orb of Light level is refused, and the message names the skill as
        // Healing.
        use(cy, HealStick.get());
        assertEquals("[HEAL] You are not trained in Healing!", last(cy));
    }

    @Test
    void luckAddsItsLevelToAKilledMobsXp() {
        enable();
        Player alex = join("Alex", PASSIVE, "Luck", 3);
        // Damage 100 kills the zombie with the player as killer. The dropped orb holds the mob's
        // experience plus the Luck level 3, 8 in all.
        spawn(EntityType.ZOMBIE, 2).damage(100, alex);
        ExperienceOrb orb = (ExperienceOrb) server.getWorld("world").getEntities().stream().filter(e -> e instanceof ExperienceOrb).findFirst().get();
        assertEquals(8, orb.getExperience());
        assertEquals("[XP] Extra XP awarded: 3", last(alex));
    }

    @Test
    void fireballShotByAPlayerIsBroadcastWhenItHits() {
        enable();
        Player alex = join("Alex"), bo = join("Bo");
        Fireball fireball = server.getWorld("world").spawn(alex.getLocation(), Fireball.class);
        // With no shooter the hit is ignored and nobody is told; once a player is the shooter, the
        // second player receives the broadcast.
        call(new ProjectileHitEvent(fireball));
        assertTrue(bo.getMessages().isEmpty());
        fireball.setShooter(alex);
        call(new ProjectileHitEvent(fireball));
        assertEquals("Fireball shot by a player triggered Projectile Hit Event", last(bo));
    }
}
