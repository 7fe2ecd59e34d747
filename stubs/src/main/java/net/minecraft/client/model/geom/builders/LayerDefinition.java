// Stand-in of the game's model layer: a mesh and its texture size, baked into a part tree.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;
    private final int largeur, hauteur;

    private LayerDefinition(MeshDefinition mesh, int largeur, int hauteur) {
        this.mesh = mesh;
        this.largeur = largeur;
        this.hauteur = hauteur;
    }

    public static LayerDefinition create(MeshDefinition mesh, int largeur, int hauteur) {
        return new LayerDefinition(mesh, largeur, hauteur);
    }

    public ModelPart bakeRoot() {
        return mesh.getRoot().bake(largeur, hauteur);
    }
}
