// Stand-in for Minecraft's NBT ListTag.
package net.minecraft.nbt;

public class ListTag extends java.util.ArrayList<Tag> implements Tag {
    public String m_7916_() { return toString(); }
}
