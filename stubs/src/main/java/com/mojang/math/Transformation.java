// Stand-in of the game's display transformation: a translation, a left rotation, a scale and a
// right rotation; a null part is the identity.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class Transformation {
    private final Vector3f translation, scale;
    private final Quaternionf leftRotation, rightRotation;

    public Transformation(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) {
        this.translation = translation != null ? new Vector3f(translation) : new Vector3f();
        this.leftRotation = leftRotation != null ? new Quaternionf(leftRotation) : new Quaternionf();
        this.scale = scale != null ? new Vector3f(scale) : new Vector3f(1, 1, 1);
        this.rightRotation = rightRotation != null ? new Quaternionf(rightRotation) : new Quaternionf();
    }
}
