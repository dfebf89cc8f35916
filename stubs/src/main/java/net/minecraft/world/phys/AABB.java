// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.AABB: an axis-aligned box, corners sorted.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * Without equals, boxes with equal corners compare unequal here, unlike Minecraft's AABB.
 */
public class AABB {
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = Math.min(x1, x2);
        f_82289_ = Math.min(y1, y2);
        f_82290_ = Math.min(z1, z2);
        f_82291_ = Math.max(x1, x2);
        f_82292_ = Math.max(y1, y2);
        f_82293_ = Math.max(z1, z2);
    }

    public AABB(BlockPos p) {
        this(p.m_123341_(), p.m_123342_(), p.m_123343_(), p.m_123341_() + 1, p.m_123342_() + 1, p.m_123343_() + 1);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    /** intersect: the common part; of zero size on an axis where the boxes do not overlap */
    public AABB m_82323_(AABB o) {
        double x1 = Math.max(f_82288_, o.f_82288_), y1 = Math.max(f_82289_, o.f_82289_), z1 = Math.max(f_82290_, o.f_82290_);
        double x2 = Math.min(f_82291_, o.f_82291_), y2 = Math.min(f_82292_, o.f_82292_), z2 = Math.min(f_82293_, o.f_82293_);
        // Minecraft doesn't clamp: its constructor sorts the swapped corners, so x spans [0,1] and
        // [2,3] intersect to [1,2] there but [2,2] here.
        return new AABB(x1, y1, z1, Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2));
    }

    public double m_82362_() {
        return f_82291_ - f_82288_;
    }

    public double m_82376_() {
        return f_82292_ - f_82289_;
    }

    public double m_82385_() {
        return f_82293_ - f_82290_;
    }

    public AABB m_82386_(double dx, double dy, double dz) {
        return new AABB(f_82288_ + dx, f_82289_ + dy, f_82290_ + dz, f_82291_ + dx, f_82292_ + dy, f_82293_ + dz);
    }

    public AABB m_82400_(double v) {
        return new AABB(f_82288_ - v, f_82289_ - v, f_82290_ - v, f_82291_ + v, f_82292_ + v, f_82293_ + v);
    }

    public AABB m_82406_(double value) {
        return m_82400_(-value);
    }

    /** intersects */
    public boolean m_82381_(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_
                && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    @Override
    public String toString() {
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }
}
