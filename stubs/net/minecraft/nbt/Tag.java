// Stand-in for Minecraft's NBT Tag, saved by Java serialization.
package net.minecraft.nbt;

public interface Tag extends java.io.Serializable {
    String m_7916_();
}
