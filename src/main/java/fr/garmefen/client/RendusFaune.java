/*
 * Defines layer keys, models and one shared renderer class for the six fauna mobs, plus the
 * factory methods `ClientWW` passes as renderer constructors. Each factory bakes its layer, wraps
 * it in a model and builds a `Rendu` with a shadow radius, a texture name and an optional scale.
 * `Rendu` multiplies the shadow by that scale and scales the pose, halving it for babies.
 */
package fr.garmefen.client;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.garmefen.faune.Bison;
import fr.garmefen.faune.Bouquetin;
import fr.garmefen.faune.Cerf;
import fr.garmefen.faune.Dinde;
import fr.garmefen.faune.Ours;
import fr.garmefen.faune.Puma;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

final class RendusFaune {

    private RendusFaune() {}

    /**
     * Each key is `garmefen:<nom>` with layer `main`; `ClientWW` registers meshes under these
     * same constants, and the factories below bake them.
     */
    static final ModelLayerLocation DINDE = couche("dinde");
    static final ModelLayerLocation CERF = couche("cerf");
    static final ModelLayerLocation BISON = couche("bison");
    static final ModelLayerLocation OURS = couche("ours");
    static final ModelLayerLocation PUMA = couche("puma");
    static final ModelLayerLocation BOUQUETIN = couche("bouquetin");

    private static ModelLayerLocation couche(String nom) {
        return new ModelLayerLocation(Identifier.fromNamespaceAndPath("garmefen", nom), "main");
    }

    /**
     * For example, `tex("cerf")` gives `garmefen:textures/entity/cerf.png`.
     */
    static Identifier tex(String nom) {
        return Identifier.fromNamespaceAndPath("garmefen", "textures/entity/" + nom + ".png");
    }

    /** Quadrupède vanilla « générisé » pour les renders d'état. */
    static final class Quadrupede extends QuadrupedModel<LivingEntityRenderState> {
        /**
         * Binds `QuadrupedModel` to the plain `LivingEntityRenderState` so it fits `Rendu`'s model
         * bound; the baked layer must hold the child parts `QuadrupedModel` looks up.
         */
        Quadrupede(ModelPart root) {
            super(root);
        }
    }

    /** Puma : queue qui ondule en plus de l'animation quadrupède vanilla. */
    static final class ModelePuma extends QuadrupedModel<LivingEntityRenderState> {
        private final ModelPart queue;

        ModelePuma(ModelPart root) {
            super(root);
            // The puma mesh must nest `tail` under `body`; `getChild` throws if either part is
            // missing.
            queue = root.getChild("body").getChild("tail");
        }

        @Override
        public void setupAnim(LivingEntityRenderState s) {
            // The super call first restores the baked pose and applies the quadruped gait, so the
            // `+=` below offsets the tail from its rest angle instead of piling up frame after
            // frame.
            super.setupAnim(s);
            // The side sway is ±0.25 rad with a period of 2π/0.08 ≈ 78.5 ticks.
            queue.yRot = Mth.sin(s.ageInTicks * 0.08F) * 0.25F;
            // A slow lift of ±0.06 rad; at full walk speed 1.0, the tail also drops by 0.3 rad.
            queue.xRot += Mth.sin(s.ageInTicks * 0.05F) * 0.06F - s.walkAnimationSpeed * 0.3F;
        }
    }

    /** Dinde : battement d'ailes directement sur le zRot. */
    static final class ModeleDinde extends EntityModel<LivingEntityRenderState> {
        private final ModelPart tete;
        private final ModelPart corps;
        private final ModelPart queue;
        private final ModelPart aileG;
        private final ModelPart aileD;
        private final ModelPart jambeG;
        private final ModelPart jambeD;

        /**
         * The dinde mesh must provide `head`, `body` with a nested `tail`, both wings and both
         * legs; a missing part throws here.
         */
        ModeleDinde(ModelPart root) {
            super(root);
            tete = root.getChild("head");
            corps = root.getChild("body");
            queue = corps.getChild("tail");
            aileG = root.getChild("left_wing");
            aileD = root.getChild("right_wing");
            jambeG = root.getChild("left_leg");
            jambeD = root.getChild("right_leg");
        }

        @Override
        public void setupAnim(LivingEntityRenderState s) {
            super.setupAnim(s);
            // The render state holds head angles in degrees, while model parts take radians.
            tete.xRot = s.xRot * Mth.DEG_TO_RAD;
            tete.yRot = s.yRot * Mth.DEG_TO_RAD;
            float p = s.walkAnimationPos;
            float v = s.walkAnimationSpeed;
            // The legs swing in opposite phase (the π offset) with an amplitude of 1.4 × walk
            // speed; at rest (v = 0) both stay at zero.
            jambeD.xRot = Mth.cos(p * 0.6662F) * 1.4F * v;
            jambeG.xRot = Mth.cos(p * 0.6662F + Mth.PI) * 1.4F * v;
            // Wings flap only while walking: at v = 1 they reach ±0.4 rad with a period of about 7
            // ticks, and the two sides mirror each other through the sign.
            float battement = v * 0.4F * Mth.sin(s.ageInTicks * 0.9F);
            aileD.zRot = battement;
            aileG.zRot = -battement;
            // The tail bobs ±0.04 rad around its reset rest angle, whether the bird moves or not.
            queue.xRot += Mth.sin(s.ageInTicks * 0.15F) * 0.04F;
        }
    }

    static final class Rendu<T extends Mob, M extends EntityModel<LivingEntityRenderState>>
            extends MobRenderer<T, LivingEntityRenderState, M> {

        private final Identifier texture;
        /**
         * `taille` is the size multiplier applied both to the shadow and, in `scale`, to the pose.
         */
        private final float taille;

        Rendu(EntityRendererProvider.Context ctx, M modele, float ombre, String nom) {
            this(ctx, modele, ombre, nom, 1F);
        }

        Rendu(EntityRendererProvider.Context ctx, M modele, float ombre, String nom, float taille) {
            // The shadow grows with size: the bison gets 0.9 × 1.5 = 1.35 and the ours 0.9 × 2.0 =
            // 1.8.
            super(ctx, modele, ombre * taille);
            this.texture = tex(nom);
            this.taille = taille;
        }

        @Override
        public LivingEntityRenderState createRenderState() {
            return new LivingEntityRenderState();
        }

        @Override
        public Identifier getTextureLocation(LivingEntityRenderState s) {
            return texture;
        }

        @Override
        protected void scale(LivingEntityRenderState s, PoseStack pose) {
            // Babies are drawn at half the size; a baby ours gets 2.0 × 0.5 = 1.0, which hits the
            // `k == 1` case, so no scale is pushed.
            float k = s.isBaby ? taille * 0.5F : taille;
            // At k = 1 (adult dinde, cerf, puma, bouquetin), the pose is left untouched.
            if (k != 1F) {
                pose.scale(k, k, k);
            }
        }
    }

    static Rendu<Dinde, ModeleDinde> dinde(EntityRendererProvider.Context c) {
        return new Rendu<>(c, new ModeleDinde(c.bakeLayer(DINDE)), 0.35F, "dinde");
    }

    static Rendu<Cerf, Quadrupede> cerf(EntityRendererProvider.Context c) {
        return new Rendu<>(c, new Quadrupede(c.bakeLayer(CERF)), 0.5F, "cerf");
    }

    static Rendu<Bison, Quadrupede> bison(EntityRendererProvider.Context c) {
        // The bison is drawn 1.5 times the size of its baked model.
        return new Rendu<>(c, new Quadrupede(c.bakeLayer(BISON)), 0.9F, "bison", 1.5F);
    }

    static Rendu<Ours, Quadrupede> ours(EntityRendererProvider.Context c) {
        return new Rendu<>(c, new Quadrupede(c.bakeLayer(OURS)), 0.9F, "ours", 2.0F);
    }

    static Rendu<Puma, ModelePuma> puma(EntityRendererProvider.Context c) {
        return new Rendu<>(c, new ModelePuma(c.bakeLayer(PUMA)), 0.5F, "puma");
    }

    static Rendu<Bouquetin, Quadrupede> bouquetin(EntityRendererProvider.Context c) {
        return new Rendu<>(c, new Quadrupede(c.bakeLayer(BOUQUETIN)), 0.5F, "bouquetin");
    }
}
