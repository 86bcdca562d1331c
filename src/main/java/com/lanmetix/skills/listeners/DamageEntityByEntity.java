/*
 * Adjusts entity-on-entity damage at LOWEST priority, in three stages on one event. First it
 * cancels hits on pets PetCheck flags and on NPCs. Next it adds the bonuses of a player attacker,
 * for melee hits or arrows. Last it applies a player victim's shield, Tough Skin and Thorns to the
 * already raised damage. base, bonus and level are scratch fields reassigned within each call.
 * reflecting marks the nested event that Thorns fires.
 */
package com.lanmetix.skills.listeners;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.config.Defaults;
import com.lanmetix.skills.effects.EffectTypes;
import com.lanmetix.skills.utils.PetCheck;
import com.lanmetix.skills.utils.RandomInt;
import com.lanmetix.skills.utils.Vanish;

import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class DamageEntityByEntity implements Listener {

    private final Skills main;

    public DamageEntityByEntity(Skills plugin) {
        this.main = plugin;
    }

    private double base;
    private double bonus;
    private int level;
    /**
     * Set while Thorns hits back. That hit fires this event again, and past the pet and NPC check
     * it is left as it is.
     */
    private boolean reflecting;

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void entityDamage(EntityDamageByEntityEvent e) {

        base = e.getDamage();
        bonus = 0;

        // Own pets and NPCs cannot be damaged
        if (PetCheck.isMine(e.getEntity())) {
            e.setCancelled(true);
        } else if (e.getEntity().hasMetadata("NPC")) {
            e.setCancelled(true);
        }
        if (reflecting) return;

        if (e.getDamager() instanceof Player && !e.isCancelled()) {

            Player p = (Player) e.getDamager();

            if (main.effectManager.containsKey(p)) {

                if (main.effectManager.get(p).hasEffect(EffectTypes.VANISHED)) {
                    // Attacking while vanished adds twice the base as bonus, so the hit totals
                    // three times base: base 4 gives bonus 8 and 12 damage, before Weapon Master.
                    // The effect ends with this hit.
                    bonus += base * 2.0;
                    main.effectManager.get(p).removeEffect(EffectTypes.VANISHED);
                    p.sendMessage(Defaults.EXPIRED.VANISH);
                    Vanish.show(p);
                }
            }

            // Weapon Master adds half a point per level, so level 4 adds 2.
            bonus += Skills.get().stats.get(p.getUniqueId()).getSkill(SkillTypes.MELEE).getLevel("Weapon Master") * 0.5;

            if (bonus > 0) {

                // Any bonus also restores one food point, never past 20.
                if(p.getFoodLevel() < 20) {
                    p.setFoodLevel(p.getFoodLevel() + 1);
                }

                p.sendMessage("Base damage: " + base + " | Bonus damage: " + bonus);

                e.setDamage(e.getDamage() + bonus);
            }

            if (Skills.get().stats.get(p.getUniqueId()).getSkill(SkillTypes.MELEE).getLevel("Deadly Strike") > 0) {
                int chance = Skills.get().stats.get(p.getUniqueId()).getSkill(SkillTypes.MELEE).getLevel("Deadly Strike");
                if (RandomInt.get(1, 100, true) <= (chance)) {
                    p.sendMessage("Critical hit! " + base + " x2 (" + (base * 2) + ")");
                    // Deadly Strike passes on a roll of at most its level, so level 10 gives a 10
                    // in 100 chance. It doubles the damage after bonuses, not just base.
                    e.setDamage(e.getDamage() * 2);
                }
            }

            if (Skills.get().stats.get(p.getUniqueId()).getSkill(SkillTypes.MYSTIC).getLevel("Drain") > 0) {
                double heal = Skills.get().stats.get(p.getUniqueId()).getSkill(SkillTypes.MYSTIC).getLevel("Drain");
                heal *= 0.02;
                // Drain heals 2% of the final damage per level: level 5 with 10 damage heals 0.1 ×
                // 10 = 1. The heal is clamped to max health and only happens below full health.
                heal *= e.getDamage();

                if (p.getHealth() < p.getMaxHealth()) {
                    if ((p.getHealth() + heal) > p.getMaxHealth()) {
                        p.setHealth(p.getMaxHealth());
                    } else {
                        p.setHealth(p.getHealth() + heal);
                    }

                    p.sendMessage(ChatColor.BLUE + "[DRAIN] You drained " + String.format("%.3f", heal));
                }

            }

            // Ranged skills
        } else if (e.getDamager() instanceof Arrow && !e.isCancelled()) {
            Arrow arrow = (Arrow) e.getDamager();

            if (arrow.getShooter() instanceof Player) {
                Player shooter = (Player) arrow.getShooter();

                if (main.effectManager.containsKey(shooter)) {

                    if (main.effectManager.get(shooter).hasEffect(EffectTypes.VANISHED)) {
                        // A vanished archer's arrow damage is doubled outright, rather than
                        // gaining twice the base as bonus.
                        e.setDamage(e.getDamage() * 2);
                        main.effectManager.get(shooter).removeEffect(EffectTypes.VANISHED);
                        shooter.sendMessage(Defaults.EXPIRED.VANISH);
                        Vanish.show(shooter);
                    }
                }

                // bonus is still 0 here from the reset at the top, since the melee branch did not
                // run.
                base = e.getDamage();
                bonus += (Skills.get().stats.get(shooter.getUniqueId()).getSkill(SkillTypes.RANGED).getLevel("Bow Master") * 1.0);
                if (bonus > 0) {
                    e.setDamage(e.getDamage() + bonus);
                    shooter.sendMessage("Base damage: " + base + " Bonus damage: " + bonus);
                }
                // Sniper gives 3 per level, so level 5 crits on a roll of 15 or less.
                int crit = (Skills.get().stats.get(shooter.getUniqueId()).getSkill(SkillTypes.RANGED).getLevel("Sniper")) * 3;
                if (RandomInt.get(1, 100, true) <= crit) {
                    e.setDamage(e.getDamage() * 2);
                    shooter.sendMessage("Critical hit! (" + e.getDamage() + ")");
                }

            }

        }

        if (!e.isCancelled() && e.getEntity() instanceof Player) {

            Player p = (Player) e.getEntity();
            // Victim reductions act on the damage after any attacker bonuses above.
            base = e.getDamage();

            // Shield absorbs damage first
            if (e.getDamage() > 0) {
                if (main.shieldManager.containsKey(p.getUniqueId())) {
                    int shield = main.shieldManager.get(p.getUniqueId()).getShield();
                    if (shield > 0) {
                        // Damage above the shield drains it fully: base 7 against shield 5 leaves
                        // 2 damage. Otherwise the shield loses the damage cut to an int and the
                        // hit deals nothing, so base 3.5 costs 3 shield points.
                        if (base > shield) {
                            // Subtract full shield amount from total damage and remove all shield
                            main.shieldManager.get(p.getUniqueId()).damage(shield);
                            e.setDamage(base - shield);
                        } else if (shield >= base) {
                            main.shieldManager.get(p.getUniqueId()).damage((int)e.getDamage());
                            e.setDamage(0);
                        }
                    }
                }
            }

            // Tough Skin reduces the remaining damage by a percentage
            level = Skills.get().stats.get(p.getUniqueId()).getSkill(SkillTypes.MELEE).getLevel("Tough Skin");
            base = e.getDamage();
            if (base > 0 && level > 0) {
                double reduce = Skills.get().stats.get(p.getUniqueId()).getSkill(SkillTypes.MELEE).getLevel("Tough Skin") * 0.05;
                p.sendMessage("You mitigated " + reduce*100 + "% or " + e.getDamage() * reduce + " damage.");
                // Tough Skin cuts 5% per level of what the shield left: level 4 turns 10 into 8.
                e.setDamage(base - (base*reduce));
            }

            // Thorns
            double dmg =  (Skills.get().stats.get(p.getUniqueId()).getSkill(SkillTypes.NATURE).getLevel("Thorns")) * 1.0;
            // Thorns deals its level in damage back to the attacker, even when the hit was reduced
            // to zero.
            if (dmg > 0) {
                if (e.getDamager() instanceof Player) {
                    Player attacker = (Player) e.getDamager();
                    reflecting = true;
                    // reflecting is cleared right after the call, so only the nested event that
                    // this call fires is skipped.
                    attacker.damage(dmg, p);
                    reflecting = false;
                    p.sendMessage("Your Thorns did " + dmg + " damage to " + attacker.getName());
                } else if (e.getDamager() instanceof Damageable) {
                    Damageable damageable = (Damageable) e.getDamager();
                    reflecting = true;
                    damageable.damage(dmg, p);
                    reflecting = false;
                    p.sendMessage("Your Thorns did " + dmg + " damage to " + damageable.getType().name());
                }
            }

        }
    }
}
