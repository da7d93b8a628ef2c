// Stand-in for Minecraft's Blocks (host API; not the real class): the vanilla blocks the mod and its jobs use,
// with their vanilla tags.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = of("air", new Block(air()));
    public static final Block f_50069_ = of("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50705_ = of("oak_planks", new Block(Properties.m_284310_().m_60913_(2.0F, 3.0F).m_60918_(SoundType.f_56736_)));
    public static final Block f_49999_ = of("oak_log", new Block(Properties.m_284310_().m_60913_(2.0F, 2.0F).m_60918_(SoundType.f_56736_)));
    public static final Block f_50330_ = of("redstone_block", new Block(Properties.m_284310_().m_60913_(5.0F, 6.0F)));
    public static final Block f_50353_ = of("coal_block", new Block(Properties.m_284310_().m_60913_(5.0F, 6.0F)));
    public static final Block f_50083_ = of("fire", new Block(Properties.m_284310_().m_60910_()));
    public static final Block f_49990_ = of("water", new Block(Properties.m_284310_().m_60910_().m_60913_(100.0F, 100.0F)) {
        @Override
        public FluidState m_5888_(BlockState state) { return Fluids.f_76193_.m_76145_(); }
    });

    static {
        // These three are the only tag memberships known here, whereas in the game tags load from
        // data packs and these blocks belong to more of them.
        BlockTags.f_144282_.add(f_50069_);
        BlockTags.f_13090_.add(f_50705_);
        BlockTags.f_13106_.add(f_49999_);
    }

    private Blocks() {}

    private static Properties air() {
        Properties p = Properties.m_284310_().m_60910_();
        p.isAir = true;
        return p;
    }

    private static Block of(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
