// Stand-in for Minecraft's BlockState: a namespaced block id and its properties, equal by both and
// printed as "minecraft:oak_stairs[facing=east,half=top]".
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public record BlockState(String id, Map<String, String> properties) {
    public BlockState {
        id = id.contains(":") ? id : "minecraft:" + id;
        properties = new TreeMap<>(properties);
    }

    @Override
    public String toString() {
        return properties.isEmpty() ? id : properties.entrySet().stream()
                .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(",", id + "[", "]"));
    }
}
