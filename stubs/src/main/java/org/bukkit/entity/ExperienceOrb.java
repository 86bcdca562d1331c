// Stand-in for the server API: dropped experience.
package org.bukkit.entity;

import org.bukkit.Location;

public class ExperienceOrb extends Entity {
    /**
     * Final here, while Bukkit's orb also has setExperience.
     */
    private final int experience;

    public ExperienceOrb(Location location, int experience) {
        super(EntityType.EXPERIENCE_ORB, location);
        this.experience = experience;
    }

    public int getExperience() {
        return experience;
    }
}
