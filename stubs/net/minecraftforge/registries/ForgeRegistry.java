// Stand-in for Forge's ForgeRegistry, so that the mod runs without the game.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();
    private final Map<V, Integer> ids = new HashMap<>();
    private final List<V> byId = new ArrayList<>();

    /** Each value takes the next id, from 0. */
    public <T extends V> T register(ResourceLocation name, T value) {
        if (byName.putIfAbsent(name, value) != null) throw new IllegalStateException("Duplicate registration " + name);
        keys.put(value, name);
        ids.put(value, byId.size());
        byId.add(value);
        return value;
    }

    public V getValue(ResourceLocation name) {
        // A missing name always gives null here; Forge returns the default value of a defaulted
        // registry.
        return byName.get(name);
    }

    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    public int getID(V value) {
        return ids.getOrDefault(value, -1);
    }

    public V getValue(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id) : null;
    }
}
