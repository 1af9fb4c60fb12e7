// Stand-in for Forge's FMLCommonSetupEvent, so that the mod runs without the game.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
