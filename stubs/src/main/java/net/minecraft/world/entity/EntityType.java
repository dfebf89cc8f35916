// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityType: the kinds of entity the stand-in has
// (players, dropped items and paintings), with their size. PAINTING's SRG name is not in noms-hote.tsv (given as remembered).
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> f_20461_ = new EntityType<>(0.25F, 0.25F);
    public static final EntityType<net.minecraft.world.entity.decoration.Painting> f_20506_ = new EntityType<>(0.5F, 0.5F);
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = new EntityType<>(0.6F, 1.8F);

    final float width;
    final float height;

    private EntityType(float width, float height) {
        this.width = width;
        this.height = height;
    }

}
