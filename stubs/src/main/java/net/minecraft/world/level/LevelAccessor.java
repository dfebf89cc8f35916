// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelAccessor: a world that can be read and written, with its
// random source, server, sounds, particles and game events.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gameevent.GameEvent;

public interface LevelAccessor extends LevelReader, LevelWriter {
    RandomSource m_213780_();

    @Nullable
    MinecraftServer m_7654_();

    void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);

    /** Game events only reach vibration listeners (sculk), which the stand-in does not have. */
    default void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context ctx) {
    }
}
