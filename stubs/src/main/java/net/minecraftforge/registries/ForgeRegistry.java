// Stand-in for Forge's ForgeRegistry (host API; not the real class): ids to values and back.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new HashMap<>();

    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();

    private ForgeRegistry() {}

    @SuppressWarnings("unchecked")
    public static <T> ForgeRegistry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (ForgeRegistry<T>) ALL.computeIfAbsent(key, k -> new ForgeRegistry<>());
    }

    public void register(ResourceLocation id, T value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        byValue.put(value, id);
    }

    public ResourceLocation getKey(T value) { return byValue.get(value); }
    /**
     * An unknown id gives null here, even for a registry such as blocks, where Forge falls back to
     * a default value.
     */
    public T getValue(ResourceLocation id) { return byId.get(id); }
    public Set<ResourceLocation> getKeys() { return byId.keySet(); }
}
