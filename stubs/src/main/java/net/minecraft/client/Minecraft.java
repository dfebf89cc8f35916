// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft: the client game: options, font, level and
// player, the open screen, the integrated server, one tick and one frame at a time. A frame calls the
// block entity renderers with recording buffers, then paints the open screen into the frame image.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RecordingBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.slf4j.Logger;

public class Minecraft {
    private static final Logger LOG = LogUtils.getLogger();
    /** The stand-in's own: frame size in pixels and GUI scale (a GUI of 480 x 270). */
    public static final int FRAME_WIDTH = 960;
    public static final int FRAME_HEIGHT = 540;
    public static final int GUI_SCALE = 2;
    /** Full brightness and no overlay, as packed light and overlay coordinates. */
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final int NO_OVERLAY = 0xA0000;

    private static Minecraft instance;

    public final Options f_91066_ = new Options();
    public final File f_91069_;
    public final Font f_91062_ = new Font();
    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public Screen f_91080_;

    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ToastComponent toasts = new ToastComponent();
    private final RenderTarget mainRenderTarget = new RenderTarget(FRAME_WIDTH, FRAME_HEIGHT);
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = Map.of();
    private RecordingBuffers lastFrame = new RecordingBuffers();
    @Nullable
    private IntegratedServer singleplayerServer;
    private boolean running = true;

    /** The stand-in's own constructor: the game directory (screenshots go under it). */
    public Minecraft(File gameDirectory) {
        this.f_91069_ = gameDirectory;
        instance = this;
        // The server closing a player's menu closes the screen here, as its packet would.
        ServerPlayer.closeScreenHook = player -> {
            if (f_91074_ != null && f_91074_.m_20148_().equals(player.m_20148_())
                    && f_91074_.f_36096_ != f_91074_.f_36095_) {
                f_91074_.f_36096_ = f_91074_.f_36095_;
                m_91152_(null);
            }
        };
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    @Nullable
    public IntegratedServer m_91092_() {
        return singleplayerServer;
    }

    /** No loading overlay is ever shown by the stand-in. */
    @Nullable
    public Overlay m_91265_() {
        return null;
    }

    public ToastComponent m_91300_() {
        return toasts;
    }

    public ModelManager m_91304_() {
        return modelManager;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    public WorldOpenFlows m_231466_() {
        return new WorldOpenFlows(this);
    }

    /** Opens a screen (the title screen when none is given and no world is loaded). */
    public void m_91152_(@Nullable Screen screen) {
        if (screen == null && f_91073_ == null) {
            screen = new TitleScreen();
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, FRAME_WIDTH / GUI_SCALE, FRAME_HEIGHT / GUI_SCALE);
        }
    }

    public void m_91395_() {
        running = false;
    }

    public boolean m_91396_() {
        return running;
    }

    /** The stand-in's own: builds the block entity renderers registered during client setup. */
    public void createRenderers() {
        renderers = BlockEntityRenderers.m_173598_(new BlockEntityRendererProvider.Context(f_91062_));
    }

    /**
     * The stand-in's own: creates a new world of that name on a fresh integrated server (flat terrain
     * from the server level) and logs the local player in with the given game mode.
     */
    public void startSingleplayer(String name, GameType mode) {
        IntegratedServer server = new IntegratedServer();
        ServerLevel level = new ServerLevel(server);
        server.setOverworld(level);
        singleplayerServer = server;
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:Player").getBytes()), "Player");
        ServerPlayer serverPlayer = new ServerPlayer(server, level, profile);
        serverPlayer.m_143403_(mode);
        BlockPos spawn = level.m_220360_();
        serverPlayer.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0F, 0F);
        f_91073_ = new ClientLevel(level);
        f_91074_ = new LocalPlayer(this, f_91073_, profile);
        f_91074_.follow(serverPlayer);
        m_91152_(null);
        server.m_6846_().logIn(serverPlayer);
        LOG.info("Started world {} in {} mode", name, mode);
    }

    /** One client tick: Forge's start event, the level tick, Forge's end event. */
    public void m_91398_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null) {
            ServerPlayer other = f_91074_.serverPlayer();
            if (other != null) {
                f_91074_.follow(other);
            }
        }
        if (f_91073_ != null) {
            f_91073_.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * The stand-in's own: one frame. Block entity renderers draw into fresh recording buffers (kept as
     * the last frame's), then the open screen is painted over the sky into the frame image.
     */
    public void renderFrame() {
        RecordingBuffers buffers = new RecordingBuffers();
        if (f_91073_ != null && f_91074_ != null) {
            for (BlockEntity be : f_91073_.blockEntities()) {
                BlockPos pos = be.m_58899_();
                PoseStack pose = new PoseStack();
                pose.m_85837_(pos.m_123341_() - f_91074_.m_20185_(), pos.m_123342_() - f_91074_.m_20188_(),
                        pos.m_123343_() - f_91074_.m_20189_());
                render(renderers.get(be.m_58903_()), be, pose, buffers);
            }
        }
        lastFrame = buffers;
        GuiGraphics g = new GuiGraphics(mainRenderTarget.image(), GUI_SCALE);
        g.m_280509_(0, 0, FRAME_WIDTH / GUI_SCALE, FRAME_HEIGHT / GUI_SCALE, f_91073_ == null ? 0xFF000000 : 0xFF78A7FF);
        if (f_91080_ != null) {
            // The mouse is kept outside the window, so no slot is hovered.
            f_91080_.m_88315_(g, -1, -1, 0F);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends BlockEntity> void render(@Nullable BlockEntityRenderer<T> renderer, BlockEntity be,
            PoseStack pose, RecordingBuffers buffers) {
        if (renderer != null) {
            renderer.m_6922_((T) be, 0F, pose, buffers, FULL_BRIGHT, NO_OVERLAY);
        }
    }

    /** The stand-in's own: the buffers of the last frame, with the vertices the renderers put. */
    public RecordingBuffers lastFrame() {
        return lastFrame;
    }
}
