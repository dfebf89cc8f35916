// Stand-in for Minecraft 1.20.1's net.minecraft.client.Screenshot: saves the current frame as a PNG under
// the game directory's screenshots folder and reports the outcome to the consumer.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

import javax.annotation.Nullable;
import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

import org.slf4j.Logger;

public class Screenshot {
    private static final Logger LOG = LogUtils.getLogger();

    public static void m_92295_(File gameDirectory, @Nullable String name, RenderTarget target,
            Consumer<Component> messageConsumer) {
        File folder = new File(gameDirectory, "screenshots");
        folder.mkdirs();
        // Without a name, a screenshot taken in the same second overwrites the last one, whereas
        // Minecraft adds a numbered suffix instead.
        String fileName = name != null ? name : new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date()) + ".png";
        File file = new File(folder, fileName);
        try {
            ImageIO.write(target.image(), "png", file);
            LOG.info("Saved screenshot as {}", file.getName());
            messageConsumer.accept(Component.m_237110_("screenshot.success", file.getName()));
        } catch (IOException e) {
            LOG.warn("Couldn't save screenshot", e);
            messageConsumer.accept(Component.m_237110_("screenshot.failure", e.getMessage()));
        }
    }
}
