// Stand-in for Minecraft's PoseStack: the stand-in draws text only, so it carries nothing.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
