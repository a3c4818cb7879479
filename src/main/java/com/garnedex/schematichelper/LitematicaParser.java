/*
 * Reads schematic files in three NBT layouts into Schematic objects whose regions hold flat
 * BlockState arrays. parse picks a reader from the lower-cased extension. Each reader loads the
 * root tag, builds a palette of block states, fills an array sized by volume, and adds it as a
 * region. Litematica files may hold several named regions with bit-packed palette indices, Sponge
 * files store varint ids, and vanilla structure files list sparse block entries. Cells that cannot
 * be resolved take the fallback state Blocks.f_50016_.m_49966_() instead of failing the load.
 */
package com.garnedex.schematichelper;

import com.mojang.brigadier.StringReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LitematicaParser {

    /**
     * Matching ignores case, so "House.LITEMATIC" goes to the Litematica reader. Any other
     * extension, including none, ends in IOException before the file is opened.
     */
    public static Schematic parse(File file) throws IOException {
        String name = file.getName().toLowerCase();
        if (name.endsWith(".litematica") || name.endsWith(".litematic")) {
            return parseLitematica(file);
        } else if (name.endsWith(".schem")) {
            return parseSpongeSchem(file);
        } else if (name.endsWith(".nbt")) {
            return parseVanillaNbt(file);
        }
        throw new IOException("Unsupported file format: " + file.getName());
    }

    /**
     * Negative sizes and products above Integer.MAX_VALUE both become IOException rather than a
     * negative or wrapped array length. For example, 2000x2000x2000 is 8,000,000,000, so
     * multiplyExact throws. A zero on any axis is allowed and gives an empty array.
     */
    private static int volume(int width, int height, int length) throws IOException {
        if (width < 0 || height < 0 || length < 0) {
            throw new IOException("Invalid schematic dimensions: " + width + "x" + height + "x" + length);
        }
        try {
            return Math.multiplyExact(Math.multiplyExact(width, height), length);
        } catch (ArithmeticException e) {
            throw new IOException("Invalid schematic dimensions: " + width + "x" + height + "x" + length);
        }
    }

    private static Schematic parseLitematica(File file) throws IOException {
        CompoundTag root = NbtIo.m_128937_(file);
        CompoundTag metadata = root.m_128469_("Metadata");
        String name = metadata.m_128461_("Name");
        String author = metadata.m_128461_("Author");

        Schematic schematic = new Schematic(name, author);

        CompoundTag regionsTag = root.m_128469_("Regions");
        for (String regionName : regionsTag.m_128431_()) {
            CompoundTag regionTag = regionsTag.m_128469_(regionName);

            CompoundTag posTag = regionTag.m_128469_("Position");
            BlockPos position = new BlockPos(posTag.m_128451_("x"), posTag.m_128451_("y"), posTag.m_128451_("z"));

            CompoundTag sizeTag = regionTag.m_128469_("Size");
            BlockPos size = new BlockPos(sizeTag.m_128451_("x"), sizeTag.m_128451_("y"), sizeTag.m_128451_("z"));

            ListTag paletteTag = regionTag.m_128437_("BlockStatePalette", 10);
            List<BlockState> palette = new ArrayList<>();
            for (int i = 0; i < paletteTag.size(); i++) {
                CompoundTag state = paletteTag.m_128728_(i);
                palette.add(NbtUtils.m_129241_(state));
            }

            long[] blockStates = regionTag.m_128467_("BlockStates");

            // Size components may be negative, and the region keeps them signed; only the cell
            // count uses magnitudes here.
            int width = Math.abs(size.m_123341_());
            int height = Math.abs(size.m_123342_());
            int length = Math.abs(size.m_123343_());
            int totalBlocks = volume(width, height, length);

            BlockState[] flatStates = new BlockState[totalBlocks];
            // Bits per index is ceil(log2(palette size)), with a minimum of 2. Five entries give
            // log2 5 ≈ 2.32, so 3 bits and mask 7. One or zero entries give 2 bits.
            int bits = Math.max(2, (int) Math.ceil(Math.log(palette.size()) / Math.log(2)));
            long mask = (1L << bits) - 1;

            for (int i = 0; i < totalBlocks; i++) {
                int paletteIndex = 0;
                if (bits != 0 && blockStates.length != 0) {
                    // Palette indices are tightly packed and may span two adjacent longs
                    long startBit = (long) i * bits;
                    int startLongIndex = (int) (startBit >> 6);
                    int startBitOffset = (int) (startBit & 63L);
                    int endLongIndex = (int) ((startBit + bits - 1) >> 6);

                    // When the packed data is shorter than the cell count, later cells get index
                    // -1, which maps to the fallback state below.
                    if (endLongIndex >= blockStates.length) {
                        paletteIndex = -1;
                    } else if (startLongIndex == endLongIndex) {
                        paletteIndex = (int) ((blockStates[startLongIndex] >>> startBitOffset) & mask);
                    } else {
                        // The low part of the index comes from the top bitsInFirstLong bits of the
                        // first long. In the i = 21 example, val1 holds 1 bit, and val2 shifts
                        // long 1 left by 1 so its bits sit above it before masking to 3 bits.
                        int bitsInFirstLong = 64 - startBitOffset;
                        long val1 = (blockStates[startLongIndex] >>> startBitOffset);
                        long val2 = (blockStates[endLongIndex] << bitsInFirstLong);
                        paletteIndex = (int) ((val1 | val2) & mask);
                    }

                    // Indices past the palette end also fall back; with five entries and 3 bits,
                    // the values 5 to 7 are possible.
                    if (paletteIndex >= 0 && paletteIndex < palette.size()) {
                        flatStates[i] = palette.get(paletteIndex);
                    } else {
                        flatStates[i] = Blocks.f_50016_.m_49966_();
                    }
                } else {
                    // Reached when BlockStates is empty. Every cell then takes palette entry 0, or
                    // the fallback state when the palette is empty too.
                    flatStates[i] = palette.isEmpty() ? Blocks.f_50016_.m_49966_() : palette.get(0);
                }
            }

            schematic.addRegion(regionName, new Schematic.Region(regionName, position, size, flatStates));
        }

        return schematic;
    }

    private static Schematic parseSpongeSchem(File file) throws IOException {
        CompoundTag root = NbtIo.m_128937_(file);
        int width = root.m_128448_("Width");
        int height = root.m_128448_("Height");
        int length = root.m_128448_("Length");

        Schematic schematic = new Schematic(file.getName(), "Sponge");
        CompoundTag paletteTag = root.m_128469_("Palette");
        Map<Integer, BlockState> paletteMap = new HashMap<>();
        
        // Palette keys are block-state strings and their values are integer ids. A string the
        // parser rejects maps its id to the fallback state, so the rest of the file still loads.
        for (String blockStateStr : paletteTag.m_128431_()) {
            int id = paletteTag.m_128451_(blockStateStr);
            try {
                StringReader reader = new StringReader(blockStateStr);
                BlockStateParser parser = new BlockStateParser(reader, false).m_116806_(false);
                paletteMap.put(id, parser.m_116808_());
            } catch (Exception e) {
                paletteMap.put(id, Blocks.f_50016_.m_49966_());
            }
        }

        byte[] blockData = root.m_128463_("BlockData");
        BlockState[] flatStates = new BlockState[volume(width, height, length)];
        
        int dataIndex = 0;
        for (int i = 0; i < flatStates.length; i++) {
            if (dataIndex < blockData.length) {
                // Palette ids are stored as varints
                int value = 0;
                int shift = 0;
                byte b;
                do {
                    b = blockData[dataIndex++];
                    value |= (b & 127) << shift;
                    shift += 7;
                } while ((b & 128) != 0 && dataIndex < blockData.length);
                // If the data ran out while the high bit was still set, the id is incomplete and
                // the cell falls back. A complete id that is absent from the palette falls back
                // too.
                flatStates[i] = (b & 128) == 0 ? paletteMap.getOrDefault(value, Blocks.f_50016_.m_49966_()) : Blocks.f_50016_.m_49966_();
            } else {
                flatStates[i] = Blocks.f_50016_.m_49966_();
            }
        }

        schematic.addRegion("main", new Schematic.Region("main", BlockPos.f_121853_, new BlockPos(width, height, length), flatStates));
        return schematic;
    }

    /**
     * The array starts filled with the fallback state, because the file lists only stored blocks
     * and each listed block overwrites its cell.
     */
    private static Schematic parseVanillaNbt(File file) throws IOException {
        CompoundTag root = NbtIo.m_128937_(file);
        ListTag sizeList = root.m_128437_("size", 3);
        int width = sizeList.m_128763_(0);
        int height = sizeList.m_128763_(1);
        int length = sizeList.m_128763_(2);

        Schematic schematic = new Schematic(file.getName(), "Minecraft");
        
        ListTag paletteList = root.m_128437_("palette", 10);
        List<BlockState> palette = new ArrayList<>();
        for (int i = 0; i < paletteList.size(); i++) {
            CompoundTag state = paletteList.m_128728_(i);
            palette.add(NbtUtils.m_129241_(state));
        }

        ListTag blocksList = root.m_128437_("blocks", 10);
        BlockState[] flatStates = new BlockState[volume(width, height, length)];
        Arrays.fill(flatStates, Blocks.f_50016_.m_49966_());

        for (int i = 0; i < blocksList.size(); i++) {
            CompoundTag blockEntry = blocksList.m_128728_(i);
            ListTag posList = blockEntry.m_128437_("pos", 3);
            int x = posList.m_128763_(0);
            int y = posList.m_128763_(1);
            int z = posList.m_128763_(2);
            int stateIndex = blockEntry.m_128451_("state");

            // Entries whose position lies outside the box, or whose state index lies outside the
            // palette, are dropped without error.
            if (x >= 0 && x < width && y >= 0 && y < height && z >= 0 && z < length
                    && stateIndex >= 0 && stateIndex < palette.size()) {
                // Cells run x fastest, then z, then y. With width 4 and length 3, block (1, 2, 1)
                // lands at (2*3 + 1)*4 + 1 = 29.
                int index = (y * length + z) * width + x;
                flatStates[index] = palette.get(stateIndex);
            }
        }

        schematic.addRegion("main", new Schematic.Region("main", BlockPos.f_121853_, new BlockPos(width, height, length), flatStates));
        return schematic;
    }
}
