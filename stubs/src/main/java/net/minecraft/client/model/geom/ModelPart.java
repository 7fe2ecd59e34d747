// Stand-in of the game's baked model part: its pose, its cubes and its named children.
package net.minecraft.client.model.geom;

import java.util.Map;

public class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    /**
     * Only the number of cubes is kept here, while the game's part keeps the cube list itself.
     */
    public final int cubes;
    private final Map<String, ModelPart> enfants;

    public ModelPart(int cubes, Map<String, ModelPart> enfants, PartPose pose) {
        this.cubes = cubes;
        this.enfants = enfants;
        x = pose.x(); y = pose.y(); z = pose.z();
        xRot = pose.xRot(); yRot = pose.yRot(); zRot = pose.zRot();
    }

    public ModelPart getChild(String nom) {
        ModelPart p = enfants.get(nom);
        if (p == null) throw new java.util.NoSuchElementException("Can't find part " + nom);
        return p;
    }

    public boolean hasChild(String nom) {
        return enfants.containsKey(nom);
    }
}
