// Stand-in for Minecraft's AbstractArrow (host API; not the real class): flight, block and entity hits.
package net.minecraft.world.entity.projectile;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public boolean f_36703_;
    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20186_() + 1.5, shooter.m_20189_(), level);
        m_5602_(shooter);
    }

    public void m_36781_(double damage) { baseDamage = damage; }
    /**
     * Ignored here, while real critical arrows add random bonus damage.
     */
    public void m_36762_(boolean crit) {}

    protected abstract ItemStack m_7941_();

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Stuck arrows stay forever here, while real ones fall when their block is gone and vanish
        // after 1200 ticks.
        if (f_36703_) return;
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        BlockHitResult blockHit = clip(from, to);
        Vec3 end = blockHit != null ? blockHit.m_82450_() : to;
        Entity target = null;
        double best = Double.MAX_VALUE;
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, new AABB(
                Math.min(from.f_82479_, end.f_82479_) - 1, Math.min(from.f_82480_, end.f_82480_) - 2, Math.min(from.f_82481_, end.f_82481_) - 1,
                Math.max(from.f_82479_, end.f_82479_) + 1, Math.max(from.f_82480_, end.f_82480_) + 1, Math.max(from.f_82481_, end.f_82481_) + 1))) {
            // Only living entities other than the owner are hit here, while the real arrow can
            // also hit its owner and non-living entities.
            if (e == m_19749_() || !e.m_6084_()) continue;
            Optional<Vec3> at = e.m_20191_().m_82400_(0.3).m_82371_(from, end);
            if (at.isPresent() && at.get().m_82557_(from) < best) {
                best = at.get().m_82557_(from);
                target = e;
            }
        }
        if (target != null) {
            m_5790_(new EntityHitResult(target));
            // A refused hit lets the arrow fly on here, while the real arrow bounces back at a
            // tenth of its speed.
            if (!f_36703_ && m_20184_().equals(to.m_82546_(from))) m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        } else if (blockHit != null) {
            m_8060_(blockHit);
        } else {
            m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        }
        if (!f_36703_) {
            Vec3 v = m_20184_().m_82490_(m_20069_() ? 0.6 : 0.99);
            m_20334_(v.f_82479_, v.f_82480_ - 0.05, v.f_82481_);
        }
    }

    /** By default the arrow stops just in front of the point it hit and is in the ground. */
    protected void m_8060_(BlockHitResult result) {
        Vec3 back = m_20184_().m_82541_().m_82490_(0.05);
        Vec3 at = result.m_82450_().m_82546_(back);
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20256_(Vec3.f_82478_);
        f_36703_ = true;
    }

    protected void m_5790_(EntityHitResult result) {
        if (result.m_82443_().m_6469_(m_269291_().m_269036_(this, m_19749_()), (float) Math.ceil(m_20184_().m_82553_() * baseDamage))) m_146870_();
    }

    /** The first block with collision that the segment enters, with the face it enters through. */
    private BlockHitResult clip(Vec3 from, Vec3 to) {
        Vec3 d = to.m_82546_(from);
        int[] cell = {(int) Math.floor(from.f_82479_), (int) Math.floor(from.f_82480_), (int) Math.floor(from.f_82481_)};
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {d.f_82479_, d.f_82480_, d.f_82481_};
        double[] next = new double[3];
        double[] step = new double[3];
        for (int i = 0; i < 3; i++) {
            step[i] = delta[i] == 0 ? Double.MAX_VALUE : 1 / Math.abs(delta[i]);
            next[i] = delta[i] == 0 ? Double.MAX_VALUE
                    : (delta[i] > 0 ? cell[i] + 1 - start[i] : start[i] - cell[i]) * step[i];
        }
        Direction[][] faces = {{Direction.EAST, Direction.WEST}, {Direction.UP, Direction.DOWN}, {Direction.SOUTH, Direction.NORTH}};
        while (true) {
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            double t = next[axis];
            if (t > 1) return null;
            cell[axis] += delta[axis] > 0 ? 1 : -1;
            next[axis] += step[axis];
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            BlockState state = m_9236_().m_8055_(pos);
            // Every colliding block counts as a full cube here, while the real clip uses each
            // block's collision shape.
            if (!state.m_60795_() && state.m_60734_().properties.hasCollision) {
                return new BlockHitResult(from.m_82549_(d.m_82490_(t)), faces[axis][delta[axis] > 0 ? 1 : 0], pos, false);
            }
        }
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
