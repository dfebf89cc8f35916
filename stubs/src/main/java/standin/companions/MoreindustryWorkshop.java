// Stand-in for the companion mod moreindustry_workshop (MoreIndustry Workshop): only its iron plate
// item and its CO2 gas fluid, registered on the mod bus as the real mod would.
package standin.companions;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

@Mod(MoreindustryWorkshop.MODID)
public final class MoreindustryWorkshop {
    public static final String MODID = "moreindustry_workshop";

    public MoreindustryWorkshop() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(MoreindustryWorkshop::register);
    }

    private static void register(RegisterEvent event) {
        event.register(Registries.f_256913_, new ResourceLocation(MODID, "plaque_de_fer"), () -> new Item(new Item.Properties()));
        event.register(Registries.f_256808_, new ResourceLocation(MODID, "co2_gas"), Co2Gas::new);
    }

    /** The workshop's carbon dioxide: a plain gas with no block or bucket. */
    public static final class Co2Gas extends Fluid {
    }
}
