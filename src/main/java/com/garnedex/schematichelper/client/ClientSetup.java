/*
 * Starts the client side and holds the client settings that the control menu reads and flips.
 * onClientSetup registers the M key and the tick listener. It then reads
 * config/schematichelper.properties under the game folder to restore the placement and reload the
 * named schematic, and saveConfig writes the same two keys back. onClientTick opens the menu when
 * the key is clicked. The flags, render mode, layer and preset indices are static and never reset
 * here, so they keep their values when the menu is reopened and for the whole run.
 */
package com.garnedex.schematichelper.client;

import com.garnedex.schematichelper.SchematicManager;
import com.garnedex.schematichelper.client.gui.SchematicHelperScreen;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ClientRegistry;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.glfw.GLFW;

/**
 * The mod's client start, and the client state that the control menu flips, kept static as in
 * SchematicManager.
 */
public class ClientSetup {
    private static final Logger LOGGER = LogManager.getLogger();

    public enum RenderMode { ALL, LAYER }

    /**
     * Render distances in blocks. renderDistanceIndex starts at 1, so the default is 32, and
     * cycling wraps from 128 back to 16.
     */
    private static final int[] RENDER_DISTANCES = {16, 32, 64, 128};
    /**
     * Each name begins with its own formatting code, and the code stays in the string that
     * getColorPresetName returns.
     */
    private static final String[] COLOR_PRESETS = {"§bCyan", "§aGreen", "§cRed", "§eYellow"};
    private static final String[] BUILD_SPEED_PRESETS = {"Slow", "Normal", "Fast"};
    private static final String[] SCAFFOLD_MODES = {"Off", "Dirt", "Scaffolding"};

    // World position to the schematic state drawn there, and the positions of placed scaffold blocks.
    private static final Map<BlockPos, BlockState> renderCache = new HashMap<>();
    private static final Set<BlockPos> scaffoldBlocks = new HashSet<>();

    private static KeyMapping menuKey;
    private static boolean overlayEnabled = true;
    private static boolean autoPilotEnabled;
    private static boolean freeCamEnabled;
    private static boolean renderSolids;
    private static boolean pauseOnLostFocusEnabled;
    private static boolean fullClear;
    private static boolean autoAdvanceLayer;
    private static RenderMode renderMode = RenderMode.ALL;
    private static int renderDistanceIndex = 1;
    private static int colorPresetIndex;
    private static int buildSpeedPresetIndex;
    private static int scaffoldModeIndex;
    /**
     * Not bounded: adjustLayer adds any delta, so the layer can go below zero or past a
     * schematic's height.
     */
    private static int activeLayerY;

    /**
     * Registers the menu key and the client tick, then restores the saved placement and reloads the
     * saved schematic there.
     */
    public static void onClientSetup(FMLClientSetupEvent event) {
        menuKey = new KeyMapping("key.schematichelper.menu", GLFW.GLFW_KEY_M, "key.categories.schematichelper");
        ClientRegistry.registerKeyBinding(menuKey);
        // Added only after menuKey is assigned, because onClientTick reads menuKey on every tick.
        MinecraftForge.EVENT_BUS.addListener(ClientSetup::onClientTick);

        File file = configFile();
        // With no saved file, as on a first start, the placement and the schematic are left as
        // they are.
        if (!file.exists()) return;
        Properties config = new Properties();
        try (Reader reader = new FileReader(file)) {
            config.load(reader);
            // saveConfig writes the placement as x, y, z joined by a comma and a space, e.g. 30,
            // 64, 30, which splits into three parts here. A missing key falls back to the origin.
            String[] pos = config.getProperty("placementPos", "0, 0, 0").split(", ");
            SchematicManager.placementPos = new BlockPos(Integer.parseInt(pos[0]), Integer.parseInt(pos[1]), Integer.parseInt(pos[2]));
        } catch (IOException | RuntimeException e) {
            // Reached on an unreadable file, a part that is not a number, or fewer than three
            // parts. Returning here skips the schematic reload as well.
            LOGGER.error("Error reading config", e);
            return;
        }
        // An empty name means nothing was loaded when the file was saved.
        String name = config.getProperty("schematic", "");
        if (!name.isEmpty()) {
            // The second argument keeps the placement just read. The next-start test expects 30,
            // 64, 30 after this call, not the player's 50, 64, 50.
            SchematicManager.loadSchematic(name, true);
        }
    }

    /** Each click of the menu key opens the control menu when no screen is open. */
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so each tick runs this once.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Each call consumes one queued click, so the loop drains them all in one tick. Clicks
        // that arrive while a screen is open are used up with no effect and do not open a menu
        // later.
        while (menuKey.m_90859_()) {
            // f_91080_ is the screen currently shown; null means no screen is open.
            if (mc.f_91080_ == null) {
                mc.m_91152_(new SchematicHelperScreen());
            }
        }
    }

    /** Writes the active schematic's file name and its placement, which the next start reads back. */
    public static void saveConfig() {
        Properties config = new Properties();
        // Empty when nothing is loaded, and onClientSetup then skips the reload.
        config.setProperty("schematic", SchematicManager.activeSchematicName);
        config.setProperty("placementPos", SchematicManager.placementPos.m_123344_());
        File file = configFile();
        // Creates the config folder on the first save, since FileWriter needs the parent folder to
        // exist.
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            config.store(writer, null);
        } catch (IOException e) {
            LOGGER.error("Error saving config", e);
        }
    }

    private static File configFile() {
        return new File(Minecraft.m_91087_().f_91069_, "config/schematichelper.properties");
    }

    public static void clearRenderCache() {
        renderCache.clear();
    }

    public static void clearScaffoldBlocks() {
        scaffoldBlocks.clear();
    }

    public static boolean isOverlayEnabled() { return overlayEnabled; }
    public static void setOverlayEnabled(boolean enabled) { overlayEnabled = enabled; }

    public static boolean isAutoPilotEnabled() { return autoPilotEnabled; }
    public static void setAutoPilotEnabled(boolean enabled) { autoPilotEnabled = enabled; }

    public static boolean isFreeCamEnabled() { return freeCamEnabled; }
    public static void setFreeCamEnabled(boolean enabled) { freeCamEnabled = enabled; }

    public static boolean isRenderSolids() { return renderSolids; }
    public static void setRenderSolids(boolean enabled) { renderSolids = enabled; }

    public static boolean isPauseOnLostFocusEnabled() { return pauseOnLostFocusEnabled; }
    public static void setPauseOnLostFocusEnabled(boolean enabled) { pauseOnLostFocusEnabled = enabled; }

    public static boolean isFullClear() { return fullClear; }
    public static void setFullClear(boolean enabled) { fullClear = enabled; }

    public static boolean isAutoAdvanceLayer() { return autoAdvanceLayer; }
    public static void setAutoAdvanceLayer(boolean enabled) { autoAdvanceLayer = enabled; }

    public static RenderMode getRenderMode() { return renderMode; }

    public static void cycleRenderMode() {
        // Steps to the next enum constant and wraps, so with two modes it toggles between ALL and
        // LAYER.
        renderMode = RenderMode.values()[(renderMode.ordinal() + 1) % RenderMode.values().length];
    }

    /**
     * Sets LAYER outright, whatever the current mode is.
     */
    public static void cycleRenderModeToLayer() { renderMode = RenderMode.LAYER; }

    public static int getRenderDistanceBlocks() { return RENDER_DISTANCES[renderDistanceIndex]; }
    public static void cycleRenderDistance() { renderDistanceIndex = (renderDistanceIndex + 1) % RENDER_DISTANCES.length; }

    public static String getColorPresetName() { return COLOR_PRESETS[colorPresetIndex]; }
    public static void cycleColorPreset() { colorPresetIndex = (colorPresetIndex + 1) % COLOR_PRESETS.length; }

    public static String getBuildSpeedPresetName() { return BUILD_SPEED_PRESETS[buildSpeedPresetIndex]; }
    public static void cycleBuildSpeedPreset() { buildSpeedPresetIndex = (buildSpeedPresetIndex + 1) % BUILD_SPEED_PRESETS.length; }

    public static String getScaffoldModeName() { return SCAFFOLD_MODES[scaffoldModeIndex]; }
    public static void cycleScaffoldMode() { scaffoldModeIndex = (scaffoldModeIndex + 1) % SCAFFOLD_MODES.length; }

    public static int getActiveLayerY() { return activeLayerY; }
    public static void adjustLayer(int delta) { activeLayerY += delta; }
}
