// Stand-in for Minecraft's BlockTags (host API; not the real class).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Members come from add here, not data packs as in Minecraft.
 */
public final class BlockTags {
    public static final TagKey<Block> f_144282_ = create(new ResourceLocation("minecraft", "mineable/pickaxe"));
    public static final TagKey<Block> f_13106_ = create(new ResourceLocation("minecraft", "logs"));
    public static final TagKey<Block> f_13090_ = create(new ResourceLocation("minecraft", "planks"));

    private BlockTags() {}

    public static TagKey<Block> create(ResourceLocation name) { return TagKey.m_203882_(Registries.f_256747_, name); }
}
