// Stand-in for Mojang's com.mojang.math.Transformation (Minecraft 1.20.1): translation, left rotation,
// scale and right rotation of a model, and the matrix they make.
package com.mojang.math;

import javax.annotation.Nullable;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class Transformation {
    private final Matrix4f matrix;

    public Transformation(@Nullable Vector3f translation, @Nullable Quaternionf leftRotation, @Nullable Vector3f scale,
            @Nullable Quaternionf rightRotation) {
        this.matrix = new Matrix4f();
        if (translation != null) {
            matrix.translate(translation);
        }
        if (leftRotation != null) {
            matrix.rotate(leftRotation);
        }
        if (scale != null) {
            matrix.scale(scale);
        }
        if (rightRotation != null) {
            matrix.rotate(rightRotation);
        }
    }

    /** getMatrix: a copy, so that callers may change it. */
    public Matrix4f m_252783_() {
        return new Matrix4f(matrix);
    }
}
