// Stand-in for Minecraft's ServerLevel (host API; not the real class): the world a run builds and ticks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(e -> e instanceof ServerPlayer && !e.m_213877_()).map(e -> (ServerPlayer) e).toList();
    }

    public void m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        log.add(new Particles(type, x, y, z, count, dx, dy, dz, speed));
    }

    /**
     * Ignores the player and force and logs this like the broadcast form, whereas Minecraft sends
     * it to that one player only.
     */
    public void m_8624_(ServerPlayer player, ParticleOptions type, boolean force, double x, double y, double z,
                        int count, double dx, double dy, double dz, double speed) {
        m_8767_(type, x, y, z, count, dx, dy, dz, speed);
    }

    /** One game tick: due scheduled block ticks, block entity tickers, entities (players' inventories with them). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        List<Entity> ticking = new ArrayList<>(entities);
        List<ScheduledTick> due = scheduled.stream().filter(t -> t.due() <= gameTime).toList();
        scheduled.removeAll(due);
        for (ScheduledTick t : due) {
            BlockState s = m_8055_(t.pos());
            if (s.m_60713_(t.block())) s.m_60734_().m_213897_(s, this, t.pos(), f_46441_);
        }
        // Block entities tick before entities here, whereas Minecraft's server tick runs entities
        // first and then block entities.
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockPos pos = be.m_58899_();
            BlockState s = m_8055_(pos);
            if (m_7702_(pos) != be || !(s.m_60734_() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.m_142354_(this, s, be.m_58903_());
            if (ticker != null) ticker.m_155252_(this, pos, s, be);
        }
        for (Entity e : ticking) {
            if (!e.m_213877_()) e.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
    }
}
