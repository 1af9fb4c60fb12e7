// Stand-in for Forge's Event, so that the mod runs without the game.
package net.minecraftforge.eventbus.api;

public class Event {
}
