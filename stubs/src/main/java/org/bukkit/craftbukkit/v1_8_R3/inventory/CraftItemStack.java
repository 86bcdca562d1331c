// Stand-in for the 1.8 server's bridge between API item stacks and its own, which carry the tags.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack original) {
        return new net.minecraft.server.v1_8_R3.ItemStack(original);
    }

    public static ItemStack asCraftMirror(net.minecraft.server.v1_8_R3.ItemStack original) {
        return original.toBukkit();
    }
}
