/*
 * Checks SchematicManager's loading: finding a file by bare name in extension order, placement at
 * the player, and the chat lines printed. It also checks that a failed load keeps the current
 * schematic, and how world positions map to region block states.
 */
package com.garnedex.schematichelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class SchematicManagerTest extends GameTest {
    @Test
    void loadsByBareNameInExtensionOrderAndPlacesAtPlayer() throws IOException {
        // The order in which loadSchematic tries the extensions. Each pass deletes the file just
        // found, so the next load must fall through to the next extension.
        String[] order = {"house.litematica", "house.litematic", "house.schem", "house.nbt"};
        schematic(order[0], LITEMATIC);
        schematic(order[1], LITEMATIC);
        schematic(order[2], "{Width:1s,Height:1s,Length:1s}");
        schematic(order[3], "{size:[1,1,1]}");
        for (String name : order) {
            SchematicManager.loadSchematic("house");
            assertEquals(name, SchematicManager.activeSchematicName);
            new File(gameDir, "schematics/" + name).delete();
        }
        // Each load places the schematic at the player, who stays at 10, 64, 10 from startGame.
        assertEquals(new BlockPos(10, 64, 10), SchematicManager.placementPos);
        assertTrue(printed().contains("[CHAT] §aSchematic §eHouse§a successfully loaded!\n[CHAT] §7Author: Alex\n"
                + "[CHAT] §7Placed at coordinates: 10, 64, 10\n"), printed());
    }

    @Test
    void missingOrBrokenFileKeepsThePreviousSchematic() throws IOException {
        schematic("house.litematic", LITEMATIC);
        // Plain text under a schematic extension, so it is found by name but fails to parse.
        Files.writeString(new File(gameDir, "schematics/broken.nbt").toPath(), "not nbt");
        SchematicManager.loadSchematic("house");
        Schematic house = SchematicManager.activeSchematic;

        SchematicManager.loadSchematic("nothing");
        // A missing file prints an error line instead of throwing.
        assertTrue(printed().contains("[CHAT] §cFile nothing does not exist in the schematics folder!"));
        SchematicManager.loadSchematic("broken.nbt");
        assertTrue(printed().contains("[CHAT] §cError loading schematic: "));
        // Neither failure replaces the active schematic or its file name.
        assertSame(house, SchematicManager.activeSchematic);
        assertEquals("house.litematic", SchematicManager.activeSchematicName);
    }

    @Test
    void findsBlocksFromPlacementAndRegionsWithNegativeSize() throws IOException {
        // With nothing loaded, the lookup returns null.
        assertNull(SchematicManager.getSchematicBlockAt(BlockPos.f_121853_));
        schematic("house.litematic", LITEMATIC);
        SchematicManager.loadSchematic("house");

        // The placement is 10, 64, 10, so this is relative (1, 2, 2) in region A, which is index
        // 21, the stairs.
        assertEquals("minecraft:oak_stairs[facing=east,half=top]", SchematicManager.getSchematicBlockAt(new BlockPos(11, 66, 12)).toString());
        // B sits at x 100 with size -40, so it covers placement x + 60 to 99.
        assertEquals("minecraft:stone", SchematicManager.getSchematicBlockAt(new BlockPos(70, 64, 10)).toString());
        // Relative x 100 is B's position but lies outside B, because the negative size extends
        // toward lower x.
        assertNull(SchematicManager.getSchematicBlockAt(new BlockPos(110, 64, 10)));
        // Relative y 3 is past A's height of 3, which covers y 0 to 2.
        assertNull(SchematicManager.getSchematicBlockAt(new BlockPos(10, 67, 10)));
    }
}
