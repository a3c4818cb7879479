/*
 * Base class for the tests. Before each test it points the shared Minecraft instance at a fresh
 * temporary game folder, puts a player at 10, 64, 10 and closes any screen. It also clears
 * SchematicManager's schematic and placement and sends standard output to a buffer, so printed
 * chat and drawn text can be checked. ClientSetup's static settings are not reset, so a test that
 * changes them must put them back itself.
 */
package com.garnedex.schematichelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.TagStringIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** A game folder of the test's own, a player at 10 64 10, nothing loaded, and what is printed captured. */
abstract class GameTest {
    /** Two regions: A is 2 x 3 x 4 with a 5-entry palette (3-bit indices), B is cut short. */
    static final String LITEMATIC = "{Metadata:{Name:\"House\",Author:\"Alex\"},Regions:{"
            + "A:{Position:{x:0,y:0,z:0},Size:{x:2,y:3,z:4},BlockStatePalette:[{Name:\"minecraft:air\"},"
            + "{Name:\"minecraft:stone\"},{Name:\"minecraft:dirt\"},"
            + "{Name:\"minecraft:oak_stairs\",Properties:{facing:\"east\",half:\"top\"}},{Name:\"minecraft:glass\"}],"
            + "BlockStates:[L;-9223372036854775807L,81L]},"
            + "B:{Position:{x:100,y:0,z:0},Size:{x:-40,y:1,z:1},"
            + "BlockStatePalette:[{Name:\"minecraft:air\"},{Name:\"minecraft:stone\"}],BlockStates:[L;6148914691236517205L]}}}";

    /**
     * Taken when the class loads, before any test swaps System.out, so restoreOutput can put the
     * real stream back.
     */
    private static final PrintStream STDOUT = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * m_91087_ returns the one shared instance, so startGame overwrites its fields instead of
     * building a new game.
     */
    final Minecraft mc = Minecraft.m_91087_();

    @TempDir
    File gameDir;

    @BeforeEach
    void startGame() {
        mc.f_91069_ = gameDir;
        mc.f_91074_ = new LocalPlayer(new BlockPos(10, 64, 10));
        mc.f_91080_ = null;
        SchematicManager.activeSchematic = null;
        SchematicManager.activeSchematicName = "";
        SchematicManager.placementPos = BlockPos.f_121853_;
        // Auto-flush, so printed() sees each line as soon as it is written.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void restoreOutput() {
        System.setOut(STDOUT);
    }

    String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** Writes the SNBT text as a gzipped NBT file in the game folder's schematics/. */
    File schematic(String name, String snbt) throws IOException {
        File file = new File(gameDir, "schematics/" + name);
        file.getParentFile().mkdirs();
        // The SNBT text is parsed to a compound and written gzipped, the form that the parser is
        // then asked to read.
        BinaryTagIO.writer().write(TagStringIO.get().asCompound(snbt), file.toPath(), BinaryTagIO.Compression.GZIP);
        return file;
    }

    void click(String text) {
        Main.click(mc.f_91080_, text);
    }

    AbstractWidget widget(String text) {
        // Matches on a substring of the label, so the first widget whose text contains it wins.
        // Throws when no widget matches, which fails the test.
        return mc.f_91080_.m_6702_().stream().filter(w -> w.m_6035_().m_6111_().contains(text)).findFirst().orElseThrow();
    }

    String label(String text) {
        return widget(text).m_6035_().m_6111_();
    }
}
