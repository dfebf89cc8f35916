// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.model.ModelState: a model's rotation.
package net.minecraft.client.resources.model;

import com.mojang.math.Transformation;

public interface ModelState {
    Transformation m_6189_();
}
