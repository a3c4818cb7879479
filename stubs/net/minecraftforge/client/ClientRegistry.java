// Stand-in for Forge's ClientRegistry: there is no controls screen to list the key in.
package net.minecraftforge.client;

import net.minecraft.client.KeyMapping;

public class ClientRegistry {
    public static void registerKeyBinding(KeyMapping key) {
    }
}
