// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity: hands, effects, and using an item
// (eating, drinking) that finishes after its use duration of ticks.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    protected int f_20936_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public abstract ItemStack m_21120_(InteractionHand hand);

    public abstract void m_21008_(InteractionHand hand, ItemStack stack);

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    /** addEffect: a stronger or longer instance replaces the current one. */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null || effect.m_19564_() > old.m_19564_()
                || (effect.m_19564_() == old.m_19564_() && effect.m_19557_() > old.m_19557_())) {
            activeEffects.put(effect.m_19544_(), effect);
            return true;
        }
        return false;
    }

    /** removeAllEffects: true if there were any. */
    public boolean m_21219_() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    /** eat: the stack shrinks by one unless a creative player eats. */
    public ItemStack m_5584_(Level level, ItemStack food) {
        if (!(this instanceof Player player && player.m_150110_().f_35937_)) food.m_41774_(1);
        return food;
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && !m_6117_()) {
            f_20935_ = stack;
            f_20936_ = stack.m_41779_();
            usedHand = hand;
        }
    }

    public boolean m_6117_() {
        return !f_20935_.m_41619_();
    }

    public void m_5810_() {
        f_20935_ = ItemStack.f_41583_;
        f_20936_ = 0;
    }

    /** completeUsingItem: the item's finishUsingItem result goes back into the hand. */
    protected void m_8095_() {
        if (!m_6117_()) return;
        ItemStack result = f_20935_.m_41671_(m_9236_(), this);
        if (result != f_20935_) m_21008_(usedHand, result);
        m_5810_();
    }

    /** tick: item use counts down (finishing on the server), effects run out. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_6117_()) {
            if (m_21120_(usedHand) != f_20935_) {
                m_5810_();
            } else if (--f_20936_ <= 0 && !m_9236_().m_5776_()) {
                m_8095_();
            }
        }
        activeEffects.values().removeIf(effect -> !effect.m_19552_(this, () -> { }));
    }
}
