/*
 * Enum that pairs each cooldown kind with a base time read through baseTime(); BLEED's is 15.
 */
package com.lanmetix.skills.cooldowns;

public enum CooldownTypes {
    BLEED(15);

    private final Integer seconds;

    CooldownTypes(Integer time) {
        this.seconds = time;
    }

    public Integer baseTime() {
        return seconds;
    }
}
