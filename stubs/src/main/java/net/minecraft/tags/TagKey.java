// Stand-in for Minecraft's TagKey (host API; not the real class): tags are a plain map from key to members.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new HashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public void add(T member) { MEMBERS.computeIfAbsent(this, k -> new HashSet<>()).add(member); }
    public void remove(T member) { MEMBERS.getOrDefault(this, new HashSet<>()).remove(member); }
    public boolean contains(T member) { return MEMBERS.getOrDefault(this, Set.of()).contains(member); }
}
