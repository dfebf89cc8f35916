// Stand-in for Minecraft 1.20.1's net.minecraft.commands.CommandSourceStack: who runs a command and where
// (permission levels are not modelled: the stand-in's commands run for anyone); feedback goes to the
// source's player (unless suppressed) and to the log.
package net.minecraft.commands;

import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

public class CommandSourceStack {
    private static final Logger LOG = LogUtils.getLogger();

    private final MinecraftServer server;
    private final ServerLevel level;
    private final Vec3 position;
    @Nullable
    private final Entity entity;
    private final boolean silent;

    /** The stand-in's own short constructor (the real one also takes rotation, names and output). */
    public CommandSourceStack(MinecraftServer server, ServerLevel level, Vec3 position, @Nullable Entity entity,
            boolean silent) {
        this.server = server;
        this.level = level;
        this.position = position;
        this.entity = entity;
        this.silent = silent;
    }

    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(server, level, position, entity, true);
    }

    /** withPermission: permissions are not modelled, so the source stays as it is. */
    public CommandSourceStack m_81325_(int permissionLevel) {
        return this;
    }

    public CommandSourceStack m_81329_(Entity e) {
        return new CommandSourceStack(server, level, position, e, silent);
    }

    public CommandSourceStack m_81348_(Vec3 pos) {
        return new CommandSourceStack(server, level, pos, entity, silent);
    }

    public Vec3 m_81371_() {
        return position;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public void m_81352_(Component message) {
        LOG.info("[command] {}", message.m_6111_());
        if (!silent && entity instanceof Player player) {
            player.m_5661_(message, false);
        }
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        // A silenced source gets no feedback, in the log or elsewhere.
        if (silent) {
            return;
        }
        Component text = message.get();
        LOG.info("[command] {}", text.m_6111_());
        if (entity instanceof Player player) {
            player.m_5661_(text, false);
        }
    }
}
