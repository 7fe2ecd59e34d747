// Stand-in of the game's definition of a model part and its children, baked into a ModelPart.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final CubeListBuilder cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> enfants = new LinkedHashMap<>();

    PartDefinition(CubeListBuilder cubes, PartPose pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    public PartDefinition addOrReplaceChild(String nom, CubeListBuilder cubes, PartPose pose) {
        PartDefinition p = new PartDefinition(cubes, pose);
        enfants.put(nom, p);
        return p;
    }

    public PartDefinition getChild(String nom) {
        return enfants.get(nom);
    }

    public ModelPart bake(int largeur, int hauteur) {
        Map<String, ModelPart> m = new LinkedHashMap<>();
        enfants.forEach((n, p) -> m.put(n, p.bake(largeur, hauteur)));
        // The texture size is unused here, while the game bakes each cube's texture coordinates
        // against it.
        return new ModelPart(cubes.cubes.size(), m, pose);
    }
}
