// Stand-in for Minecraft's BlockBehaviour (host API; not the real class): a block's properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    public final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public interface StatePredicate {
        boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos);
    }

    public static class Properties {
        public float destroyTime;
        public SoundType soundType = SoundType.f_56742_;
        public boolean hasCollision = true, isAir;
        /**
         * This is always true by default here, whereas the game's default asks whether the
         * collision shape is a full block.
         */
        public StatePredicate isRedstoneConductor = (state, level, pos) -> true;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_284180_(MapColor color) { return this; }
        public Properties m_60918_(SoundType sound) { soundType = sound; return this; }
        /**
         * Resistance is dropped here, whereas the game keeps it for explosions.
         */
        public Properties m_60913_(float destroyTime, float resistance) { this.destroyTime = destroyTime; return this; }
        public Properties m_60999_() { return this; }
        public Properties m_60955_() { return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { return this; }
        public Properties m_60971_(StatePredicate predicate) { isRedstoneConductor = predicate; return this; }
        public Properties m_60910_() { hasCollision = false; return this; }
    }
}
