// Stand-in for the server API: an item's display name and lore, and the server's own tags
// (such as attribute modifiers) kept with them.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private NBTTagCompound tag;

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    /** Server side: the item's other tags, as the item-tag access sees them. */
    public NBTTagCompound getTag() {
        return tag == null ? null : tag.copy();
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag == null ? null : tag.copy();
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.setTag(tag);
        return copy;
    }

    /**
     * Bukkit's item meta also compares enchantments in equals, while this one holds none and
     * weighs only name, lore and tag.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemMeta)) return false;
        ItemMeta m = (ItemMeta) o;
        return Objects.equals(displayName, m.displayName) && Objects.equals(hasLore() ? lore : null, m.hasLore() ? m.lore : null)
                && Objects.equals(tag, m.tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, hasLore() ? lore : null, tag);
    }

    @Override
    public String toString() {
        return "name=" + displayName + ", lore=" + lore + (tag != null ? ", tag=" + tag : "");
    }
}
