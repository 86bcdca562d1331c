/*
 * Runs one timed effect from a source player on a target entity, one tick per process() call,
 * until its counter reaches zero. The per-tick action is chosen by effect type: bleed damages the
 * target, and vanish only counts down and then shows the source again. The constructor looks up
 * the source as an online player, so the source must be online at that moment.
 */
package com.lanmetix.skills.effects;

import com.lanmetix.skills.utils.Vanish;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.EntityEffect;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class EffectHandler {

    private int seconds;
    private final EffectTypes effect;
    private final UUID from;
    private final Entity to;
    private final String world;

    public EffectHandler(final int duration, final EffectTypes type, final UUID source, final Entity target){
        this.seconds = duration;
        this.effect  = type;
        this.from    = source;
        this.to      = target;
        this.world   = Bukkit.getPlayer(source).getWorld().getName();
    }

    public EffectTypes getEffect(){
        return effect;
    }


    /**
     * Returns true once the effect is finished; a 3-tick bleed deals damage on three calls and
     * returns true on the third.
     */
    public boolean process(){
        if(this.effect.equals(EffectTypes.BLEED)) doBleed();
        else if(this.effect.equals(EffectTypes.VANISHED)) tickVanish();
        return this.seconds <= 0;
    }

    private void doBleed(){
        if(to.isDead())
            this.seconds = 0;
        else {
            // The cast assumes the target can take damage; damage(1) removes one health point,
            // which is half a heart.
            Damageable d = (Damageable) to;
            if(to instanceof Player && ((Player) to).isOnline()){
                Player p = (Player)to;
                d.damage(1);
                d.playEffect(EntityEffect.HURT);
                p.sendMessage(ChatColor.RED + "You are bleeding!");
                //decrease seconds
                seconds--;
            } else {
                d.damage(1);
                d.playEffect(EntityEffect.HURT);
                seconds--;
            }
            if(from != null && Bukkit.getPlayer(from) != null && Bukkit.getPlayer(from).isOnline())
                Bukkit.getPlayer(from).sendMessage(d.getType().name() + " has been damaged by your Bleed effect.");
        }
    }

    private void tickVanish(){
        // Vanish acts on the source player, not the target, and shows the source again only if it
        // is still online at expiry.
        this.seconds--;
        if(seconds <= 0) {
            if(Bukkit.getPlayer(from) != null && Bukkit.getPlayer(from).isOnline()) {
                Bukkit.getPlayer(from).sendMessage(ChatColor.BLUE + "[VANISH] Expired.");
                Vanish.show(Bukkit.getPlayer(from));
            }
        }
    }
}
