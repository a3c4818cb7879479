/*
 * Holds the one loaded schematic, its file name and its placement as static state shared across
 * the client, and answers which schematic block belongs at a world position. Loading resolves a
 * name inside a schematics folder, parses it with LitematicaParser, reports to chat, then saves
 * config and clears scaffold blocks. getSchematicBlockAt reads activeSchematic and placementPos
 * directly, so it sees a new schematic as soon as loadSchematic assigns it.
 */
package com.garnedex.schematichelper;

import com.garnedex.schematichelper.client.ClientSetup;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.level.block.state.BlockState;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SchematicManager {
    private static final Logger LOGGER = LogManager.getLogger();

    public static Schematic activeSchematic = null;
    public static String activeSchematicName = "";
    public static BlockPos placementPos = BlockPos.f_121853_;

    public static void loadSchematic(String filename) {
        // The one-argument form moves placementPos to the position of mc.f_91074_ whenever that is
        // non-null.
        loadSchematic(filename, false);
    }

    public static void loadSchematic(String filename, boolean useSavedPlacementPos) {
        Minecraft mc = Minecraft.m_91087_();
        
        File schematicsDir = new File(mc.f_91069_, "schematics");
        if (!schematicsDir.exists()) {
            schematicsDir.mkdirs();
        }

        File file = new File(schematicsDir, filename);
        
        if (!file.exists()) {
            String lower = filename.toLowerCase();
            // Only names without a known extension are probed. Extensions are tried in the order
            // .litematica, .litematic, .schem, .nbt, and the first existing file wins. If none
            // exists, file still points at the bare name and the check below reports it.
            if (!lower.endsWith(".litematica") && !lower.endsWith(".litematic") && !lower.endsWith(".schem") && !lower.endsWith(".nbt")) {
                File testFile = new File(schematicsDir, filename + ".litematica");
                if (testFile.exists()) {
                    file = testFile;
                } else {
                    testFile = new File(schematicsDir, filename + ".litematic");
                    if (testFile.exists()) {
                        file = testFile;
                    } else {
                        testFile = new File(schematicsDir, filename + ".schem");
                        if (testFile.exists()) {
                            file = testFile;
                        } else {
                            testFile = new File(schematicsDir, filename + ".nbt");
                            if (testFile.exists()) {
                                file = testFile;
                            }
                        }
                    }
                }
            }
        }

        if (!file.exists()) {
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_6352_(new TextComponent("§cFile " + filename + " does not exist in the schematics folder!"), mc.f_91074_.m_142081_());
            }
            return;
        }

        try {
            // activeSchematic is replaced only when parsing returns, so a failed load leaves the
            // previous schematic and name in place.
            activeSchematic = LitematicaParser.parse(file);
            activeSchematicName = file.getName();
            if (mc.f_91074_ != null) {
                // With useSavedPlacementPos true, placementPos keeps its old value. When
                // mc.f_91074_ is null, it is not updated in either case.
                if (!useSavedPlacementPos) {
                    placementPos = mc.f_91074_.m_142538_();
                }
                mc.f_91074_.m_6352_(new TextComponent("§aSchematic §e" + activeSchematic.getName() + "§a successfully loaded!"), mc.f_91074_.m_142081_());
                mc.f_91074_.m_6352_(new TextComponent("§7Author: " + activeSchematic.getAuthor()), mc.f_91074_.m_142081_());
                mc.f_91074_.m_6352_(new TextComponent("§7Placed at coordinates: " + placementPos.m_123344_()), mc.f_91074_.m_142081_());
            }
            // Config saving and scaffold clearing run after every successful parse, even when
            // there is no mc.f_91074_ to message.
            ClientSetup.saveConfig();
            ClientSetup.clearScaffoldBlocks();
        } catch (Exception e) {
            LOGGER.error("Error loading schematic", e);
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_6352_(new TextComponent("§cError loading schematic: " + e.getMessage()), mc.f_91074_.m_142081_());
            }
        }
    }

    public static BlockState getSchematicBlockAt(BlockPos worldPos) {
        if (activeSchematic == null) return null;
        for (Schematic.Region region : activeSchematic.getRegions().values()) {
            // Each region's minimum corner is placementPos plus the region position, shifted by
            // any negative size component. With placement x 10, position x 2 and size x -3, startX
            // is 9.
            int startX = placementPos.m_123341_() + region.getPosition().m_123341_() + (region.getSize().m_123341_() < 0 ? region.getSize().m_123341_() : 0);
            int startY = placementPos.m_123342_() + region.getPosition().m_123342_() + (region.getSize().m_123342_() < 0 ? region.getSize().m_123342_() : 0);
            int startZ = placementPos.m_123343_() + region.getPosition().m_123343_() + (region.getSize().m_123343_() < 0 ? region.getSize().m_123343_() : 0);
            
            int width = region.getWidth();
            int height = region.getHeight();
            int length = region.getLength();

            int dx = worldPos.m_123341_() - startX;
            int dy = worldPos.m_123342_() - startY;
            int dz = worldPos.m_123343_() - startZ;

            // Regions are tried in getRegions() order, and the first whose box contains the
            // position answers. Null means no schematic is loaded or no region covers the
            // position.
            if (dx >= 0 && dx < width && dy >= 0 && dy < height && dz >= 0 && dz < length) {
                return region.getBlockState(dx, dy, dz);
            }
        }
        return null;
    }
}
