// Stand-in for Minecraft 1.18.2's client: the game folder, the player and the open screen, no world or renderer.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** Not final here, so that the launcher and the tests can point it at a folder of their own. */
    public File f_91069_ = new File(".");
    public LocalPlayer f_91074_;
    public Screen f_91080_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** The old screen is closed by replacing it; the new one is laid out for a fixed 854 x 480 window. */
    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, 854, 480);
        }
    }
}
