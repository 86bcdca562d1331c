// Stand-in for the server API: the entity effects the plug-in plays.
package org.bukkit;

public enum EntityEffect {
    HURT, WITCH_MAGIC
}
