// Stand-in for the server API: a living entity, with potion effects that run out as ticks pass
// and a death that drops experience and tells the plug-ins.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Damageable {
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    private final Map<PotionEffectType, Long> ends = new HashMap<>();
    private Player killer;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    protected LivingEntity(EntityType type, Location location, UUID id) {
        super(type, location, id);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        return addPotionEffect(effect, false);
    }

    /** Without force, an effect of the same type that is still running is kept. */
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        if (hasPotionEffect(effect.getType()) && !force) return false;
        effects.put(effect.getType(), effect);
        ends.put(effect.getType(), Bukkit.getServer().getCurrentTick() + effect.getDuration());
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return ends.containsKey(type) && ends.get(type) > Bukkit.getServer().getCurrentTick();
    }

    public void removePotionEffect(PotionEffectType type) {
        ends.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        Collection<PotionEffect> active = new ArrayList<>();
        for (PotionEffectType type : effects.keySet()) if (hasPotionEffect(type)) active.add(effects.get(type));
        return active;
    }

    public Player getKiller() {
        return killer;
    }

    @Override
    protected void die(Entity source) {
        super.die(source);
        // Killer is set only when the source itself is a player, so a player's arrow leaves it
        // null, unlike the server, which credits the shooter.
        killer = source instanceof Player ? (Player) source : null;
        // Fixed 5 for any monster and 1 otherwise, where the server's drop varies by mob.
        EntityDeathEvent event = new EntityDeathEvent(this, this instanceof Monster ? 5 : 1);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (event.getDroppedExp() > 0) getWorld().addEntity(new ExperienceOrb(getLocation(), event.getDroppedExp()));
        if (!(this instanceof Player)) getWorld().removeEntity(this);
    }
}
