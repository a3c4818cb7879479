// Stand-in for Minecraft's Blocks: only the block that the project names.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("minecraft:air");
}
