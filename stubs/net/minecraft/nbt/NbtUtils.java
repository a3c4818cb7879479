// Stand-in for Minecraft's NbtUtils: a block state from its "Name" and "Properties" tags.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class NbtUtils {
    public static BlockState m_129241_(CompoundTag tag) {
        String name = tag.m_128461_("Name");
        if (name.isEmpty()) return Blocks.f_50016_.m_49966_();
        CompoundTag propertiesTag = tag.m_128469_("Properties");
        Map<String, String> properties = new HashMap<>();
        for (String key : propertiesTag.m_128431_()) {
            properties.put(key, propertiesTag.m_128461_(key));
        }
        // Unknown blocks stay as named; Minecraft would read them as air.
        return new BlockState(name, properties);
    }
}
