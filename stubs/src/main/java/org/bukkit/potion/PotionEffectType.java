// Stand-in for the server API: the potion effects the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, SLOW, FAST_DIGGING, INCREASE_DAMAGE, JUMP, REGENERATION, FIRE_RESISTANCE, WATER_BREATHING,
    INVISIBILITY, NIGHT_VISION
}
