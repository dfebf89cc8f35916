// Stand-in for Forge EventBus 6's net.minecraftforge.eventbus.api.Event: base of every event (nothing in the
// stand-in or the mod cancels one, so events carry no cancel state).
package net.minecraftforge.eventbus.api;

public class Event {
}
