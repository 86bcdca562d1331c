package com.lanmetix.skills.attributes;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagList;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

/**
 * Puts attribute modifiers on a copy of an item, in its AttributeModifiers tag as a 1.8 server
 * keeps them. The item given is left as it was, so callers must use getStack.
 */
public class Attributes {

    // Tag type id of a compound, the type of each entry in the modifier list.
    private static final int COMPOUND = 10;

    private final net.minecraft.server.v1_8_R3.ItemStack stack;
    private final NBTTagList modifiers;

    public Attributes(ItemStack item) {
        stack = CraftItemStack.asNMSCopy(item);
        if (!stack.hasTag()) {
            stack.setTag(new NBTTagCompound());
        }
        modifiers = stack.getTag().getList("AttributeModifiers", COMPOUND);
        stack.getTag().set("AttributeModifiers", modifiers);
    }

    public void add(Attribute attribute) {
        NBTTagCompound modifier = new NBTTagCompound();
        modifier.setString("AttributeName", attribute.type.name);
        modifier.setString("Name", attribute.name);
        modifier.setDouble("Amount", attribute.amount);
        // Operation 0 adds the amount to the base value.
        modifier.setInt("Operation", 0);
        modifier.setLong("UUIDMost", attribute.uuid.getMostSignificantBits());
        modifier.setLong("UUIDLeast", attribute.uuid.getLeastSignificantBits());
        modifiers.add(modifier);
    }

    public ItemStack getStack() {
        return CraftItemStack.asCraftMirror(stack);
    }

    public enum AttributeType {
        GENERIC_ATTACK_DAMAGE("generic.attackDamage"),
        GENERIC_MAX_HEALTH("generic.maxHealth");

        private final String name;

        AttributeType(String attributeName) {
            this.name = attributeName;
        }
    }

    /**
     * One modifier; each gets its own UUID.
     */
    public static class Attribute {

        private final String name;
        private final AttributeType type;
        private final double amount;
        private final UUID uuid = UUID.randomUUID();

        private Attribute(Builder builder) {
            this.name = builder.name;
            this.type = builder.type;
            this.amount = builder.amount;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {

            private String name;
            private AttributeType type;
            private double amount;

            public Builder name(String modifierName) {
                this.name = modifierName;
                return this;
            }

            public Builder type(AttributeType attributeType) {
                this.type = attributeType;
                return this;
            }

            public Builder amount(double value) {
                this.amount = value;
                return this;
            }

            public Attribute build() {
                return new Attribute(this);
            }
        }
    }
}
