/*
 * Timed effect kinds that EffectHandler dispatches on, each with a description.
 */
package com.lanmetix.skills.effects;

public enum EffectTypes {
    BLEED(""),
    VANISHED("");

    private final String desc;

    private EffectTypes(String msg){ this.desc = msg; }

    public String desc(){
        return this.desc;
    }
}
