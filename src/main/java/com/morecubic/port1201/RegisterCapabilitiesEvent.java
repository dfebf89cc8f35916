package com.morecubic.port1201;

import java.util.HashMap;
import java.util.function.BiFunction;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/**
 * Posté sur le bus du mod à la mise en place commune (cf. {@link Port}) : chaque mod y déclare ce que
 * ses entités de bloc et ses objets offrent. {@link Caps} s'en sert ensuite.
 */
public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {

    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capacite, BlockEntityType<BE> type,
                                                                   BiFunction<? super BE, C, T> fournisseur) {
        Caps.PAR_BLOC.computeIfAbsent(capacite, c -> new HashMap<>())
                .put(type, (BiFunction<BlockEntity, Object, Object>) (BiFunction<?, ?, ?>) fournisseur);
    }

    @SuppressWarnings("unchecked")
    public <T, C> void registerItem(ItemCapability<T, C> capacite, BiFunction<ItemStack, C, T> fournisseur, ItemLike... objets) {
        for (ItemLike objet : objets) {
            Caps.PAR_OBJET.computeIfAbsent(capacite, c -> new HashMap<>())
                    .put(objet.m_5456_(), (BiFunction<ItemStack, Object, Object>) (BiFunction<?, ?, ?>) fournisseur);
        }
    }
}
