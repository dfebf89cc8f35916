// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleTypes: the vanilla particles used.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123772_ = new SimpleParticleType(false);
}
