package com.lanmetix.skills;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in on the stand-in server, as a 1.8 server would load it from plugin.yml. */
abstract class PluginTest {
    @TempDir
    File plugins;
    Server server;
    Skills main;

    File data(String name) {
        return new File(plugins, "Skills/" + name);
    }

    /** Sets a key of config.yml in the data folder, made from the jar's copy, before enable. */
    void config(String path, Object value) throws Exception {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(data("config.yml"));
        if (!data("config.yml").exists())
            config.loadFromString(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()));
        config.set(path, value);
        config.save(data("config.yml"));
    }

    void unlockAll() throws Exception {
        for (String group : new String[]{"melee", "ranged", "nature", "mystic", "passive"}) config("groups." + group + ".locked", false);
    }

    Skills enable(String... loaded) {
        if (server == null) server = new Server(plugins, loaded);
        return main = (Skills) server.enablePlugin();
    }

    /** A joined player with these stats levels set, given as group, skill, level triples. */
    Player join(String name, Object... levels) {
        Player p = server.join(name);
        for (int i = 0; i < levels.length; i += 3)
            main.stats.get(p.getUniqueId()).getSkill((SkillTypes) levels[i]).setLevel((String) levels[i + 1], (Integer) levels[i + 2]);
        return p;
    }

    <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    static String last(Player p) {
        return ChatColor.stripColor(p.getMessages().get(p.getMessages().size() - 1));
    }

    static String all(Player p) {
        return ChatColor.stripColor(String.join("\n", p.getMessages()));
    }

    static String name(org.bukkit.inventory.ItemStack item) {
        return item == null ? null : ChatColor.stripColor(item.getItemMeta().getDisplayName());
    }
}
