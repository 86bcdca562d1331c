/*
 * Checks start-up and shut-down: the resource files written on enable, the selector window, and
 * the stats file saved on disable and read back on the next enable. Tests call disablePlugin and
 * then enable again to cross a restart, changing the world in between to see what the load keeps.
 * Recipes and the SkillAPI level lookup are checked once the plugin is up.
 */
package com.lanmetix.skills;

import static com.lanmetix.skills.SkillTypes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Iterator;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.Recipe;
import org.junit.jupiter.api.Test;

class EnableTest extends PluginTest {

    @Test
    void enableSavesResourcesAndSelectorShowsGroupsAndDisableSavesPlayers() {
        enable();
        // All three default resources are written into the data folder on first enable.
        assertTrue(data("config.yml").exists() && data("levels.yml").exists() && data("multiplier.xlsx").exists());
        Player alex = join("Alex");
        alex.performCommand("skill");
        Inventory gui = alex.getOpenInventory();
        assertEquals("Skill Selector GUI", org.bukkit.ChatColor.stripColor(gui.getName()));
        // 45 slots make five rows of nine, and each group's header sits in the first column, at
        // slot row × 9.
        assertEquals(45, gui.getSize());
        String[] headers = {"Melee Skills", "Ranged Skills", "Nature Skills", "Mystic Skills", "Passive Skills"};
        for (int row = 0; row < 5; row++) assertEquals(headers[row], name(gui.getItem(row * 9)));
        server.disablePlugin();
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(data("skills.yml"));
        // Disable writes each player under players.<uuid>, with the name at data.player.
        assertEquals("Alex", saved.getString("players." + alex.getUniqueId() + ".data.player"));
    }

    @Test
    void editedConfigIsKept() throws Exception {
        // A value set in the config file before enable is used in SKILL_CAP and stays in the file
        // rather than being replaced by the default.
        config("options.skillLevelCap", 7);
        enable();
        assertEquals(7, main.config.SKILL_CAP);
        assertEquals(7, YamlConfiguration.loadConfiguration(data("config.yml")).getInt("options.skillLevelCap"));
    }

    @Test
    void statsAreReadBackOnTheNextEnableWithTheFurnaceWhileItStands() {
        enable();
        Player alex = join("Alex", MELEE, "Slash", 3, PASSIVE, "Mining", 2);
        Player bo = join("Bo");
        UUID id = alex.getUniqueId();
        // Lock state, bank, total and furnace are set straight on the stats, so the save and load
        // of each field is covered.
        main.stats.get(id).getSkill(MELEE).setLockStatus(false);
        main.stats.get(id).addBank(40, RANGED);
        main.stats.get(id).setTotalSkills(6);
        Block furnace = server.getWorld("world").getBlockAt(3, 64, 3), gone = server.getWorld("world").getBlockAt(5, 64, 5);
        furnace.setType(Material.BURNING_FURNACE);
        gone.setType(Material.FURNACE);
        main.stats.get(id).setFurnaceLocation(furnace.getLocation());
        main.stats.get(bo.getUniqueId()).setFurnaceLocation(gone.getLocation());
        server.disablePlugin();
        // The second player's furnace becomes air between disable and enable. The load drops that
        // location, while the first player's burning furnace is kept and entered in the furnaces
        // map.
        gone.setType(Material.AIR);

        enable();
        assertEquals(3, main.stats.get(id).getSkill(MELEE).getLevel("Slash"));
        assertEquals(2, main.stats.get(id).getSkill(PASSIVE).getLevel("Mining"));
        assertFalse(main.stats.get(id).getSkill(MELEE).getLockStatus());
        assertTrue(main.stats.get(id).getSkill(MYSTIC).getLockStatus());
        assertEquals(40, main.stats.get(id).getBank(RANGED));
        assertEquals(6, main.stats.get(id).getTotalSkills());
        assertEquals(furnace.getLocation(), main.stats.get(id).getFurnaceLocation());
        assertEquals(id, main.config.furnaces.get(furnace.getLocation()));
        assertNull(main.stats.get(bo.getUniqueId()).getFurnaceLocation());
    }

    @Test
    void brokenStatsFileIsKeptAsideAndPlayersStartAfresh() throws Exception {
        data("skills.yml").getParentFile().mkdirs();
        // An unclosed list makes the YAML unreadable. Enable then starts with no stats and players
        // begin at level 0, and after disable the broken text is found in skills.yml.broken.
        java.nio.file.Files.write(data("skills.yml").toPath(), "players: [".getBytes());
        enable();
        assertTrue(main.stats.isEmpty());
        assertEquals(0, SkillAPI.getLevel(join("Alex").getUniqueId(), "Mining"));
        server.disablePlugin();
        assertEquals("players: [", new String(java.nio.file.Files.readAllBytes(data("skills.yml.broken").toPath())));
    }

    @Test
    void groupSetUnlockedStartsUnlockedOnJoinAndLoad() throws Exception {
        config("groups.melee.locked", false);
        enable();
        Player alex = join("Alex");
        assertFalse(main.stats.get(alex.getUniqueId()).getSkill(MELEE).getLockStatus());
        assertTrue(main.stats.get(alex.getUniqueId()).getSkill(RANGED).getLockStatus());
        server.disablePlugin();
        enable();
        assertFalse(main.stats.get(alex.getUniqueId()).getSkill(MELEE).getLockStatus());
    }

    @Test
    void recipesGiveOnePlankPerLogAndTheFurnaceMakesTheSpecialApple() {
        enable();
        int planks = 0;
        FurnaceRecipe apple = null;
        // Counts every recipe whose result is planks and keeps the last furnace recipe seen, which
        // must be the special apple.
        for (Iterator<Recipe> it = server.recipeIterator(); it.hasNext(); ) {
            Recipe r = it.next();
            if (r.getResult().getType() == Material.WOOD) {
                assertEquals(1, r.getResult().getAmount());
                planks++;
            }
            if (r instanceof FurnaceRecipe) apple = (FurnaceRecipe) r;
        }
        // Six plank recipes, each giving one plank.
        assertEquals(6, planks);
        assertEquals(Material.APPLE, apple.getInput().getType());
        assertEquals("Special Apple", name(apple.getResult()));
    }

    @Test
    void skillApiAnswersTheLevelInANamedSkill() {
        enable();
        Player alex = join("Alex", PASSIVE, "Mining", 3, RANGED, "Arrow Master", 2);
        assertEquals(3, SkillAPI.getLevel(alex.getUniqueId(), "Mining"));
        assertEquals(2, SkillAPI.getLevel(alex.getUniqueId(), "Arrow Master"));
        assertEquals(0, SkillAPI.getLevel(alex.getUniqueId(), "Slash"));
        // The lookup matches the exact skill name: lowercase mining gives 0 though Mining is 3.
        assertEquals(0, SkillAPI.getLevel(alex.getUniqueId(), "mining"));
    }
}
