/*
 * Builds the client control menu: a column of buttons that toggle or cycle settings held by
 * ClientSetup, plus actions on the schematic loaded in SchematicManager. Each setting button
 * relabels itself from the matching getter right after changing the setting, so its text follows
 * the stored value. Whether schematic-dependent buttons are active is decided once, from
 * activeSchematic, when the buttons are built. Rendering draws the background, the title and the
 * active layer line, then the widgets.
 */
package com.garnedex.schematichelper.client.gui;

import com.garnedex.schematichelper.SchematicManager;
import com.garnedex.schematichelper.client.ClientSetup;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.File;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;

public class SchematicHelperScreen extends Screen {
    private Button loadSchemBtn;
    private Button toggleOverlayBtn;
    private Button toggleAutoPilotBtn;
    private Button cycleModeBtn;
    private Button layerUpBtn;
    private Button layerDownBtn;
    private Button toggleSolidsBtn;
    private Button cycleDistBtn;
    private Button cycleColorBtn;
    private Button pauseOnLostFocusBtn;

    public SchematicHelperScreen() {
        super(new TextComponent("Breximatica Control Menu"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Every row is 200 wide and 20 high, and rows start 24 apart. Row 0 sits 125 above the
        // vertical centre, so rows 0 to 10 end 135 below it.
        int buttonWidth = 200;
        int buttonHeight = 20;
        int spacing = 24;
        int startX = this.f_96543_ / 2 - buttonWidth / 2;
        int startY = this.f_96544_ / 2 - 125;

        // Half buttons are 98 wide with a 4 gap (98 + 4 + 98 = 200). Thirds are 64 wide with two 4
        // gaps (3*64 + 8 = 200).
        int halfWidth = (buttonWidth / 2) - 2;
        int thirdWidth = (buttonWidth - 8) / 3;
        
        this.loadSchemBtn = new Button(startX, startY, thirdWidth, buttonHeight, new TextComponent("§a📁 Load"), button -> {
            this.f_96541_.m_91152_(new SchematicListScreen(this));
        });
        this.m_142416_(this.loadSchemBtn);

        Button unloadBtn = new Button(startX + thirdWidth + 4, startY, thirdWidth, buttonHeight, new TextComponent("§c❌ Unload"), button -> {
            // Only activeSchematic is cleared; activeSchematicName and placementPos keep their
            // values. This button disables itself, while the other buttons keep the active states
            // they were given at build time.
            SchematicManager.activeSchematic = null;
            ClientSetup.clearRenderCache();
            button.f_93623_ = false;
        });
        // Active flags are set here once per build, from whether a schematic is loaded at that
        // moment.
        unloadBtn.f_93623_ = SchematicManager.activeSchematic != null;
        this.m_142416_(unloadBtn);

        Button refreshBtn = new Button(startX + (thirdWidth * 2) + 8, startY, thirdWidth, buttonHeight, new TextComponent("§b🔄 Refresh"), button -> {
            if (SchematicManager.activeSchematic != null) {
                // Reloads from disk by file name through the one-argument overload, so
                // placementPos moves to the position of Minecraft.m_91087_().f_91074_ when that is
                // non-null. If the reload fails, the previous schematic stays loaded and the
                // render cache is still cleared.
                SchematicManager.loadSchematic(SchematicManager.activeSchematicName);
                ClientSetup.clearRenderCache();
            }
        });
        refreshBtn.f_93623_ = SchematicManager.activeSchematic != null;
        this.m_142416_(refreshBtn);

        this.toggleOverlayBtn = new Button(startX, startY + spacing, buttonWidth, buttonHeight, getOverlayButtonText(), button -> {
            // The setting buttons below follow this pattern: change the ClientSetup value first,
            // then rebuild the label from the getter, so the text shows the new state.
            ClientSetup.setOverlayEnabled(!ClientSetup.isOverlayEnabled());
            button.m_93666_(getOverlayButtonText());
        });
        this.m_142416_(this.toggleOverlayBtn);

        this.toggleAutoPilotBtn = new Button(startX, startY + spacing * 2, buttonWidth, buttonHeight, getAutoPilotButtonText(), button -> {
            ClientSetup.setAutoPilotEnabled(!ClientSetup.isAutoPilotEnabled());
            button.m_93666_(getAutoPilotButtonText());
        });
        this.m_142416_(this.toggleAutoPilotBtn);

        this.cycleModeBtn = new Button(startX, startY + spacing * 3, halfWidth, buttonHeight, getModeButtonText(), button -> {
            // The cycle order lives in ClientSetup; the label only reports the resulting mode
            // name.
            ClientSetup.cycleRenderMode();
            button.m_93666_(getModeButtonText());
        });
        this.m_142416_(this.cycleModeBtn);

        Button freeCamBtn = new Button(startX + halfWidth + 4, startY + spacing * 3, halfWidth, buttonHeight, getFreeCamButtonText(), button -> {
            ClientSetup.setFreeCamEnabled(!ClientSetup.isFreeCamEnabled());
            button.m_93666_(getFreeCamButtonText());
        });
        this.m_142416_(freeCamBtn);

        this.layerDownBtn = new Button(startX, startY + spacing * 4, halfWidth, buttonHeight, new TextComponent("Layer -"), button -> {
            // The layer buttons step by one and keep a fixed label. The current layer appears in
            // the line drawn by m_6305_.
            ClientSetup.adjustLayer(-1);
        });
        this.m_142416_(this.layerDownBtn);

        this.layerUpBtn = new Button(startX + halfWidth + 4, startY + spacing * 4, halfWidth, buttonHeight, new TextComponent("Layer +"), button -> {
            ClientSetup.adjustLayer(1);
        });
        this.m_142416_(this.layerUpBtn);

        this.toggleSolidsBtn = new Button(startX, startY + spacing * 5, halfWidth, buttonHeight, getSolidButtonText(), button -> {
            ClientSetup.setRenderSolids(!ClientSetup.isRenderSolids());
            button.m_93666_(getSolidButtonText());
        });
        this.m_142416_(this.toggleSolidsBtn);

        this.cycleDistBtn = new Button(startX + halfWidth + 4, startY + spacing * 5, halfWidth, buttonHeight, getDistanceButtonText(), button -> {
            ClientSetup.cycleRenderDistance();
            button.m_93666_(getDistanceButtonText());
        });
        this.m_142416_(this.cycleDistBtn);

        this.cycleColorBtn = new Button(startX, startY + spacing * 6, halfWidth, buttonHeight, getColorButtonText(), button -> {
            ClientSetup.cycleColorPreset();
            button.m_93666_(getColorButtonText());
        });
        this.m_142416_(this.cycleColorBtn);

        Button cycleSpeedBtn = new Button(startX + halfWidth + 4, startY + spacing * 6, halfWidth, buttonHeight, getSpeedButtonText(), button -> {
            ClientSetup.cycleBuildSpeedPreset();
            button.m_93666_(getSpeedButtonText());
        });
        this.m_142416_(cycleSpeedBtn);

        this.pauseOnLostFocusBtn = new Button(startX, startY + spacing * 7, halfWidth, buttonHeight, getPauseOnLostFocusButtonText(), button -> {
            ClientSetup.setPauseOnLostFocusEnabled(!ClientSetup.isPauseOnLostFocusEnabled());
            button.m_93666_(getPauseOnLostFocusButtonText());
        });
        this.m_142416_(this.pauseOnLostFocusBtn);

        Button cycleScaffoldBtn = new Button(startX + halfWidth + 4, startY + spacing * 7, halfWidth, buttonHeight, getScaffoldButtonText(), button -> {
            ClientSetup.cycleScaffoldMode();
            button.m_93666_(getScaffoldButtonText());
        });
        this.m_142416_(cycleScaffoldBtn);

        Button fullClearBtn = new Button(startX, startY + spacing * 8, halfWidth, buttonHeight, getFullClearButtonText(), button -> {
            ClientSetup.setFullClear(!ClientSetup.isFullClear());
            button.m_93666_(getFullClearButtonText());
        });
        this.m_142416_(fullClearBtn);

        Button openFolderBtn = new Button(startX + halfWidth + 4, startY + spacing * 8, halfWidth, buttonHeight, new TextComponent("Folder"), button -> {
            // Uses the same schematics folder path under f_91069_ that SchematicManager loads
            // from, creating it if needed before passing it to Util.m_137581_().m_137644_.
            File schematicsDir = new File(Minecraft.m_91087_().f_91069_, "schematics");
            if (!schematicsDir.exists()) schematicsDir.mkdirs();
            Util.m_137581_().m_137644_(schematicsDir);
        });
        this.m_142416_(openFolderBtn);

        Button autoAdvanceBtn = new Button(startX, startY + spacing * 9, buttonWidth, buttonHeight, getAutoAdvanceButtonText(), button -> {
            // Turning auto-advance on also switches to LAYER render mode when another mode is
            // active. Turning it off leaves the mode unchanged.
            boolean newVal = !ClientSetup.isAutoAdvanceLayer();
            ClientSetup.setAutoAdvanceLayer(newVal);
            if (newVal && ClientSetup.getRenderMode() != ClientSetup.RenderMode.LAYER) {
                ClientSetup.cycleRenderModeToLayer();
            }
            button.m_93666_(getAutoAdvanceButtonText());
        });
        autoAdvanceBtn.f_93623_ = SchematicManager.activeSchematic != null;
        this.m_142416_(autoAdvanceBtn);

        Button moveToPlayerBtn = new Button(startX, startY + spacing * 10, halfWidth, buttonHeight, new TextComponent("📍 Move to Player"), button -> {
            // Does nothing unless both f_91074_ and a loaded schematic are present. Otherwise it
            // sets placementPos to the position of f_91074_, clears the render cache and saves
            // config before confirming in chat.
            if (this.f_96541_.f_91074_ != null && SchematicManager.activeSchematic != null) {
                SchematicManager.placementPos = this.f_96541_.f_91074_.m_142538_();
                ClientSetup.clearRenderCache();
                ClientSetup.saveConfig();
                this.f_96541_.f_91074_.m_6352_(new TextComponent("§aSchematic moved to your position!"), this.f_96541_.f_91074_.m_142081_());
            }
        });
        moveToPlayerBtn.f_93623_ = SchematicManager.activeSchematic != null;
        this.m_142416_(moveToPlayerBtn);

        Button closeBtn = new Button(startX + halfWidth + 4, startY + spacing * 10, halfWidth, buttonHeight, new TextComponent("Close"), button -> {
            this.m_7379_();
        });
        this.m_142416_(closeBtn);
    }

    /**
     * Labels use § formatting codes: §a (green) for on, §c (red) for off, and §e (yellow) for
     * values.
     */
    private Component getOverlayButtonText() {
        return new TextComponent("Schematic Overlay: " + (ClientSetup.isOverlayEnabled() ? "§aENABLED" : "§cDISABLED"));
    }

    private Component getAutoPilotButtonText() {
        return new TextComponent("Auto-Pilot: " + (ClientSetup.isAutoPilotEnabled() ? "§aENABLED" : "§cDISABLED"));
    }

    private Component getModeButtonText() {
        return new TextComponent("Render Mode: §e" + ClientSetup.getRenderMode().name());
    }

    private Component getSolidButtonText() {
        return new TextComponent("Solids: " + (ClientSetup.isRenderSolids() ? "§aON" : "§cOFF"));
    }

    private Component getDistanceButtonText() {
        return new TextComponent("Dist: §e" + ClientSetup.getRenderDistanceBlocks() + "m");
    }

    private Component getColorButtonText() {
        return new TextComponent("Overlay Color: " + ClientSetup.getColorPresetName());
    }

    private Component getSpeedButtonText() {
        return new TextComponent("Speed: §e" + ClientSetup.getBuildSpeedPresetName());
    }

    private Component getPauseOnLostFocusButtonText() {
        return new TextComponent("Pause on Lost Focus: " + (ClientSetup.isPauseOnLostFocusEnabled() ? "§aON" : "§cOFF"));
    }

    private Component getScaffoldButtonText() {
        return new TextComponent("Scaffold: §e" + ClientSetup.getScaffoldModeName());
    }

    private Component getFreeCamButtonText() {
        return new TextComponent("Free Cam: " + (ClientSetup.isFreeCamEnabled() ? "§aON" : "§cOFF"));
    }

    private Component getFullClearButtonText() {
        return new TextComponent("Full Clear: " + (ClientSetup.isFullClear() ? "§aON" : "§cOFF"));
    }

    private Component getAutoAdvanceButtonText() {
        return new TextComponent("§eAuto Layer-by-Layer: " + (ClientSetup.isAutoAdvanceLayer() ? "§aON" : "§cOFF"));
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
        // The background goes first so the text and widgets drawn after it stay on top, and super
        // draws the buttons last.
        this.m_7333_(poseStack);
        // This text sits 138 above f_96544_ / 2, which is 13 above the first button row. The
        // active layer line below goes 139 below that midpoint, 4 under the last button row.
        this.m_93215_(poseStack, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 138, 0xFFFFFF);
        
        // Redrawn every frame, so changes from the Layer buttons show here without any
        // relabelling.
        this.m_93208_(poseStack, this.f_96547_, "Active Y Layer: " + ClientSetup.getActiveLayerY(), this.f_96543_ / 2, this.f_96544_ / 2 + 139, 0xAAAAAA);
        
        super.m_6305_(poseStack, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
