/*
 * Holds the active effect handlers and advances them together: process() ticks each handler once,
 * drops the finished ones and returns true when none are left. Lookup and removal work by effect
 * type.
 */
package com.lanmetix.skills.effects;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EffectManager {

    private final HashMap<EffectHandler, Integer> effects = new HashMap<>();

    public void addEffect(final EffectHandler handler, final Integer seconds){
        // EffectHandler does not override equals, so this only blocks re-adding the same handler
        // instance, not a second effect of the same type.
        if(!effects.containsKey(handler)) effects.put(handler, seconds);
    }

    public boolean hasEffect(EffectTypes type) {
        Iterator<Map.Entry<EffectHandler, Integer>> entries = effects.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<EffectHandler, Integer> entry = entries.next();
            if (entry.getKey().getEffect().equals(type)) {
                return true;
            }
        }
        return false;
    }

    public void removeAllEffects(){
        effects.clear();
    }

    public void removeEffect(EffectTypes type) {
        Iterator<Map.Entry<EffectHandler, Integer>> entries = effects.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<EffectHandler, Integer> entry = entries.next();
            if (entry.getKey().getEffect().equals(type)) {
                entries.remove();
                // Only the first match is removed, and HashMap order is unspecified, so when
                // several handlers share a type, which one goes is arbitrary.
                break;

            }
        }
    }

    public boolean process(){
        Iterator<Map.Entry<EffectHandler, Integer>> entries = effects.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<EffectHandler, Integer> entry = entries.next();
            if(entry.getKey().process())
                entries.remove();
        }
        return effects.isEmpty();
    }
}
