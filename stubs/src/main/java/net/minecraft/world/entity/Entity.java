// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity: level, position, rotation, sneaking,
// id and UUID, removal; tick does nothing here.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {

    private final EntityType<?> type;
    private Level level;
    protected UUID f_19820_ = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean shiftKeyDown;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    protected void m_284535_(Level level) {
        this.level = level;
    }

    public UUID m_20148_() {
        return f_19820_;
    }

    /**
     * Does nothing here, unlike vanilla, whose base tick handles fire, water, portals and the
     * like.
     */
    public void m_8119_() {
    }

    public Vec3 m_20182_() {
        return position;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public double m_20188_() {
        return m_20186_() + m_20192_();
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_());
    }

    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    /** moveTo: position and rotation. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    /** getDirection: horizontal facing from the yaw. */
    public Direction m_6350_() {
        return Direction.m_122364_(yRot);
    }

    /**
     * Worked out from the type's height on each call; vanilla reads an eye height stored per pose.
     */
    public float m_20192_() {
        return type.height * 0.85F;
    }

    public AABB m_20191_() {
        double w = type.width / 2.0;
        return new AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + type.height, m_20189_() + w);
    }

    public double m_20238_(Vec3 v) {
        double dx = m_20185_() - v.f_82479_;
        double dy = m_20186_() - v.f_82480_;
        double dz = m_20189_() - v.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean sneaking) {
        this.shiftKeyDown = sneaking;
    }

    public boolean m_5833_() {
        return false;
    }

    /**
     * Only sets a flag here; vanilla also stores a removal reason and tells the level's entity
     * callback.
     */
    public void m_146870_() {
        this.removed = true;
    }

    public boolean m_213877_() {
        return removed;
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    /** createCommandSourceStack: at this entity. */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(m_20194_(), level instanceof ServerLevel server ? server : null,
                m_20182_(), this, false);
    }
}
