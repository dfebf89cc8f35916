// Stand-in for the companion mod morefood_crops (MoreFood Crops): only the three fruits that the
// soda mod's aroma tags name, registered on the mod bus as the real mod would.
package standin.companions;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

@Mod(MorefoodCrops.MODID)
public final class MorefoodCrops {
    public static final String MODID = "morefood_crops";

    public MorefoodCrops() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(MorefoodCrops::register);
    }

    private static void register(RegisterEvent event) {
        for (String fruit : new String[]{"noix_de_cola", "citron_vert", "orange"}) {
            event.register(Registries.f_256913_, new ResourceLocation(MODID, fruit), () -> new Item(new Item.Properties()));
        }
    }
}
