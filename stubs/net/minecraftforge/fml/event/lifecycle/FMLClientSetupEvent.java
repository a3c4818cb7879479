// Stand-in for Forge's FMLClientSetupEvent, posted once to the mod bus when the client starts.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
