// Stand-in for Forge EventBus 6's net.minecraftforge.eventbus.api.IEventBus: listeners and posting.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType,
            Consumer<T> consumer);

    /** Posts to every listener of the event's type; true if the event ended canceled (never, in the stand-in). */
    boolean post(Event event);
}
