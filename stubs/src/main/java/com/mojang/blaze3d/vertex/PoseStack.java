// Stand-in of the game's stack of transforms a renderer applies; it keeps the scale and offset so
// what a renderer does can be read, and draws nothing.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import com.mojang.math.Axis;

public class PoseStack {
    /** The current transform: a scale, an offset and a turn about the vertical axis (degrees). */
    public record Pose(float echelle, double x, double y, double z, float lacet) {
    }

    private final Deque<Pose> pile = new ArrayDeque<>();

    public PoseStack() {
        pile.push(new Pose(1F, 0, 0, 0, 0F));
    }

    public Pose last() {
        return pile.peek();
    }

    public void pushPose() {
        pile.push(last());
    }

    public void popPose() {
        pile.pop();
    }

    public void scale(float x, float y, float z) {
        Pose p = pile.pop();
        pile.push(new Pose(p.echelle() * x, p.x(), p.y(), p.z(), p.lacet()));
    }

    public void translate(double x, double y, double z) {
        Pose p = pile.pop();
        pile.push(new Pose(p.echelle(), p.x() + x * p.echelle(), p.y() + y * p.echelle(), p.z() + z * p.echelle(), p.lacet()));
    }

    public void rotateDegrees(Axis axe, float degres) {
        Pose p = pile.pop();
        pile.push(new Pose(p.echelle(), p.x(), p.y(), p.z(), axe == Axis.YP ? p.lacet() + degres : p.lacet()));
    }
}
