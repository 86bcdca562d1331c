// Stand-in for the 1.8 server's item tags: a tag value.
package net.minecraft.server.v1_8_R3;

public abstract class NBTBase {
    public abstract NBTBase copy();
}
