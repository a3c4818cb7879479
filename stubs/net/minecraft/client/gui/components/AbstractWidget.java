// Stand-in for Minecraft's AbstractWidget: a labelled box that takes clicks while active and visible.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget extends GuiComponent {
    public int f_93620_;
    public int f_93621_;
    public int f_93618_;
    public int f_93619_;
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    private Component message;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.f_93620_ = x;
        this.f_93621_ = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public Component m_6035_() {
        return message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
        if (f_93624_) System.out.println("[" + message.m_6111_() + "]" + (f_93623_ ? "" : " (inactive)"));
    }

    public void m_5716_(double mouseX, double mouseY) {
    }

    /**
     * The button number is ignored and no click sound plays here, unlike Minecraft, which takes
     * only the left button.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93623_ || !f_93624_ || mouseX < f_93620_ || mouseY < f_93621_
                || mouseX >= f_93620_ + f_93618_ || mouseY >= f_93621_ + f_93619_) return false;
        m_5716_(mouseX, mouseY);
        return true;
    }
}
