// Stand-in for the server, API and host both: it loads the plug-in named by plugin.yml on the
// class path, shows other plug-ins as loaded (Vault with a working economy), lets players join,
// type commands, break and place blocks and leave, and runs tasks as ticks pass.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike a real server, this one keeps no permissions, aliases or terrain; its join, quit,
 * breakBlock, placeBlock and tick methods are the host's part and are called by hand.
 */
public class Server {
    private final File pluginsFolder;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final List<Recipe> recipes = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private JavaPlugin plugin;
    private long currentTick;

    /** A server with one world, "world", and the other plug-ins named here shown as loaded. */
    public Server(File pluginsFolder, String... loadedPlugins) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
        worlds.put("world", new World("world"));
        // Only six recipes exist here, from the two log types to four planks each; a real server's
        // recipe iterator also yields every vanilla recipe.
        for (int data = 0; data < 6; data++)
            recipes.add(new ShapelessRecipe(new ItemStack(Material.WOOD, 4, (short) data))
                    .addIngredient(data < 4 ? Material.LOG : Material.LOG_2, data % 4));
        for (String name : loadedPlugins) {
            pluginManager.addPlugin(() -> name);
            if (name.equals("Vault")) servicesManager.register(Economy.class, new Economy());
        }
    }

    /** Loads the plug-in that plugin.yml names, with its commands, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin enablePlugin() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            Map<String, Object> description = new Yaml().load(in);
            String name = (String) description.get("name");
            plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
            plugin.init(this, name, new File(pluginsFolder, name));
            Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
            for (Map.Entry<String, Map<String, Object>> c : declared.entrySet())
                commands.put(c.getKey(), new PluginCommand(c.getKey(), c.getValue() == null ? null : (String) c.getValue().get("usage")));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the plug-in from plugin.yml", e);
        }
        pluginManager.addPlugin(plugin);
        plugin.onEnable();
        return plugin;
    }

    /**
     * Unlike a real server, this forgets every declared command and leaves any services the
     * plug-in registered in place.
     */
    public void disablePlugin() {
        plugin.onDisable();
        scheduler.cancelTasks(plugin);
        pluginManager.removePlugin(plugin);
        commands.clear();
        plugin = null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public String getVersion() {
        // A fixed string; a real server reports its own build here.
        return "git-Bukkit-standin (MC: 1.8.8)";
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Iterator<Recipe> recipeIterator() {
        return recipes.iterator();
    }

    public boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    public int broadcastMessage(String message) {
        Bukkit.getLogger().info(message);
        // Every player gets the message here and is counted; a real server sends it only to those
        // holding the user broadcast permission.
        for (Player p : players.values()) p.sendMessage(message);
        return players.size();
    }

    /** Runs a command line, without its slash; false when no plug-in declared the command. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length)) && !command.getUsage().isEmpty())
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        return true;
    }

    public long getCurrentTick() {
        return currentTick;
    }

    /** Lets ticks pass, 20 a second, running the tasks that fall due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) scheduler.runDue(++currentTick);
    }

    public Player join(String name) {
        Player player = getWorld("world").addEntity(new Player(name, new Location(getWorld("world"), 0.5, 64, 0.5)));
        players.put(player.getUniqueId(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getUniqueId());
        player.getWorld().removeEntity(player);
    }

    /**
     * A player breaks a block: unless cancelled, it drops its items for the tool in hand and its
     * experience and turns to air.
     */
    public BlockBreakEvent breakBlock(Player player, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, player, block.getType().getExp());
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            for (ItemStack drop : block.getDrops(player.getItemInHand())) block.getWorld().dropItemNaturally(block.getLocation(), drop);
            if (event.getExpToDrop() > 0) block.getWorld().addEntity(new ExperienceOrb(block.getLocation(), event.getExpToDrop()));
            block.setType(Material.AIR);
        }
        return event;
    }

    /** A player places a block of a type; it is taken back when the placing is cancelled. */
    public BlockPlaceEvent placeBlock(Player player, Block block, Material type) {
        block.setType(type);
        BlockPlaceEvent event = new BlockPlaceEvent(block, player);
        pluginManager.callEvent(event);
        // A cancelled placing always leaves air here; a real server puts back the block that was
        // replaced.
        if (event.isCancelled()) block.setType(Material.AIR);
        return event;
    }
}
