// Stand-in for the server API: an entity with health that can be damaged; damage from an entity
// fires EntityDamageByEntityEvent first, as on a server.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Damageable extends Entity {
    private double health = 20, maxHealth = 20;

    public Damageable(EntityType type, Location location) {
        super(type, location);
    }

    protected Damageable(EntityType type, Location location, java.util.UUID id) {
        super(type, location, id);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth)
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", was " + health);
        this.health = health;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(double maxHealth) {
        // Zero or negative values are taken here; a real entity rejects a maximum health that is
        // not above zero.
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    public void damage(double amount) {
        damage(amount, null);
    }

    public void damage(double amount, Entity source) {
        if (isDead()) return;
        if (source != null) {
            EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, this, amount);
            Bukkit.getServer().getPluginManager().callEvent(event);
            if (event.isCancelled()) return;
            amount = event.getDamage();
        }
        health = Math.max(0, health - amount);
        if (health == 0) die(source);
    }

    protected void die(Entity killer) {
        setDead();
    }
}
