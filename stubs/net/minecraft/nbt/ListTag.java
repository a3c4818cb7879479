// Stand-in for Minecraft's ListTag over adventure-nbt's: an index out of range reads as 0 or empty.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

public class ListTag {
    private final ListBinaryTag list;

    public ListTag(ListBinaryTag list) {
        this.list = list;
    }

    public int size() {
        return list.size();
    }

    public CompoundTag m_128728_(int index) {
        return new CompoundTag(index < list.size() ? list.getCompound(index) : CompoundBinaryTag.empty());
    }

    public int m_128763_(int index) {
        return index < list.size() ? list.getInt(index) : 0;
    }
}
