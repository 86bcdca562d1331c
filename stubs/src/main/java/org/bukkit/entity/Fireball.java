// Stand-in for the server API: a fireball, with whether it sets fires and how strong it bursts.
package org.bukkit.entity;

import org.bukkit.Location;

public class Fireball extends Projectile {
    private boolean incendiary = true;
    private float yield = 1;

    public Fireball(Location location) {
        super(EntityType.FIREBALL, location);
    }

    public void setIsIncendiary(boolean incendiary) {
        this.incendiary = incendiary;
    }

    public void setYield(float yield) {
        this.yield = yield;
    }
}
