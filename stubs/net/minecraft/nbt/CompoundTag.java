// Stand-in for Minecraft's CompoundTag over adventure-nbt's: an absent key reads as 0 or empty.
package net.minecraft.nbt;

import java.util.Set;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

public class CompoundTag {
    private final CompoundBinaryTag tag;

    public CompoundTag(CompoundBinaryTag tag) {
        this.tag = tag;
    }

    public CompoundTag m_128469_(String key) {
        return new CompoundTag(tag.getCompound(key));
    }

    public String m_128461_(String key) {
        return tag.getString(key);
    }

    public int m_128451_(String key) {
        return tag.getInt(key);
    }

    public short m_128448_(String key) {
        return tag.getShort(key);
    }

    public long[] m_128467_(String key) {
        return tag.getLongArray(key);
    }

    public byte[] m_128463_(String key) {
        return tag.getByteArray(key);
    }

    public Set<String> m_128431_() {
        return tag.keySet();
    }

    /** A list whose elements are of another tag type reads as an empty list. */
    public ListTag m_128437_(String key, int elementType) {
        if (tag.get(key) instanceof ListBinaryTag list && list.elementType().id() == elementType) {
            return new ListTag(list);
        }
        return new ListTag(ListBinaryTag.empty());
    }
}
