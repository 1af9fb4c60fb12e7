// Stand-in for Forge's DeferredRegister, so that the mod runs without the game.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(ForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        // Forge throws at once when a name repeats; this stub keeps both, and only the registry's
        // own check rejects the second later.
        entries.put(object, supplier);
        return object;
    }

    /** The entries are created and registered when the loader fires this registry's RegisterEvent. */
    public void register(IEventBus bus) {
        bus.addListener((RegisterEvent event) -> {
            if (event.getForgeRegistry() != registry) return;
            entries.forEach((object, supplier) -> object.bind(registry.register(object.getId(), supplier.get())));
        });
    }
}
