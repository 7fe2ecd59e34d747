// Stand-in of the game's own model layers; the player's is a plain humanoid mesh.
package net.minecraft.client.model.geom;

import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;

public final class ModelLayers {
    private ModelLayers() {
    }

    public static final ModelLayerLocation PLAYER = new ModelLayerLocation(Identifier.withDefaultNamespace("player"), "main");

    /** The humanoid mesh of the player layer. */
    public static LayerDefinition humanoide() {
        MeshDefinition m = new MeshDefinition();
        PartDefinition r = m.getRoot();
        for (String p : new String[] {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"})
            r.addOrReplaceChild(p, CubeListBuilder.create().addBox(-4, 0, -2, 8, 12, 4), PartPose.ZERO);
        return LayerDefinition.create(m, 64, 64);
    }
}
