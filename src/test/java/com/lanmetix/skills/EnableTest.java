package com.lanmetix.skills;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class EnableTest extends PluginTest {

    @Test
    void enableSavesResourcesAndSelectorShowsGroupsAndDisableSavesPlayers() {
        enable();
        assertTrue(data("config.yml").exists() && data("levels.yml").exists() && data("multiplier.xlsx").exists());
        Player alex = join("Alex");
        alex.performCommand("skill");
        Inventory gui = alex.getOpenInventory();
        assertEquals("Skill Selector GUI", org.bukkit.ChatColor.stripColor(gui.getName()));
        assertEquals(45, gui.getSize());
        String[] headers = {"Melee Skills", "Ranged Skills", "Nature Skills", "Mystic Skills", "Passive Skills"};
        for (int row = 0; row < 5; row++) assertEquals(headers[row], name(gui.getItem(row * 9)));
        server.disablePlugin();
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(data("skills.yml"));
        assertEquals("Alex", saved.getString("players." + alex.getUniqueId() + ".data.player"));
    }
}
