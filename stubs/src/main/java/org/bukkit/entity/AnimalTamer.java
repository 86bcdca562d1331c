// Stand-in for the server API: what can own a tamed animal.
package org.bukkit.entity;

public interface AnimalTamer {
    String getName();
}
