// Stand-in for Forge's IEventBus, so that the mod runs without the game.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** The listener is called with the events of the type that its lambda takes. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** A class brings its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    boolean post(Event event);
}
