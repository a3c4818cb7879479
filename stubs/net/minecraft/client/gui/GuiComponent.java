// Stand-in for Minecraft's GuiComponent: drawing text prints it, so a render shows the screen as text.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

public class GuiComponent {
    public static void m_93215_(PoseStack poseStack, Font font, Component text, int x, int y, int colour) {
        m_93208_(poseStack, font, text.m_6111_(), x, y, colour);
    }

    public static void m_93208_(PoseStack poseStack, Font font, String text, int x, int y, int colour) {
        System.out.println(text);
    }
}
