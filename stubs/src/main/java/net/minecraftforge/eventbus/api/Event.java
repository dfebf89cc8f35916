// Stand-in for Forge EventBus 6's net.minecraftforge.eventbus.api.Event: base of every event, with cancel.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

}
