// Stand-in for Minecraft's BlockState (host API; not the real class): a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block m_60734_() { return owner; }
    public boolean m_60713_(Block block) { return owner == block; }
    public boolean m_60795_() { return owner.properties.isAir; }
    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " of " + owner);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " of " + owner);
        // Each call gives a new object, so compare states with equals, because the game hands out
        // one shared instance per value set. The value is also not checked against the values the
        // property allows, which the game does check.
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new BlockState(owner, copy);
    }

    public BlockState m_60717_(Rotation rotation) { return owner.m_6843_(this, rotation); }
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(owner); }
    public float m_60800_(BlockGetter level, BlockPos pos) { return owner.properties.destroyTime; }
    public SoundType getSoundType(BlockGetter level, BlockPos pos, Entity entity) { return owner.properties.soundType; }
    public FluidState m_60819_() { return owner.m_5888_(this); }
    public boolean m_60796_(BlockGetter level, BlockPos pos) { return owner.properties.isRedstoneConductor.m_61035_(this, level, pos); }
    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return owner.m_5940_(this, level, pos, CollisionContext.m_82749_()); }

    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        // The face is ignored here: only an air-free, colliding, full-cube shape counts, whereas
        // the game checks the support shape of that one face.
        AABB b = m_60808_(level, pos).m_83215_();
        return !m_60795_() && owner.properties.hasCollision && b.f_82288_ == 0 && b.f_82289_ == 0 && b.f_82290_ == 0
                && b.f_82291_ == 1 && b.f_82292_ == 1 && b.f_82293_ == 1;
    }

    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return owner.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.owner == owner && s.values.equals(values); }
    @Override public int hashCode() { return owner.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return owner + "" + values; }
}
