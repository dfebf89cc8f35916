// Stand-in for Forge 1.20.1's net.minecraftforge.client.model.data.ModelData: per-block model data (only EMPTY is used).
package net.minecraftforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
