// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.HangingEntityItem: the painting item (the stand-in hangs
// paintings only). Used on a side face of a block, it hangs in front of it a painting of the largest
// minecraft:placeable variants that fit the free wall there, at random among equals, and is used up (creative keeps
// the count); where none fits, nothing is hung.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagContents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class HangingEntityItem extends Item {
    private static final TagKey<PaintingVariant> PLACEABLE =
            TagKey.m_203882_(Registries.f_256836_, new ResourceLocation("minecraft", "placeable"));

    public HangingEntityItem(EntityType<? extends HangingEntity> type, Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Direction face = context.m_43719_();
        if (face.m_122434_() == Direction.Axis.Y) {
            return InteractionResult.FAIL;
        }
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_().m_121945_(face);
        List<Painting> fits = new ArrayList<>();
        for (PaintingVariant variant : TagContents.values(PLACEABLE)) {
            Painting painting = new Painting(level, pos, face, new Holder.Reference<>(variant));
            if (painting.m_7088_()) {
                fits.add(painting);
            }
        }
        int largest = fits.stream().mapToInt(p -> p.m_7076_() * p.m_7068_()).max().orElse(0);
        fits.removeIf(p -> p.m_7076_() * p.m_7068_() < largest);
        if (fits.isEmpty()) {
            return InteractionResult.CONSUME;
        }
        if (!level.m_5776_()) {
            level.m_7967_(fits.get(level.m_213780_().m_188503_(fits.size())));
        }
        context.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
