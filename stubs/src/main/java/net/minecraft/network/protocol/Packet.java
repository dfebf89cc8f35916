// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.Packet: a message to a listener. The stand-in has no
// connection: packets are handed over in memory and read directly.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
