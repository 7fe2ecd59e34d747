/*
 * The meshes of the six wild animals, one per layer RendusFaune bakes: the four-legged ones carry
 * the head, body and four legs the quadruped model looks up (the puma a tail on its body), the
 * turkey a head, a body with a tail, two wings and two legs. Sizes are in pixels (1/16 block).
 */
package fr.garmefen.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** Maillages de la faune. */
final class ModelesFaune {
    /**
     * Only static factories, so it is never instantiated.
     */
    private ModelesFaune() {}

    /** Quadrupède : tête, corps et pattes de la hauteur donnée. */
    private static MeshDefinition quadrupede(int tete, int corpsL, int corpsH, int corpsP, int patte) {
        // Arguments are in pixels: tete is the head cube's edge, corpsL, corpsH and corpsP are the
        // body's width, height and depth, and patte is the leg height. Model y grows downward with
        // the feet at 24, so sol is the top of the legs. For cerf (patte 12) sol is 12: the body
        // spans y 4 to 12 and the legs span 12 to 24.
        MeshDefinition m = new MeshDefinition();
        PartDefinition r = m.getRoot();
        float sol = 24 - patte;
        // The head pivots at the top front edge of the body and extends forward along -z by tete,
        // centred vertically on the pivot. For cerf the pivot is (0, 4, -8), so the head spans y 1
        // to 7 and z -14 to -8.
        r.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-tete / 2F, -tete / 2F, -tete, tete, tete, tete), PartPose.offset(0, sol - corpsH, -corpsP / 2F));
        // The body rises corpsH from its pivot at sol and is centred in x and z.
        r.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 16)
                .addBox(-corpsL / 2F, -corpsH, -corpsP / 2F, corpsL, corpsH, corpsP), PartPose.offset(0, sol, 0));
        // The order matters: an even index puts the leg at -x and an index below 2 puts it at the
        // back (+z, opposite the head).
        String[] pattes = {"right_hind_leg", "left_hind_leg", "right_front_leg", "left_front_leg"};
        for (int i = 0; i < 4; i++) {
            // Each leg is 4 wide and its centre is inset 2 from the body's edge, so its outer face
            // lines up with the body's side. For cerf (corpsL 8, corpsP 16), leg 0 sits at x -2, z
            // 6 and spans x -4 to 0, while the body spans x -4 to 4.
            float x = (i % 2 == 0 ? -1 : 1) * (corpsL / 2F - 2), z = (i < 2 ? 1 : -1) * (corpsP / 2F - 2);
            r.addOrReplaceChild(pattes[i], CubeListBuilder.create().texOffs(0, 48)
                    .addBox(-2, 0, -2, 4, patte, 4), PartPose.offset(x, sol, z));
        }
        return m;
    }

    static LayerDefinition cerf() {
        return LayerDefinition.create(quadrupede(6, 8, 8, 16, 12), 64, 64);
    }

    static LayerDefinition bison() {
        return LayerDefinition.create(quadrupede(10, 12, 12, 20, 8), 64, 64);
    }

    static LayerDefinition ours() {
        return LayerDefinition.create(quadrupede(8, 12, 10, 18, 8), 64, 64);
    }

    static LayerDefinition bouquetin() {
        return LayerDefinition.create(quadrupede(6, 8, 8, 14, 10), 64, 64);
    }

    static LayerDefinition puma() {
        MeshDefinition m = quadrupede(6, 8, 7, 16, 8);
        // The tail is a child of the body, so its offset is relative to the body pivot at y 16.
        // Here -6 puts it near the top of the body (which spans y 9 to 16), and z 8 is the body's
        // back face (corpsP/2). It is then tilted by -0.4 rad about x.
        m.getRoot().getChild("body").addOrReplaceChild("tail", CubeListBuilder.create().texOffs(40, 0)
                .addBox(-1, 0, 0, 2, 2, 12), PartPose.offsetAndRotation(0, -6, 8, -0.4F, 0, 0));
        return LayerDefinition.create(m, 64, 64);
    }

    static LayerDefinition dinde() {
        // Built by hand because a two-legged bird with wings does not fit the quadruped layout.
        MeshDefinition m = new MeshDefinition();
        PartDefinition r = m.getRoot();
        r.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-2, -6, -2, 4, 6, 3),
                PartPose.offset(0, 12, -5));
        // The body pivots at y 16 and its box runs from -5 to 3, so it spans y 11 to 19 and x -4
        // to 4.
        PartDefinition corps = r.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 12)
                .addBox(-4, -5, -5, 8, 8, 10), PartPose.offset(0, 16, 0));
        // The tail fan hangs on the body's back face (z 5): 12 wide and 10 tall above its pivot.
        corps.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(28, 0).addBox(-6, -10, 0, 12, 10, 1),
                PartPose.offsetAndRotation(0, -2, 5, -0.3F, 0, 0));
        // The wings pivot on the body's sides at x ±4. The left box grows outward from 0 to 1 and
        // the right box from -1 to 0, so neither overlaps the body.
        r.addOrReplaceChild("left_wing", CubeListBuilder.create().texOffs(36, 12).addBox(0, 0, -4, 1, 5, 8),
                PartPose.offset(4, 12, 0));
        r.addOrReplaceChild("right_wing", CubeListBuilder.create().texOffs(36, 12).addBox(-1, 0, -4, 1, 5, 8),
                PartPose.offset(-4, 12, 0));
        // The legs start at y 19, under the body, and are 5 tall, so they reach the ground at 24.
        r.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 30).addBox(-1, 0, -1, 2, 5, 2),
                PartPose.offset(2, 19, 0));
        r.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 30).addBox(-1, 0, -1, 2, 5, 2),
                PartPose.offset(-2, 19, 0));
        // The texture sheet is 64 by 32, half the height of the quadrupeds' sheets.
        return LayerDefinition.create(m, 64, 32);
    }
}
