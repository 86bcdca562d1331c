// Stand-in for the 1.8 server's item tags: a list of values.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> list = new ArrayList<>();

    public void add(NBTBase value) {
        // Any tag is added here, whereas the server's list refuses one whose type differs from its
        // elements.
        list.add(value);
    }

    public int size() {
        return list.size();
    }

    @Override
    public NBTTagList copy() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase value : list) copy.list.add(value.copy());
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagList && list.equals(((NBTTagList) o).list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
