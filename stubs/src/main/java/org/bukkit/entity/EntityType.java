// Stand-in for the server API: the entity types the plug-in and its host use.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, PIG, WOLF, ARROW, FIREBALL, DROPPED_ITEM, EXPERIENCE_ORB
}
