// Stand-in for Minecraft's chat Component: text only, with its § colour codes.
package net.minecraft.network.chat;

public interface Component {
    String m_6111_();
}
