// Stand-in for the server API: an online player, with the messages they received, permissions,
// experience, food, walk speed and the players hidden from them.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender, AnimalTamer {
    private final List<String> messages = new ArrayList<>();
    private final Set<String> permissions = new HashSet<>();
    private final Set<UUID> hidden = new HashSet<>();
    private boolean op;
    private int level, expPoints, totalExperience;
    private int foodLevel = 20;
    private float walkSpeed = 0.2F;

    /** A player keeps the id an offline-mode server gives their name. */
    public Player(String name, Location location) {
        super(name, location, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** Every message this player received, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    public boolean isOnline() {
        return Bukkit.getServer().getPlayer(getUniqueId()) == this;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Operators hold every permission; others only those given to them. */
    @Override
    public boolean hasPermission(String name) {
        if (name == null) throw new IllegalArgumentException("Permission name cannot be null");
        // Ops get every name here, whereas Bukkit withholds from ops a permission whose default is
        // false and gives non-ops those whose default is true.
        return op || permissions.contains(name);
    }

    public void addPermission(String name) {
        permissions.add(name);
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    public void giveExp(int amount) {
        totalExperience += amount;
        expPoints += amount;
        while (expPoints >= getExpToLevel()) {
            expPoints -= getExpToLevel();
            level++;
        }
    }

    public int getExpToLevel() {
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    public void setWalkSpeed(float walkSpeed) {
        // No range check here; Bukkit throws for a speed outside -1 to 1.
        this.walkSpeed = walkSpeed;
    }

    public void hidePlayer(Player player) {
        hidden.add(player.getUniqueId());
    }

    public void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    /**
     * Empty body: no sound is played, unlike Bukkit.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    /** The first block in the player's line of sight that is not see-through, within the distance. */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location l = getLocation();
        Location eye = new Location(l.getWorld(), l.getX(), l.getY() + 1.62, l.getZ(), l.getYaw(), l.getPitch());
        Block block = eye.getBlock();
        for (double d = 0; d <= maxDistance; d += 0.25) {
            block = eye.ahead(d).getBlock();
            if (transparent == null ? block.getType() != Material.AIR : !transparent.contains(block.getType())) break;
        }
        return block;
    }
}
