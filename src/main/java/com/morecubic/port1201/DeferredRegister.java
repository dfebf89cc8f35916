/*
 * Lets entries be declared by name early and created later. Each declaration stores a holder and
 * its factory in insertion order. register(bus) subscribes inscrire to RegisterEvent. When the
 * event for the matching registry comes, each factory is handed to Forge, and creer binds the new
 * value into its holder. Blocks and Items return typed holders that work as ItemLike.
 * DataComponents has no registry event of its own, so it creates its entries on the first
 * RegisterEvent of any kind. A holder read before creation throws.
 */
package com.morecubic.port1201;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Registre différé posé sur le {@code RegisterEvent} de Forge 1.20.1 : les entrées sont déclarées tôt,
 * puis créées dans l'ordre quand l'événement de leur registre arrive.
 */
public class DeferredRegister<T> {

    /** Les composants de données n'ont pas de registre en 1.20.1 : le port les garde lui-même. */
    public static final ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE =
            ResourceKey.m_135788_(new ResourceLocation("minecraft", "data_component_type"));

    /**
     * This key is compared with each event's registry key to decide whether this register answers.
     */
    protected final ResourceKey<? extends Registry<T>> registre;
    protected final String espace;
    /** Insertion order is creation order. */
    final Map<DeferredHolder<T, ?>, Supplier<? extends T>> entrees = new LinkedHashMap<>();

    DeferredRegister(ResourceKey<? extends Registry<T>> registre, String espace) {
        this.registre = registre;
        this.espace = espace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registre, String espace) {
        return new DeferredRegister<>(registre, espace);
    }

    public static Blocks createBlocks(String espace) {
        return new Blocks(espace);
    }

    public static Items createItems(String espace) {
        return new Items(espace);
    }

    public static DataComponents createDataComponents(ResourceKey<Registry<DataComponentType<?>>> registre, String espace) {
        return new DataComponents(registre, espace);
    }

    public <I extends T> DeferredHolder<T, I> register(String nom, Supplier<? extends I> fabrique) {
        return ajouter(new DeferredHolder<>(cle(nom)), fabrique);
    }

    <H extends DeferredHolder<T, ?>> H ajouter(H tenue, Supplier<? extends T> fabrique) {
        // Each holder is a fresh object, so each call adds one more entry, to be created after
        // those declared before it.
        entrees.put(tenue, fabrique);
        return tenue;
    }

    ResourceKey<T> cle(String nom) {
        // The id is the register's namespace plus the given name; for example, espace "exemple"
        // and nom "seau" give exemple:seau.
        return ResourceKey.m_135785_(registre, new ResourceLocation(espace, nom));
    }

    /** Attache le registre au bus du mod ; sans cela il n'apporte rien. */
    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::inscrire);
    }

    void inscrire(RegisterEvent evenement) {
        // RegisterEvent fires once per registry, so events for other registries are ignored here.
        if (evenement.getRegistryKey().equals(registre)) {
            // The supplier is lazy: Forge calls it during the event, and each factory then runs in
            // declaration order.
            entrees.forEach((tenue, fabrique) -> evenement.register(registre, tenue.getId(), () -> creer(tenue, fabrique)));
        }
    }

    T creer(DeferredHolder<T, ?> tenue, Supplier<? extends T> fabrique) {
        T valeur = fabrique.get();
        // Binding right after creation is what lets get() on the holder succeed from then on.
        tenue.lier(valeur);
        return valeur;
    }

    public static final class Blocks extends DeferredRegister<Block> {
        Blocks(String espace) {
            super(Registries.f_256747_, espace);
        }

        @Override
        public <B extends Block> DeferredBlock<B> register(String nom, Supplier<? extends B> fabrique) {
            return ajouter(new DeferredBlock<>(cle(nom)), fabrique);
        }

        public <B extends Block> DeferredBlock<B> registerBlock(String nom, Function<BlockBehaviour.Properties, ? extends B> fabrique,
                                                                BlockBehaviour.Properties proprietes) {
            // The same Properties object is captured now and handed to the factory only when the
            // block is created.
            return register(nom, () -> fabrique.apply(proprietes));
        }
    }

    public static final class Items extends DeferredRegister<Item> {
        Items(String espace) {
            super(Registries.f_256913_, espace);
        }

        @Override
        public <I extends Item> DeferredItem<I> register(String nom, Supplier<? extends I> fabrique) {
            return ajouter(new DeferredItem<>(cle(nom)), fabrique);
        }

        public <I extends Item> DeferredItem<I> registerItem(String nom, Function<Item.Properties, ? extends I> fabrique,
                                                             Item.Properties proprietes) {
            return register(nom, () -> fabrique.apply(proprietes));
        }

        public <I extends Item> DeferredItem<I> registerItem(String nom, Function<Item.Properties, ? extends I> fabrique) {
            // Gives each call fresh default Properties.
            return registerItem(nom, fabrique, new Item.Properties());
        }

        public DeferredItem<Item> registerSimpleItem(String nom, Item.Properties proprietes) {
            return registerItem(nom, Item::new, proprietes);
        }

        /** Même id que le bloc, qui n'est cherché qu'à la création de l'objet. */
        public DeferredItem<BlockItem> registerSimpleBlockItem(DeferredHolder<Block, ? extends Block> bloc) {
            // The block is fetched only inside the supplier, so this item can be declared before
            // blocks exist. The block registry's event must have run by the time the item is
            // created.
            return register(bloc.getId().m_135815_(), () -> new BlockItem(bloc.get(), new Item.Properties()));
        }
    }

    /** Aucun événement de registre ne vient pour eux : ils sont créés au premier qui arrive. */
    public static final class DataComponents extends DeferredRegister<DataComponentType<?>> {
        /**
         * This flag keeps the entries from being created again on later events, because every
         * RegisterEvent reaches this listener.
         */
        private boolean crees;

        DataComponents(ResourceKey<Registry<DataComponentType<?>>> registre, String espace) {
            super(registre, espace);
        }

        public <D> DeferredHolder<DataComponentType<?>, DataComponentType<D>> registerComponentType(
                String nom, UnaryOperator<DataComponentType.Builder<D>> reglage) {
            ResourceLocation id = new ResourceLocation(espace, nom);
            // Naming it with its full id makes its NBT key "espace:nom" in Composants.
            return register(nom, () -> reglage.apply(DataComponentType.builder()).build().nommer(id));
        }

        @Override
        void inscrire(RegisterEvent evenement) {
            if (!crees) {
                crees = true;
                // Creates each entry directly without Forge and binds it into its holder, since no
                // registry here accepts these types.
                entrees.forEach(this::creer);
            }
        }
    }
}
