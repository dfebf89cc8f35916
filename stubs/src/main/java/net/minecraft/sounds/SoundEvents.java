// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents: the vanilla sounds used.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11911_ = create("entity.generic.drink");
    public static final SoundEvent f_11912_ = create("entity.generic.eat");
    public static final SoundEvent f_12011_ = create("block.iron_trapdoor.close");
    public static final SoundEvent f_12012_ = create("block.iron_trapdoor.open");
    public static final SoundEvent f_12028_ = create("block.lantern.place");
    public static final SoundEvent f_184214_ = create("item.bundle.drop_contents");

    private static SoundEvent create(String name) {
        // Unlike Minecraft, which registers each sound in its sound event registry, this only
        // creates it.
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
    }
}
