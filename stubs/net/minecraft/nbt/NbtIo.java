// Stand-in for Minecraft's NbtIo: reads a gzipped NBT file with adventure-nbt.
package net.minecraft.nbt;

import java.io.File;
import java.io.IOException;

import net.kyori.adventure.nbt.BinaryTagIO;

public class NbtIo {
    public static CompoundTag m_128937_(File file) throws IOException {
        return new CompoundTag(BinaryTagIO.readCompressedPath(file.toPath()));
    }
}
