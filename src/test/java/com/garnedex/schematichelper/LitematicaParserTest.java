/*
 * Checks LitematicaParser on one file of each kind it reads: Litematica with packed indices,
 * Sponge with varints, and vanilla structure files. It also checks that an unsupported extension
 * and bad sizes give IOException.
 */
package com.garnedex.schematichelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class LitematicaParserTest extends GameTest {
    @Test
    void readsLitematicRegionsWithPackedIndicesAndShortArray() throws IOException {
        Schematic schematic = LitematicaParser.parse(schematic("house.litematic", LITEMATIC));
        assertEquals("House", schematic.getName());
        assertEquals("Alex", schematic.getAuthor());

        // Positions map to indices as (y * length + z) * width + x. For (1, 2, 2) in A that is (2
        // * 4 + 2) * 2 + 1 = 21.
        Schematic.Region a = schematic.getRegions().get("A");
        assertEquals("minecraft:stone", a.getBlockState(0, 0, 0).toString());
        assertEquals("minecraft:air", a.getBlockState(1, 0, 0).toString());
        // Index 21 takes bit 63 of the first long and bits 0-1 of the second.
        assertEquals("minecraft:oak_stairs[facing=east,half=top]", a.getBlockState(1, 2, 2).toString());
        // (0, 2, 3) is index (2 * 4 + 3) * 2 + 0 = 22 and (1, 2, 3) is 23, the last of A's 24
        // entries. At 3 bits each that is 72 bits, which reach into the second long.
        assertEquals("minecraft:glass", a.getBlockState(0, 2, 3).toString());
        assertEquals("minecraft:dirt", a.getBlockState(1, 2, 3).toString());

        // Region B has 40 blocks of 2 bits but one long: the last 8 are air.
        Schematic.Region b = schematic.getRegions().get("B");
        assertEquals(-40, b.getSize().m_123341_());
        // At two bits each, one 64-bit long holds 64 / 2 = 32 entries, indices 0 to 31. Index 32
        // is the first with no bits behind it.
        assertEquals("minecraft:stone", b.getBlockState(31, 0, 0).toString());
        assertEquals("minecraft:air", b.getBlockState(32, 0, 0).toString());
    }

    @Test
    void readsSpongeVarintsAndUnparsablePaletteAsAir() throws IOException {
        // Stone has palette id 130, above 127, so the first cell reads as stone only when its
        // leading bytes are combined as one varint.
        Schematic.Region region = LitematicaParser.parse(schematic("hut.schem", "{Width:2s,Height:1s,Length:2s,"
                + "Palette:{\"minecraft:air\":0,\"minecraft:stone\":130,\"oak_stairs[facing=east]\":1,\"not a block!\":2},"
                + "BlockData:[B;-126b,1b,1b,2b,0b]}")).getRegions().get("main");
        assertEquals("minecraft:stone", region.getBlockState(0, 0, 0).toString());
        // The palette name has no namespace, yet it comes back as minecraft:oak_stairs.
        assertEquals("minecraft:oak_stairs[facing=east]", region.getBlockState(1, 0, 0).toString());
        // (0, 0, 1) is the third cell in x-then-z order. As the test name says, the unparsable
        // palette entry reads as air.
        assertEquals("minecraft:air", region.getBlockState(0, 0, 1).toString());
    }

    @Test
    void readsVanillaBlocksAndDropsEntriesOutsideSizeOrPalette() throws IOException {
        Schematic.Region region = LitematicaParser.parse(schematic("tower.nbt", "{size:[2,2,1],"
                + "palette:[{Name:\"minecraft:stone\"},{Name:\"minecraft:dirt\"}],"
                + "blocks:[{pos:[1,1,0],state:1},{pos:[2,0,0],state:0},{pos:[0,0,0],state:5}]}")).getRegions().get("main");
        // Only the first entry is kept: pos x 2 is past width 2, and state 5 is past the two-entry
        // palette.
        assertEquals("minecraft:dirt", region.getBlockState(1, 1, 0).toString());
        assertEquals("minecraft:air", region.getBlockState(0, 0, 0).toString());
        // Taken without a check, x 2 would give (0 * 1 + 0) * 2 + 2 = 2, which is the index of (0,
        // 1, 0). This cell staying air shows that the out-of-range entry was dropped, not wrapped
        // into the next row.
        assertEquals("minecraft:air", region.getBlockState(0, 1, 0).toString());
        assertEquals("minecraft:air", region.getBlockState(1, 0, 0).toString());
    }

    @Test
    void rejectsUnsupportedFilesAndBadDimensions() throws IOException {
        assertThrows(IOException.class, () -> LitematicaParser.parse(new File(gameDir, "house.txt")));
        File negative = schematic("negative.schem", "{Width:-1s,Height:1s,Length:1s}");
        assertThrows(IOException.class, () -> LitematicaParser.parse(negative));
        // 2000 * 2000 * 1000 = 4,000,000,000 cells, more than Integer.MAX_VALUE of 2,147,483,647.
        File overflow = schematic("overflow.nbt", "{size:[2000,2000,1000]}");
        assertThrows(IOException.class, () -> LitematicaParser.parse(overflow));
    }
}
