package com.morecubic.port1201;

/** Les composants de l'hôte dont le mod se sert. */
public final class DataComponents {

    /** Les données du bloc posé : le {@code BlockEntityTag} que le jeu charge dans l'entité du bloc. */
    public static final DataComponentType<CustomData> BLOCK_ENTITY_DATA =
            DataComponentType.<CustomData>builder().persistent(CustomData.CODEC).build().nommer("BlockEntityTag");

    private DataComponents() {
    }
}
