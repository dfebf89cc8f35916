// Stand-in for Minecraft 1.20.1's net.minecraft.client.Options: the client's settings that are read here.
package net.minecraft.client;

public class Options {
    public boolean f_92126_ = true;
}
