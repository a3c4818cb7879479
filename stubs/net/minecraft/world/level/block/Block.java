// Stand-in for Minecraft's Block: known by its namespaced id alone.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;

    public Block(String id) {
        this.id = id;
    }

    public BlockState m_49966_() {
        return new BlockState(id, Map.of());
    }
}
