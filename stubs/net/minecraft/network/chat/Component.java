// Stand-in for Minecraft's Component, so that the mod runs without the game.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public class Component {
    /** The game's English names by translation key, as its language file gives them. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    public String getString() {
        return translatable ? LANGUAGE.getOrDefault(text, text) : text;
    }

    @Override
    public String toString() {
        return getString();
    }
}
