// Stand-in for the server API: the materials the plug-in and its host use, with what a block
// of each drops when broken (itself, unless named here).
package org.bukkit;

public enum Material {
    AIR, STONE, COBBLESTONE, SAND, GLASS, CLAY, HARD_CLAY, NETHERRACK, GLOWSTONE, LOG, LOG_2, WOOD, WOOL, WEB,
    CACTUS, FURNACE, BURNING_FURNACE(Drop.FURNACE, 0), IRON_ORE, GOLD_ORE,
    DIAMOND_ORE(Drop.DIAMOND, 7), EMERALD_ORE(Drop.EMERALD, 7), REDSTONE_ORE(Drop.REDSTONE, 3),
    COAL_ORE(Drop.COAL, 1), QUARTZ_ORE(Drop.QUARTZ, 3),
    DIAMOND, EMERALD, REDSTONE, COAL, QUARTZ, GLOWSTONE_DUST, IRON_INGOT, GOLD_INGOT, NETHER_BRICK_ITEM,
    CLAY_BALL, CLAY_BRICK, STICK, BOWL, FENCE, ARROW, BOW, FISHING_ROD, LEASH, SNOW_BALL, EYE_OF_ENDER,
    GHAST_TEAR, RABBIT_FOOT, CAULDRON_ITEM, RECORD_12, CAKE, APPLE, GOLDEN_APPLE, RAW_CHICKEN, COOKED_CHICKEN,
    PORK, GRILLED_PORK, RAW_BEEF, COOKED_BEEF, RAW_FISH, COOKED_FISH, POTATO_ITEM, BAKED_POTATO, MUTTON,
    COOKED_MUTTON, RABBIT, COOKED_RABBIT, CHAINMAIL_CHESTPLATE, GOLD_BOOTS,
    WOOD_SWORD, WOOD_PICKAXE, WOOD_AXE, WOOD_SPADE, IRON_SWORD, IRON_PICKAXE, IRON_AXE, IRON_SPADE,
    GOLD_SWORD, GOLD_PICKAXE, GOLD_AXE, GOLD_SPADE, DIAMOND_SWORD, DIAMOND_PICKAXE, DIAMOND_AXE, DIAMOND_SPADE;

    // Holds the drop names, since a constant cannot name a later constant in its own arguments.
    private enum Drop { FURNACE, DIAMOND, EMERALD, REDSTONE, COAL, QUARTZ }

    private final Drop drop;
    private final int exp;

    Material() {
        this(null, 0);
    }

    Material(Drop drop, int exp) {
        this.drop = drop;
        this.exp = exp;
    }

    /** Host side: the item a broken block of this material drops. Glowstone drops its dust. */
    public Material getDrop() {
        return this == GLOWSTONE ? GLOWSTONE_DUST : drop == null ? this : valueOf(drop.name());
    }

    /** Host side: the experience a broken block of this material drops. */
    public int getExp() {
        return exp;
    }
}
