// Stand-in for Minecraft's Level (host API; not the real class): block states by position, block entities,
// entities, a random, a game time, and a log of the sounds, particles and explosions it was asked for.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.PlayLevelSoundEvent;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public long gameTime;
    public final List<Object> log = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final List<ScheduledTick> scheduled = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public RandomSource m_213780_() { return f_46441_; }
    public long m_46467_() { return gameTime; }
    public DamageSources m_269111_() { return damageSources; }
    public List<Entity> entities() { return List.copyOf(entities); }

    /** Sets the state, runs the removal and placement hooks, swaps the block entity and tells the six neighbours. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so every change that goes through calls the neighbour hook on all
        // six neighbours, whereas in the game the flags decide which updates and client syncs
        // happen.
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        boolean changed = old.m_60734_() != state.m_60734_();
        if (changed) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
            BlockEntity gone = blockEntities.remove(pos);
            if (gone != null) gone.invalidateCaps();
            if (state.m_60734_() instanceof EntityBlock eb) {
                BlockEntity be = eb.m_142194_(pos, state);
                be.m_142339_(this);
                blockEntities.put(pos, be);
            }
            state.m_60734_().m_6807_(state, this, pos, old, false);
        } else if (blockEntities.containsKey(pos)) {
            blockEntities.get(pos).m_155250_(state);
        }
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            BlockState ns = m_8055_(n);
            ns.m_60734_().m_6861_(ns, this, n, state.m_60734_(), pos, false);
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    /**
     * This always leaves air, whereas the game puts back the block of whatever fluid is present at
     * the position.
     */
    public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_46597_(pos, Blocks.f_50016_.m_49966_()); }
    /**
     * dropBlock is ignored and nothing drops or plays a break effect, unlike the game.
     */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) { return !m_8055_(pos).m_60795_() && m_7471_(pos, false); }

    public boolean m_276867_(BlockPos pos) {
        for (Direction d : Direction.values()) {
            // Only an adjacent redstone block counts as a signal here, whereas the game accepts
            // any redstone power reaching the position.
            if (m_8055_(pos.m_121945_(d)).m_60713_(Blocks.f_50330_)) return true;
        }
        return false;
    }

    public void m_186460_(BlockPos pos, Block block, int delay) { scheduled.add(new ScheduledTick(pos, block, gameTime + delay)); }

    public boolean m_7967_(Entity entity) { entities.add(entity); return true; }

    public List<Entity> m_45933_(Entity except, AABB box) {
        return entities.stream().filter(e -> e != except && !e.m_213877_() && e.m_20191_().m_82381_(box)).toList();
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box)).map(type::cast).toList();
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** Posts the sound on the Forge bus; a listener that clears it leaves nothing played. */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        PlayLevelSoundEvent.AtPosition event = new PlayLevelSoundEvent.AtPosition(this, new Vec3(x, y, z), Holder.m_205709_(sound));
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getSound() != null) log.add(new Sound(event.getSound().m_203334_(), x, y, z, volume, pitch));
    }

    /** Removes the breakable blocks within the radius and hurts living entities within twice of it. */
    public void m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // Blocks are chosen by a sphere test and a non-negative destroy time rather than the
        // game's rays and blast resistance. The interaction argument is ignored, and the damage
        // leaves out the game's exposure factor.
        log.add(new Explosion(x, y, z, radius));
        BlockPos c = BlockPos.m_274561_(x, y, z);
        int r = (int) Math.ceil(radius);
        for (BlockPos p : BlockPos.m_121940_(c.m_7918_(-r, -r, -r), c.m_7918_(r, r, r))) {
            double dx = p.m_123341_() + 0.5 - x, dy = p.m_123342_() + 0.5 - y, dz = p.m_123343_() + 0.5 - z;
            BlockState s = m_8055_(p);
            if (dx * dx + dy * dy + dz * dz <= radius * radius && !s.m_60795_() && s.m_60800_(this, p) >= 0) m_7471_(p, false);
        }
        double reach = radius * 2.0;
        for (LivingEntity e : m_45976_(LivingEntity.class, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach))) {
            double impact = 1.0 - Math.sqrt(e.m_20275_(x, y, z)) / reach;
            if (impact > 0) e.m_6469_(damageSources.explosion(source), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
        }
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public record ScheduledTick(BlockPos pos, Block block, long due) {}

    public record Sound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {}

    public record Particles(ParticleOptions type, double x, double y, double z, int count,
                            double dx, double dy, double dz, double speed) {}

    public record Explosion(double x, double y, double z, float radius) {}
}
