// Stand-in for the server API: static access to the running server.
package org.bukkit;

import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static final Logger LOGGER = Logger.getLogger("Minecraft");
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server running) {
        // Replaces any server set before, whereas the server API throws once a server is already
        // set.
        server = running;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static String getVersion() {
        return server.getVersion();
    }

    public static Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(holder, size, title, InventoryType.CHEST);
    }

    public static int broadcastMessage(String message) {
        return server.broadcastMessage(message);
    }
}
