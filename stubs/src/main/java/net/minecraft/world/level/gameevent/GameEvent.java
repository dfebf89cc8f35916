// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.gameevent.GameEvent: named game events and their context.
package net.minecraft.world.level.gameevent;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class GameEvent {
    public static final GameEvent f_157797_ = new GameEvent("block_place", 16);

    private final String name;

    /**
     * The notification radius is dropped here; Minecraft keeps it as the event's range.
     */
    public GameEvent(String name, int notificationRadius) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "GameEvent{" + name + "}";
    }

    public record Context(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
        public static Context m_223719_(@Nullable Entity source, @Nullable BlockState affectedState) {
            return new Context(source, affectedState);
        }
    }
}
