// Stand-in for the server API: a wolf, tamed once it has an owner.
package org.bukkit.entity;

import org.bukkit.Location;

public class Wolf extends LivingEntity {
    private AnimalTamer owner;

    public Wolf(Location location) {
        super(EntityType.WOLF, location);
    }

    public AnimalTamer getOwner() {
        return owner;
    }

    public void setOwner(AnimalTamer owner) {
        this.owner = owner;
    }
}
