// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer: the integrated server of the
// stand-in, with one overworld, its players, commands, recipes and a task queue run at each tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class MinecraftServer implements Executor {
    private final Commands commands = new Commands();
    private final PlayerList playerList = new PlayerList(this);
    private final RecipeManager recipeManager = new RecipeManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private ServerLevel overworld;
    private Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;
    private boolean running = true;

    /** The stand-in's own: sets the one level of this server (done at world creation). */
    public void setOverworld(ServerLevel level) {
        this.overworld = level;
    }

    public Commands m_129892_() {
        return commands;
    }

    public final ServerLevel m_129783_() {
        return overworld;
    }

    public Iterable<ServerLevel> m_129785_() {
        return overworld == null ? List.of() : List.of(overworld);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public RecipeManager m_129894_() {
        return recipeManager;
    }

    public void m_129827_(Difficulty value, boolean forced) {
        this.difficulty = value;
    }

    /** A source for the server itself: at the world spawn, no entity. */
    public CommandSourceStack m_129893_() {
        Vec3 at = overworld == null ? Vec3.f_82478_ : Vec3.m_82528_(overworld.m_220360_());
        return new CommandSourceStack(this, overworld, at, null, false);
    }

    /** Queued tasks run at the start of the next server tick, on the game's one thread. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One server tick: queued tasks, then Forge's start event, the level's tick, Forge's end event. */
    public void m_5705_(BooleanSupplier hasTimeLeft) {
        tickCount++;
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, hasTimeLeft, this));
        for (ServerLevel level : m_129785_()) {
            level.m_8793_(hasTimeLeft);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, hasTimeLeft, this));
    }

    public void m_7570_(boolean waitForShutdown) {
        running = false;
    }

    public boolean m_130010_() {
        return running;
    }
}
