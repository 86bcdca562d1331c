/*
 * Holds the plugin's fixed text and numbers as static fields that are read without an instance:
 * the chat prefix and player messages, the selector GUI title, each skill group's display names
 * with a row number and colour, and per-skill costs and cooldowns. The top-level message strings
 * are not final, so any code can reassign them. The constants in the nested classes are final.
 */
package com.lanmetix.skills.config;

import org.bukkit.ChatColor;

public class Defaults {

    /**
     * Used as the {0} argument in log messages. The trailing space separates it from the text that
     * follows.
     */
    public static String PRETEXT = "[Skills] ";
    /**
     * Concatenating a ChatColor calls its toString, which puts the colour code in front of the
     * text, so the stored string carries that prefix.
     */
    public static String UNTRAINED = ChatColor.RED + "Untrained.";
    /**
     * Too tired Message.
     *
     */
    public static String TOO_TIRED = ChatColor.RED + "[TIRED] You are too hungry to do that!";
    /**
     * Not enough money to unlock a skill.
     *
     */
    public static String NOT_ENOUGH_MONEY = ChatColor.RED + "You do not have enough money to unlock that skill.";
    /**
     * Not enough levels to unlock a skill.
     *
     */
    public static String NOT_ENOUGH_LEVELS = ChatColor.RED + "You do not have enough levels to unlock that skill.";

    /**
     * Class for the GUI component.
     *
     */
    public static class GUI {

        /**
         * The title carries the aqua colour code, so any comparison against an inventory title
         * must include that prefix.
         */
        public static final String CHOOSE_GUI = ChatColor.AQUA + "Skill Selector GUI";
    }

    /**
     * Class for melee skills
     *
     */
    public static class MELEE {

        /**
         * Rows run 1 to 5 in the order melee, ranged, nature, mystic, passive, with one distinct
         * row per group. Every group currently uses yellow.
         */
        public static final int ROW = 1;
        public static final ChatColor COLOR = ChatColor.YELLOW;
        public static final String SKILL = "Melee Skills";
        public static final String TOUGH_SKIN = "Tough Skin";
        public static final String WEAPON_MASTER = "Weapon Master";
        public static final String FORTITUDE = "Fortitude";
        public static final String DEADLY_STRIKE = "Deadly Strike";
        public static final String SLASH = "Slash";
    }

    /**
     * Class for Ranged skills
     *
     */
    public static class RANGED {

        /**
         * Row 2 places ranged skills directly below the melee row.
         */
        public static final int ROW = 2;
        public static final ChatColor COLOR = ChatColor.YELLOW;
        public static final String SKILL = "Ranged Skills";
        public static final String BOW_MASTER = "Bow Master";
        public static final String SWIFTNESS = "Swiftness";
        public static final String ARROW_MASTER = "Arrow Master";
        public static final String SNIPER = "Sniper";
        public static final String VANISH = "Vanish";
    }

    /**
     * Class for nature skills
     *
     */
    public static class NATURE {

        /**
         * Row 3 sits between the ranged and mystic groups.
         */
        public static final int ROW = 3;
        public static final ChatColor COLOR = ChatColor.YELLOW;
        public static final String SKILL = "Nature Skills";
        public static final String RECOVERY = "Recovery";
        public static final String SUMMON_WOLF = "Summon Wolf";
        public static final String THORNS = "Thorns";
        public static final String ORB_OF_LIGHT = "Orb of Light";
        public static final String DAZZLE = "Dazzle";
    }

    /**
     * Class for mystic skills
     *
     */
    public static class MYSTIC {

        /**
         * Row 4 sits between the nature and passive groups.
         */
        public static final int ROW = 4;
        public static final ChatColor COLOR = ChatColor.YELLOW;
        public static final String SKILL = "Mystic Skills";
        /**
         * The constant name differs from its text "Concentration", so code matching display text
         * must use the value.
         */
        public static final String CONCENTRATE = "Concentration";
        public static final String SNARE = "Snare";
        public static final String SHIELD = "Shield";
        public static final String DRAIN = "Drain";
        public static final String DESTRUCTION = "Destruction";
    }

    /**
     * Class for passive skills
     *
     */
    public static class PASSIVE {

        /**
         * Row 5 is the last group row.
         */
        public static final int ROW = 5;
        public static final ChatColor COLOR = ChatColor.YELLOW;
        public static final String SKILL = "Passive Skills";
        /**
         * These names match the keys Config puts in its limits map, except Luck, which has no
         * limit entry.
         */
        public static final String SMELTING = "Smelting";
        public static final String MINING = "Mining";
        public static final String FISHING = "Fishing";
        public static final String LOGGING = "Logging";
        public static final String COOKING = "Cooking";
        public static final String LUCK = "Luck";
    }

    /**
     * Class for Expired skill messages.
     *
     */
    public static class EXPIRED {

        /**
         * Message shown when the vanish effect ends.
         */
        public static final String VANISH = ChatColor.BLUE + "[VANISH] has expired. You are now visible again.";
    }

    /**
     * Boxed Integer constants, so comparing two of them with == compares references rather than
     * values. Use equals or intValue instead. FIREBALL has a cost here but no name constant in any
     * group class.
     */
    public static class COSTS {

        public static final Integer TOUGH_SKIN = 0;
        public static final Integer WEAPON_MASTER = 0;
        public static final Integer FORTITUDE = 0;
        public static final Integer DEADLY_STRIKE = 0;
        public static final Integer SLASH = 4;
        public static final Integer BOW_MASTER = 0;
        public static final Integer SWIFTNESS = 0;
        public static final Integer ARROW_MASTER = 0;
        public static final Integer SNIPER = 0;
        public static final Integer VANISH = 6;
        public static final Integer RECOVERY = 2;
        public static final Integer SUMMON_WOLF = 0;
        public static final Integer THORNS = 0;
        public static final Integer ORB_OF_LIGHT = 6;
        public static final Integer DAZZLE = 2;
        public static final Integer FIREBALL = 0;
        public static final Integer SNARE = 3;
        public static final Integer SHIELD = 0;
        public static final Integer DRAIN = 0;
        public static final Integer DESTRUCTION = 8;
    }

    /**
     * The two cooldowns use different boxed types, Integer and Long, so callers unbox them to int
     * and long respectively. Their units are not stated here.
     */
    public static class COOLDOWNS {

        public static final Integer RECOVERY_COOLDOWN = 60;
        public static final Long SHIELD_REFRESH = 60L;
    }
}
