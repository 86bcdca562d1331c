// Stand-in for the 1.8 server's own item stack: here, a copy of an API stack and its tag.
package net.minecraft.server.v1_8_R3;

public class ItemStack {
    private final org.bukkit.inventory.ItemStack stack;
    private NBTTagCompound tag;

    public ItemStack(org.bukkit.inventory.ItemStack stack) {
        this.stack = stack.clone();
        this.tag = stack.getItemMeta() == null ? null : stack.getItemMeta().getTag();
    }

    public boolean hasTag() {
        return tag != null;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }

    /** An API stack holding this stack's tag. */
    public org.bukkit.inventory.ItemStack toBukkit() {
        org.bukkit.inventory.ItemStack copy = stack.clone();
        org.bukkit.inventory.meta.ItemMeta meta = copy.getItemMeta();
        meta.setTag(tag);
        copy.setItemMeta(meta);
        return copy;
    }
}
