// Stand-in for Forge's Event: what a bus carries.
package net.minecraftforge.eventbus.api;

public class Event {
}
