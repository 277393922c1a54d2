// Stand-in for Minecraft's NBT CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    /**
     * Holds raw Boolean and UUID values; Minecraft's CompoundTag holds only Tag values.
     */
    public final Map<String, Object> tags = new LinkedHashMap<>();

    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public void m_128365_(String key, Tag tag) { tags.put(key, tag); }

    public void m_128473_(String key) { tags.remove(key); }

    public boolean m_128471_(String key) { return tags.get(key) instanceof Boolean value && value; }

    public void m_128379_(String key, boolean value) { tags.put(key, value); }

    public boolean m_128403_(String key) { return tags.get(key) instanceof UUID; }

    public UUID m_128342_(String key) { return (UUID) tags.get(key); }

    public void m_128362_(String key, UUID value) { tags.put(key, value); }

    public ListTag m_128437_(String key, int type) { return tags.get(key) instanceof ListTag list ? list : new ListTag(); }

    public String m_7916_() { return tags.toString(); }

    public String toString() { return m_7916_(); }
}
