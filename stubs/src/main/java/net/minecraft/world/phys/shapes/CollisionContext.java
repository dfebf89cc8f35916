// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.CollisionContext: who a shape is asked for (the
// stand-in's shapes are the same for everyone, so a context carries nothing).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext m_82749_() {
        return new CollisionContext() { };
    }

    static CollisionContext m_82750_(Entity entity) {
        return m_82749_();
    }
}
