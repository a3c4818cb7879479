/*
 * Starts the mod as Forge would, by constructing SchematicHelper and posting the client setup
 * event on the mod bus. It then checks that the menu key opens one control menu and that a saved
 * schematic and placement come back on the next start.
 */
package com.garnedex.schematichelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.garnedex.schematichelper.client.gui.SchematicHelperScreen;

import java.io.IOException;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class SchematicHelperTest extends GameTest {
    private void startClient() {
        // This reaches ClientSetup.onClientSetup only because the SchematicHelper constructor
        // added it as a listener on this bus.
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
    }

    private void pressMenuKey() {
        // Queues a click on the M key, then posts an end-of-tick event so that onClientTick
        // consumes the click.
        KeyMapping.click(GLFW.GLFW_KEY_M);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    @Test
    void menuKeyOpensOneControlMenu() {
        new SchematicHelper();
        startClient();
        pressMenuKey();
        var menu = assertInstanceOf(SchematicHelperScreen.class, mc.f_91080_);
        // A second press while the menu is open leaves the same screen in place.
        pressMenuKey();
        assertSame(menu, mc.f_91080_);
    }

    @Test
    void nextStartRestoresTheSavedSchematicAtItsPlacement() throws IOException {
        new SchematicHelper();
        schematic("house.litematic", LITEMATIC);
        SchematicManager.loadSchematic("house");
        mc.f_91074_ = new LocalPlayer(new BlockPos(30, 64, 30));
        mc.m_91152_(new SchematicHelperScreen());
        // Move to Player saves the config with the schematic's file name and the placement 30, 64,
        // 30.
        click("Move to Player");

        SchematicManager.activeSchematic = null;
        SchematicManager.activeSchematicName = "";
        SchematicManager.placementPos = BlockPos.f_121853_;
        mc.f_91074_ = new LocalPlayer(new BlockPos(50, 64, 50));
        // The manager is cleared and the player moved to 50, 64, 50 first, so the checks pass only
        // if the values come from the config file.
        startClient();
        assertEquals("house.litematic", SchematicManager.activeSchematicName);
        assertEquals("House", SchematicManager.activeSchematic.getName());
        assertEquals(new BlockPos(30, 64, 30), SchematicManager.placementPos);
    }
}
