package com.garnedex.schematichelper;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A loaded schematic: its name, its author and its regions by name, in the order they were added.
 */
public class Schematic {
    private final String name;
    private final String author;
    private final Map<String, Region> regions = new LinkedHashMap<>();

    public Schematic(String name, String author) {
        this.name = name;
        this.author = author;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public void addRegion(String regionName, Region region) {
        regions.put(regionName, region);
    }

    public Map<String, Region> getRegions() {
        return regions;
    }

    /**
     * A box of block states at a position relative to the placement. The size keeps its sign as
     * the file gives it; the width, height and length are its magnitudes.
     */
    public static class Region {
        private final String name;
        private final BlockPos position;
        private final BlockPos size;
        private final BlockState[] states;

        public Region(String name, BlockPos position, BlockPos size, BlockState[] states) {
            this.name = name;
            this.position = position;
            this.size = size;
            this.states = states;
        }

        public BlockPos getPosition() {
            return position;
        }

        public BlockPos getSize() {
            return size;
        }

        public int getWidth() {
            return Math.abs(size.m_123341_());
        }

        public int getHeight() {
            return Math.abs(size.m_123342_());
        }

        public int getLength() {
            return Math.abs(size.m_123343_());
        }

        /** The states run x fastest, then z, then y, as LitematicaParser writes them. */
        public BlockState getBlockState(int x, int y, int z) {
            return states[(y * getLength() + z) * getWidth() + x];
        }
    }
}
