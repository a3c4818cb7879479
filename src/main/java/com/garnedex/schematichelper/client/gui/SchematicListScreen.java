package com.garnedex.schematichelper.client.gui;

import com.garnedex.schematichelper.SchematicManager;
import com.garnedex.schematichelper.client.ClientSetup;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.TextComponent;

/**
 * Lists the files in the schematics folder that LitematicaParser reads, one button each, a page at
 * a time. A click loads that file and returns to the parent menu, which rebuilds from the new state.
 */
public class SchematicListScreen extends Screen {
    private final Screen parent;
    private List<String> fileNames = List.of();
    private int page;

    public SchematicListScreen(Screen parent) {
        super(new TextComponent("Load Schematic"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        File[] files = new File(this.f_96541_.f_91069_, "schematics")
                .listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(litematica?|schem|nbt)"));
        this.fileNames = files == null ? List.of() : Arrays.stream(files).map(File::getName).sorted().toList();

        // File rows are 24 apart on a 200-wide column, as in the control menu, from 40 down to
        // the bottom row of Prev, Back and Next, which are 64 wide.
        int startX = this.f_96543_ / 2 - 100;
        int bottomY = this.f_96544_ - 30;
        int perPage = (bottomY - 40) / 24;
        int first = page * perPage;
        for (int i = first; i < Math.min(first + perPage, fileNames.size()); i++) {
            String fileName = fileNames.get(i);
            this.m_142416_(new Button(startX, 40 + (i - first) * 24, 200, 20, new TextComponent(fileName), button -> {
                SchematicManager.loadSchematic(fileName);
                ClientSetup.clearRenderCache();
                this.f_96541_.m_91152_(this.parent);
            }));
        }

        if (fileNames.size() > perPage) {
            Button prevBtn = this.m_142416_(new Button(startX, bottomY, 64, 20, new TextComponent("< Prev"), button -> turnPage(-1)));
            prevBtn.f_93623_ = page > 0;
            Button nextBtn = this.m_142416_(new Button(startX + 136, bottomY, 64, 20, new TextComponent("Next >"), button -> turnPage(1)));
            nextBtn.f_93623_ = first + perPage < fileNames.size();
        }
        this.m_142416_(new Button(startX + 68, bottomY, 64, 20, new TextComponent("Back"), button -> this.m_7379_()));
    }

    private void turnPage(int delta) {
        page += delta;
        this.m_6575_(this.f_96541_, this.f_96543_, this.f_96544_);
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
        this.m_7333_(poseStack);
        this.m_93215_(poseStack, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFFFF);
        if (fileNames.isEmpty()) {
            this.m_93208_(poseStack, this.f_96547_, "No schematics found", this.f_96543_ / 2, 40, 0xAAAAAA);
        }
        super.m_6305_(poseStack, mouseX, mouseY, partialTicks);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(this.parent);
    }
}
