// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffect: a kind of status effect (category and
// colour are not kept: the stand-in shows no effect icons or particles).
package net.minecraft.world.effect;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {
    }
}
