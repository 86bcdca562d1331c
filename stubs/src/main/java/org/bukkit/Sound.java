// Stand-in for the server API: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    FIZZ, NOTE_PLING, ORB_PICKUP
}
