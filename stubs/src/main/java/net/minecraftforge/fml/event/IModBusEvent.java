// Stand-in for Forge 1.20.1's net.minecraftforge.fml.event.IModBusEvent: marker of events posted on a mod bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
