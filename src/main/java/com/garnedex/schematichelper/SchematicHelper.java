package com.garnedex.schematichelper;

import com.garnedex.schematichelper.client.ClientSetup;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The class that Forge constructs: it hands the client start to ClientSetup.
 */
@Mod("schematichelper")
public class SchematicHelper {
    public SchematicHelper() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ClientSetup::onClientSetup);
    }
}
