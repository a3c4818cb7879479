// Stand-in for Minecraft's LocalPlayer: a block position and a UUID; chat lines are printed.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class LocalPlayer {
    private final UUID uuid = UUID.randomUUID();
    private final BlockPos position;

    public LocalPlayer(BlockPos position) {
        this.position = position;
    }

    public void m_6352_(Component message, UUID sender) {
        System.out.println("[CHAT] " + message.m_6111_());
    }

    public UUID m_142081_() {
        return uuid;
    }

    public BlockPos m_142538_() {
        return position;
    }
}
