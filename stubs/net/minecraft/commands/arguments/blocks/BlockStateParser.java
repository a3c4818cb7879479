// Stand-in for Minecraft's BlockStateParser: reads "minecraft:oak_stairs[facing=east,half=top]" and
// throws on malformed text. Blocks are not looked up, so any well-formed id is taken.
package net.minecraft.commands.arguments.blocks;

import com.mojang.brigadier.StringReader;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

public class BlockStateParser {
    private static final String PROPERTY = "[a-z0-9_]+=[a-z0-9_]+";
    private final StringReader reader;
    private BlockState state;

    public BlockStateParser(StringReader reader, boolean forTesting) {
        this.reader = reader;
    }

    public BlockStateParser m_116806_(boolean parseTileEntity) {
        String text = reader.getString();
        if (!text.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+(\\[(" + PROPERTY + "(," + PROPERTY + ")*)?])?")) {
            // Minecraft's parser throws CommandSyntaxException, not IllegalArgumentException, and
            // this stub rejects block-entity data in braces whatever the flag.
            throw new IllegalArgumentException("Malformed block state: " + text);
        }
        String[] parts = text.split("[\\[\\],]");
        Map<String, String> properties = new HashMap<>();
        for (int i = 1; i < parts.length; i++) {
            properties.put(parts[i].split("=")[0], parts[i].split("=")[1]);
        }
        state = new BlockState(parts[0], properties);
        return this;
    }

    public BlockState m_116808_() {
        return state;
    }
}
