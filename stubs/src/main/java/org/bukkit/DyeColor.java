// Stand-in for the server API: dye colours with their wool data values.
package org.bukkit;

public enum DyeColor {
    WHITE(0), LIGHT_BLUE(3), SILVER(8), GREEN(13), RED(14), BLACK(15);

    private final byte woolData;

    DyeColor(int woolData) {
        this.woolData = (byte) woolData;
    }

    public byte getWoolData() {
        return woolData;
    }
}
