// Stand-in for the server API: a player's fishing line catches something.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerFishEvent extends PlayerEvent implements Cancellable {
    private final Entity caught;
    private int exp;

    /**
     * Bukkit's takes the hook and a fishing state, not experience.
     */
    public PlayerFishEvent(Player player, Entity caught, int exp) {
        super(player);
        this.caught = caught;
        this.exp = exp;
    }

    public Entity getCaught() {
        return caught;
    }

    public int getExpToDrop() {
        return exp;
    }

    public void setExpToDrop(int exp) {
        this.exp = exp;
    }
}
