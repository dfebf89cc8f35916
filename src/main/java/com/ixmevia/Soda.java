/*
 * Declares the mod and registers all of its content through deferred registers: sixteen
 * production-line machine blocks and their items, a shell block, flavour data components, cans,
 * one soda item plus one carton block and pack item per Parfum value, three block entity types,
 * two menus, a book and a creative tab. Static fields and static blocks run in textual order, so
 * each map or list is filled before the block that reads it. The constructor then hands every
 * register to the mod event bus. Suppliers that call get() on other entries, such as the machine
 * block entity type and the pack items, rely on those entries existing when they are built.
 */
package com.ixmevia;

import com.mojang.logging.LogUtils;
import com.morecubic.port1201.DataComponentType;
import com.morecubic.port1201.DeferredBlock;
import com.morecubic.port1201.DeferredHolder;
import com.morecubic.port1201.DeferredItem;
import com.morecubic.port1201.DeferredRegister;
import com.morecubic.port1201.Port;
import com.morecubic.port1201.SimpleFluidContent;
import com.ixmevia.livre.LivreItem;
import com.ixmevia.port.Tableaux;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(Soda.MODID)
public final class Soda {

    /**
     * Namespace of every registry entry, and also the suffix of the creative tab's translation key
     * itemGroup.morefood_soda.
     */
    public static final String MODID = "morefood_soda";
    public static final Logger JOURNAL = LogUtils.getLogger();

    /**
     * One register per registry kind; nothing declared through them reaches the game until the
     * constructor calls register(bus) on each.
     */
    private static final DeferredRegister.Blocks BLOCS = DeferredRegister.createBlocks(MODID);
    private static final DeferredRegister.Items OBJETS = DeferredRegister.createItems(MODID);
    private static final DeferredRegister<BlockEntityType<?>> TYPES = DeferredRegister.create(Registries.f_256922_, MODID);
    private static final DeferredRegister<CreativeModeTab> ONGLETS =
            DeferredRegister.create(Registries.f_279569_, MODID);
    private static final DeferredRegister.DataComponents COMPOSANTS =
            DeferredRegister.createDataComponents(DeferredRegister.DATA_COMPONENT_TYPE, MODID);
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.f_256798_, MODID);

    /** Les seize machines de la chaîne — même identifiant, bloc et vitrine. */
    private static final Map<String, Function<BlockBehaviour.Properties, ? extends MachineBlock>> MACHINES
            = new LinkedHashMap<>();

    static {
        // Key order matters: the LinkedHashMap keeps insertion order, so blocks, items and
        // creative tab entries follow this soda_00 to soda_15 sequence. Only the carbonation stage
        // uses BouteilleBlock instead of plain MachineBlock.
        MACHINES.put("soda_00_pompe_eau", MachineBlock::new);
        MACHINES.put("soda_01_traitement_eau", MachineBlock::new);
        MACHINES.put("soda_02_preparation_sirop", MachineBlock::new);
        MACHINES.put("soda_03_carbonatation", BouteilleBlock::new);
        MACHINES.put("soda_04_stockage_boisson", MachineBlock::new);
        MACHINES.put("soda_05_fabrication_canettes", MachineBlock::new);
        MACHINES.put("soda_06_lavage_canettes", MachineBlock::new);
        MACHINES.put("soda_07_remplissage", MachineBlock::new);
        MACHINES.put("soda_08_sertissage", MachineBlock::new);
        MACHINES.put("soda_09_etiquetage", MachineBlock::new);
        MACHINES.put("soda_10_conditionnement", MachineBlock::new);
        MACHINES.put("soda_11_emballage_palettisation", MachineBlock::new);
        MACHINES.put("soda_12_palette_cartons", MachineBlock::new);
        MACHINES.put("soda_13_convoyeur", MachineBlock::new);
        MACHINES.put("soda_14_synthese_cafeine", MachineBlock::new);
        MACHINES.put("soda_15_synthese_taurine", MachineBlock::new);
    }

    /**
     * Filled by the next static block; the machine block entity type reads it later to list its
     * valid blocks.
     */
    private static final List<DeferredBlock<? extends MachineBlock>> BLOCS_MACHINES = new ArrayList<>();
    /**
     * Creative tab contents in display order, shown after the book: machine items first, then
     * sodas, packs, the CO2 bottle, caffeine and taurine.
     */
    private static final List<DeferredItem<? extends Item>> VITRINE = new ArrayList<>();
    static {
        MACHINES.forEach((nom, fabrique) -> {
            // Every machine gets identical block properties, and its block item is registered
            // under the same name, so each machine appears once in the block registry and once in
            // the item registry.
            DeferredBlock<? extends MachineBlock> bloc = BLOCS.registerBlock(nom, fabrique,
                    BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(2.0F)
                            .m_60918_(SoundType.f_56743_).m_60955_().m_278166_(PushReaction.BLOCK));
            BLOCS_MACHINES.add(bloc);
            VITRINE.add(OBJETS.registerSimpleBlockItem(bloc));
        });
    }

    /**
     * Registered on its own, outside MACHINES: it is not added to BLOCS_MACHINES or VITRINE, and
     * it has its own block entity type, COQUILLE_BE.
     */
    public static final DeferredBlock<CoquilleBlock> COQUILLE = BLOCS.registerBlock("coquille", CoquilleBlock::new,
            BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(2.0F)
                    .m_60918_(SoundType.f_56743_).m_60955_().m_222994_().m_278166_(PushReaction.BLOCK));

    // --- Composants de données : le parfum et le gaz ---
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Parfum>> PARFUM =
            COMPOSANTS.registerComponentType("parfum",
                    constructeur -> constructeur.persistent(Parfum.CODEC).networkSynchronized(Parfum.STREAM_CODEC));
    /**
     * Stores a fluid content on an item stack, saved with the stack and sent to clients through
     * the given codecs.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<SimpleFluidContent>> GAZ =
            COMPOSANTS.registerComponentType("gaz",
                    constructeur -> constructeur.persistent(SimpleFluidContent.CODEC)
                            .networkSynchronized(SimpleFluidContent.STREAM_CODEC));

    // --- Objets de la chaîne ---
    public static final DeferredItem<BouteilleCo2Item> BOUTEILLE_CO2 = OBJETS.registerItem(
            "bouteille_co2", BouteilleCo2Item::new, new Item.Properties());
    public static final DeferredItem<Item> CANETTE_VIDE = OBJETS.registerSimpleItem("canette_vide", new Item.Properties());
    public static final DeferredItem<Item> CANETTE_PROPRE = OBJETS.registerSimpleItem("canette_propre", new Item.Properties());
    public static final DeferredItem<CanetteItem> CANETTE_PLEINE = OBJETS.registerItem(
            "canette_pleine", CanetteItem::new, new Item.Properties());
    public static final DeferredItem<CanetteItem> CANETTE_SERTIE = OBJETS.registerItem(
            "canette_sertie", CanetteItem::new, new Item.Properties());

    // --- Les saveurs : un soda par parfum, les canettes posées, et les cartons ---
    public static final Map<Parfum, DeferredItem<SodaItem>> SODAS = new EnumMap<>(Parfum.class);
    /**
     * Single block for cans placed in the world; no block item is registered for it here, and
     * SodaItem is what places it.
     */
    public static final DeferredBlock<CanettesBlock> CANETTES_POSEES = BLOCS.registerBlock(
            "canettes_posees", CanettesBlock::new,
            BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(0.2F)
                    .m_60918_(SoundType.f_56762_).m_60955_().m_278166_(PushReaction.DESTROY));

    /**
     * Both maps are EnumMaps, so values() iterates in Parfum declaration order, which sets the
     * order of sodas and packs in the creative tab.
     */
    public static final Map<Parfum, DeferredItem<PackItem>> PACKS = new EnumMap<>(Parfum.class);
    public static final Map<Parfum, DeferredBlock<CartonBlock>> CARTONS = new EnumMap<>(Parfum.class);

    /** Caféine et taurine synthétiques. */
    public static final DeferredItem<Item> CAFEINE = OBJETS.registerSimpleItem("cafeine_synthetique", new Item.Properties());
    public static final DeferredItem<Item> TAURINE = OBJETS.registerSimpleItem("taurine_synthetique", new Item.Properties());

    static {
        // --- Pour chaque parfum : le soda, le bloc carton et son objet pack ---
        for (Parfum parfum : Parfum.values()) {
            // For a flavour whose id() is x, this makes item soda_x, block soda_pack_x and item
            // soda_pack_x; the block and its pack item share a name in separate registries.
            SODAS.put(parfum, OBJETS.register("soda_" + parfum.id(), () -> new SodaItem(parfum)));
            DeferredBlock<CartonBlock> carton = BLOCS.registerBlock("soda_pack_" + parfum.id(), CartonBlock::new,
                    BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(0.3F)
                            .m_60918_(SoundType.f_56745_).m_60955_().m_278166_(PushReaction.DESTROY));
            CARTONS.put(parfum, carton);
            // The supplier calls carton.get() only when the item is constructed, so the carton
            // block must already be registered by then; the captured carton is the one from this
            // loop iteration.
            PACKS.put(parfum, OBJETS.register("soda_pack_" + parfum.id(),
                    () -> new PackItem(carton.get(), parfum, new Item.Properties())));
        }
    }

    static {
        // Runs after the flavour loop, so SODAS and PACKS are already full here; placed earlier,
        // these addAll calls would add nothing.
        VITRINE.addAll(SODAS.values());
        VITRINE.addAll(PACKS.values());
        VITRINE.add(BOUTEILLE_CO2);
        VITRINE.add(CAFEINE);
        VITRINE.add(TAURINE);
    }

    /**
     * One block entity type shared by all sixteen machines; the supplier turns BLOCS_MACHINES into
     * an array by calling get() on each, so it must run after the machine blocks exist.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MachineBlockEntity>> MACHINE =
            TYPES.register("machine", () -> BlockEntityType.Builder.m_155273_(
                    MachineBlockEntity::new,
                    BLOCS_MACHINES.stream().map(DeferredHolder::get).toArray(MachineBlock[]::new)).m_58966_(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CanettesBlockEntity>> CANETTES_BE =
            TYPES.register("canettes_posees", () -> BlockEntityType.Builder.m_155273_(
                    CanettesBlockEntity::new, CANETTES_POSEES.get()).m_58966_(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CoquilleBlockEntity>> COQUILLE_BE =
            TYPES.register("coquille", () -> BlockEntityType.Builder.m_155273_(
                    CoquilleBlockEntity::new, COQUILLE.get()).m_58966_(null));

    // --- Les menus des machines de sirop et de synthèse ---
    public static final DeferredHolder<MenuType<?>, MenuType<SiropMenu>> MENU_SIROP =
            MENUS.register("sirop", () -> IForgeMenuType.create(SiropMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<SyntheseMenu>> MENU_SYNTHESE =
            MENUS.register("synthese", () -> IForgeMenuType.create(SyntheseMenu::new));

    // --- Le livre du mod ---
    public static final DeferredItem<LivreItem> LIVRE = OBJETS.registerItem(
            "livre", proprietes -> new LivreItem(proprietes, MODID));

    /**
     * The tab icon is the cola soda; the display lists the book first, then VITRINE in the order
     * it was built.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ONGLET = ONGLETS.register("soda",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup." + MODID))
                    .m_257737_(() -> new ItemStack(SODAS.get(Parfum.COLA).get()))
                    .m_257501_((parametres, sortie) -> {
                        sortie.m_246326_(LIVRE.get());
                        VITRINE.forEach(sortie::m_246326_);
                    })
                    .m_257652_());

    /** Vrai si la pile est un pack de sodas. */
    public static boolean estUnCarton(ItemStack pile) {
        // True for a PackItem or any subclass of it; every other item, including a SodaItem, gives
        // false.
        return pile.m_41720_() instanceof PackItem;
    }

    public Soda() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Les tableaux d'abord, puis les classes chargées par Port, puis les registres.
        Tableaux.inscrire(bus);
        // Each pair gives a class name and a side marker, either empty or CLIENT.
        Port.init(bus, new String[][]{
                {"com.ixmevia.EssaiEmballage", ""},
                {"com.ixmevia.Vitrine", ""},
                {"com.ixmevia.client.EssaiLimonadierDev", "CLIENT"},
                {"com.ixmevia.client.SodaClient", "CLIENT"},
                {"com.ixmevia.client.SodaClient$Photo", "CLIENT"},
                {"com.ixmevia.client.SodaClient$PhotoEssai", "CLIENT"},
                {"com.ixmevia.livre.LivreEssai", "CLIENT"},
        });
        // Each register is attached to the mod bus; a register left out here would never add its
        // entries to the game.
        BLOCS.register(bus);
        OBJETS.register(bus);
        TYPES.register(bus);
        ONGLETS.register(bus);
        COMPOSANTS.register(bus);
        MENUS.register(bus);
        // Capacites.brancher is called whenever the mod bus posts the event type that method
        // accepts.
        bus.addListener(Capacites::brancher);
    }
}
