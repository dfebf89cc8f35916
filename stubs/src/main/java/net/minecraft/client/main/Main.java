// Stand-in for Minecraft 1.20.1's net.minecraft.client.main.Main: the game's entry. Loads the mods, opens
// the title screen, with --quickPlaySingleplayer NAME creates that world and logs the player in, then
// ticks server and client 20 times a second (--fast: as fast as it can) until the game stops or the
// --ticks N limit is reached. --gameDir DIR sets the game directory (default: the current one).
package net.minecraft.client.main;

import com.mojang.logging.LogUtils;

import java.io.File;

import mezz.jei.library.StandInJeiRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.level.GameType;
import net.minecraftforge.fml.loading.StandInLoader;

import org.slf4j.Logger;

public class Main {
    private static final Logger LOG = LogUtils.getLogger();
    private static boolean started;
    private static boolean fast;
    private static long tickLimit = -1;
    private static long ticks;

    public static void main(String[] args) throws InterruptedException {
        startGame(args);
        Minecraft minecraft = Minecraft.m_91087_();
        long next = System.nanoTime();
        while (minecraft.m_91396_() && (tickLimit < 0 || ticks < tickLimit)) {
            tickOnce();
            if (!fast) {
                next += 50_000_000L;
                long wait = next - System.nanoTime();
                if (wait > 0) {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                }
            }
        }
        IntegratedServer server = minecraft.m_91092_();
        if (server != null) {
            server.m_7570_(false);
        }
        LOG.info("Stopping after {} ticks", ticks);
    }

    /** The stand-in's own: starts the game once per JVM (later calls do nothing); no ticking. */
    public static synchronized void startGame(String[] args) {
        if (started) {
            return;
        }
        started = true;
        String world = null;
        File gameDir = new File(".");
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--quickPlaySingleplayer" -> world = args[++i];
                case "--ticks" -> tickLimit = Long.parseLong(args[++i]);
                case "--fast" -> fast = true;
                case "--gameDir" -> gameDir = new File(args[++i]);
                default -> LOG.warn("Ignoring unknown option {}", args[i]);
            }
        }
        System.setProperty("java.awt.headless", "true");
        Minecraft minecraft = new Minecraft(gameDir);
        StandInLoader.loadMods();
        StandInLoader.clientSetup();
        minecraft.createRenderers();
        StandInJeiRuntime.start();
        minecraft.m_91152_(null);
        if (world != null) {
            minecraft.startSingleplayer(world, GameType.CREATIVE);
        }
    }

    /** The stand-in's own: one server tick, one client tick, one frame. */
    public static void tickOnce() {
        Minecraft minecraft = Minecraft.m_91087_();
        IntegratedServer server = minecraft.m_91092_();
        if (server != null && server.m_130010_()) {
            server.m_5705_(() -> true);
        }
        minecraft.m_91398_();
        minecraft.renderFrame();
        ticks++;
    }
}
