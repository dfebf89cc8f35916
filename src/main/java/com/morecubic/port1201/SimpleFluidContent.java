/*
 * Holds one fluid stack that nothing outside the class can change. copyOf copies the stack it is
 * given, copy() hands out a new copy on each call, and both codecs decode through copyOf. An empty
 * input always becomes the shared EMPTY.
 */
package com.morecubic.port1201;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;

/** Un contenu de fluide figé, rangé dans un composant de données. */
public final class SimpleFluidContent {

    /**
     * EMPTY wraps FluidStack.EMPTY itself, without a copy.
     */
    public static final SimpleFluidContent EMPTY = new SimpleFluidContent(FluidStack.EMPTY);
    /** Saved in the FluidStack's own NBT form. */
    public static final Codec<SimpleFluidContent> CODEC = CompoundTag.f_128325_.xmap(
            nbt -> copyOf(FluidStack.loadFluidStackFromNBT(nbt)), contenu -> contenu.fluide.writeToNBT(new CompoundTag()));
    /** Sent as the fluid's id, then the amount. */
    public static final StreamCodec<ByteBuf, SimpleFluidContent> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public SimpleFluidContent decode(ByteBuf tampon) {
            ResourceLocation id = new ResourceLocation(ByteBufCodecs.STRING_UTF8.decode(tampon));
            // A decoded amount of zero gives an empty stack, which copyOf turns into EMPTY.
            return copyOf(new FluidStack(BuiltInRegistries.f_257020_.m_7745_(id), ByteBufCodecs.VAR_INT.decode(tampon)));
        }

        @Override
        public void encode(ByteBuf tampon, SimpleFluidContent contenu) {
            // Only the fluid id and the amount are written, so any NBT on the stack is not sent.
            ByteBufCodecs.STRING_UTF8.encode(tampon, BuiltInRegistries.f_257020_.m_7981_(contenu.fluide.getFluid()).toString());
            ByteBufCodecs.VAR_INT.encode(tampon, contenu.getAmount());
        }
    };

    private final FluidStack fluide;

    private SimpleFluidContent(FluidStack fluide) {
        this.fluide = fluide;
    }

    /**
     * Because empty input maps to EMPTY, every empty content is the same instance.
     */
    public static SimpleFluidContent copyOf(FluidStack fluide) {
        return fluide.isEmpty() ? EMPTY : new SimpleFluidContent(fluide.copy());
    }

    /** Une copie du contenu, libre d'être changée. */
    public FluidStack copy() {
        return fluide.copy();
    }

    public int getAmount() {
        return fluide.getAmount();
    }
}
