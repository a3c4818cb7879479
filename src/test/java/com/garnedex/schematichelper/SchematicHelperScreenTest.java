/*
 * Drives SchematicHelperScreen and SchematicListScreen through clicks by label. It checks the
 * effects on ClientSetup, SchematicManager, the saved config and the printed output. ClientSetup's
 * settings outlive each test, so each test that changes one clicks it back to its start value
 * before ending.
 */
package com.garnedex.schematichelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnedex.schematichelper.client.ClientSetup;
import com.garnedex.schematichelper.client.gui.SchematicHelperScreen;
import com.garnedex.schematichelper.client.gui.SchematicListScreen;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class SchematicHelperScreenTest extends GameTest {
    @Test
    void eachToggleAndCycleChangesClientSetupAndItsLabel() {
        // The label after one click from the start state, and the clicks that bring it back.
        Object[][] buttons = {
            {"Schematic Overlay", "Schematic Overlay: §cDISABLED", 2}, {"Auto-Pilot", "Auto-Pilot: §aENABLED", 2},
            {"Render Mode", "Render Mode: §eLAYER", 2}, {"Free Cam", "Free Cam: §aON", 2}, {"Solids", "Solids: §aON", 2},
            {"Dist", "Dist: §e64m", 4}, {"Overlay Color", "Overlay Color: §aGreen", 4}, {"Speed", "Speed: §eNormal", 3},
            {"Pause on Lost Focus", "Pause on Lost Focus: §aON", 2}, {"Scaffold", "Scaffold: §eDirt", 3},
            {"Full Clear", "Full Clear: §aON", 2}};
        // Each row holds the label text, the expected label after one click and the number of
        // values in the cycle. For example, Dist starts at 32m, shows 64m after one click and
        // needs 4 clicks in all to come back.
        mc.m_91152_(new SchematicHelperScreen());
        for (Object[] button : buttons) {
            String text = (String) button[0];
            String start = label(text);
            click(text);
            assertEquals(button[1], label(text));
            // A new screen builds its labels from ClientSetup, so a matching label shows that the
            // value is not held by the screen.
            mc.m_91152_(new SchematicHelperScreen());
            assertEquals(button[1], label(text), "kept in ClientSetup");
            // One click was already made, so the loop adds the count minus one to complete the
            // cycle.
            for (int i = 1; i < (int) button[2]; i++) click(text);
            assertEquals(start, label(text), "wraps around");
        }

        // Two steps up and one down leave the layer at 1.
        click("Layer +");
        click("Layer +");
        click("Layer -");
        // Drawing the menu writes its text to the captured output, where the layer line is
        // checked.
        mc.f_91080_.m_6305_(new PoseStack(), 0, 0, 0);
        assertTrue(printed().contains("Active Y Layer: 1\n"));
        // Brings the layer back to 0 for the tests that follow.
        click("Layer -");
    }

    @Test
    void loadedOnlyButtonsDoNothingWithNothingLoaded() {
        mc.m_91152_(new SchematicHelperScreen());
        // With nothing loaded, these four clicks change nothing: there is no schematic, auto layer
        // stays off, the placement stays at the origin and nothing is printed.
        for (String text : new String[] {"Unload", "Refresh", "Auto Layer-by-Layer", "Move to Player"}) click(text);
        assertNull(SchematicManager.activeSchematic);
        assertFalse(ClientSetup.isAutoAdvanceLayer());
        assertEquals(BlockPos.f_121853_, SchematicManager.placementPos);
        assertEquals("", printed());
    }

    @Test
    void menuLoadsRefreshesMovesAndUnloads() throws IOException {
        mc.m_91152_(new SchematicHelperScreen());
        // Folder creates the schematics folder when it is missing.
        click("Folder");
        assertTrue(new File(gameDir, "schematics").isDirectory());
        schematic("house.litematic", LITEMATIC);

        click("Load");
        assertInstanceOf(SchematicListScreen.class, mc.f_91080_);
        // Loads the file and returns to the parent menu, which then shows the loaded state.
        click("house.litematic");
        assertEquals("house.litematic", SchematicManager.activeSchematicName);
        assertInstanceOf(SchematicHelperScreen.class, mc.f_91080_);

        Schematic loaded = SchematicManager.activeSchematic;
        mc.f_91074_ = new LocalPlayer(new BlockPos(20, 70, 20));
        // Refresh reads the file again into a new object and places it at the player's current
        // position, 20, 70, 20.
        click("Refresh");
        assertNotSame(loaded, SchematicManager.activeSchematic);
        assertEquals(new BlockPos(20, 70, 20), SchematicManager.placementPos);

        mc.f_91074_ = new LocalPlayer(new BlockPos(30, 64, 30));
        click("Move to Player");
        assertEquals(new BlockPos(30, 64, 30), SchematicManager.placementPos);
        assertTrue(printed().contains("[CHAT] §aSchematic moved to your position!"));
        // Move to Player also saves the config. The placement is stored as x, y, z joined by a
        // comma and a space, the form that onClientSetup splits back.
        assertTrue(Files.readString(new File(gameDir, "config/schematichelper.properties").toPath()).contains("placementPos=30, 64, 30"));

        click("Auto Layer-by-Layer");
        assertTrue(ClientSetup.isAutoAdvanceLayer());
        assertEquals(ClientSetup.RenderMode.LAYER, ClientSetup.getRenderMode());
        // A second click leaves the mode at LAYER. Only Render Mode turns it back to ALL, and the
        // next click does that for the later tests.
        click("Auto Layer-by-Layer");
        assertEquals(ClientSetup.RenderMode.LAYER, ClientSetup.getRenderMode());
        click("Render Mode");

        click("Unload");
        assertNull(SchematicManager.activeSchematic);
        // f_93623_ is the widget's active flag; Unload is inactive once nothing is loaded.
        assertFalse(widget("Unload").f_93623_);
        click("Close");
        assertNull(mc.f_91080_);
    }

    @Test
    void listShowsSchematicFilesByPageAndReturnsToTheMenu() throws IOException {
        SchematicHelperScreen menu = new SchematicHelperScreen();
        mc.m_91152_(new SchematicListScreen(menu));
        mc.f_91080_.m_6305_(new PoseStack(), 0, 0, 0);
        assertTrue(printed().contains("No schematics found"));
        // With no files only Back is added, since Prev and Next appear only when there are more
        // files than fit on a page.
        assertEquals(1, mc.f_91080_.m_6702_().size());

        File folder = new File(gameDir, "schematics");
        folder.mkdirs();
        // The files are created from 20 down to 1, so the order shown comes from the name sort,
        // not from creation. s01 has an upper-case extension and still matches, because names are
        // lower-cased before the pattern is applied.
        for (int i = 20; i > 0; i--) new File(folder, String.format("s%02d.%s", i, i == 1 ? "SCHEM" : "nbt")).createNewFile();
        // Not a schematic extension, so the list leaves it out.
        new File(folder, "notes.txt").createNewFile();
        mc.m_91152_(new SchematicListScreen(menu));
        // 17 rows fit between y 40 and the bottom row at 450.
        assertEquals("s01.SCHEM", mc.f_91080_.m_6702_().get(0).m_6035_().m_6111_());
        // (450 - 40) / 24 = 17 rows per page, so page one holds s01 to s17 and page two holds s18
        // to s20.
        assertEquals("s17.nbt", mc.f_91080_.m_6702_().get(16).m_6035_().m_6111_());
        // Prev is inactive on the first page, and Next on the last.
        assertFalse(widget("Prev").f_93623_);
        click("Next");
        assertEquals("s18.nbt", mc.f_91080_.m_6702_().get(0).m_6035_().m_6111_());
        assertEquals("s20.nbt", mc.f_91080_.m_6702_().get(2).m_6035_().m_6111_());
        assertFalse(widget("Next").f_93623_);

        // Escape, like Back, returns to the menu that the list was opened from.
        mc.f_91080_.m_7379_();
        assertEquals(menu, mc.f_91080_);
        mc.m_91152_(new SchematicListScreen(menu));
        click("Back");
        assertEquals(menu, mc.f_91080_);
    }
}
