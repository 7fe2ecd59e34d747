/*
 * Checks the client-side renderers that EntityRenderersEvent.RENDUS holds for the mod's animals,
 * the outlaw and the bartender NPC. It looks them up by entity type, renders freshly created
 * entities on the overworld of the shared server and reads back scale, texture and arm poses. One
 * test covers registration and the scaling of young animals, the other the NPC skin and the
 * outlaw's variant texture and weapon poses.
 */
package fr.garmefen.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import fr.garmefen.faune.Faune;
import fr.garmefen.horslaloi.HorsLaLoi;
import fr.garmefen.horslaloi.HorsLaLois;
import fr.garmefen.pnj.Pnj;
import fr.garmefen.pnj.Pnjs;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

class ClientWWTest {

    @SuppressWarnings("unchecked")
    private static <T extends net.minecraft.world.entity.Mob> MobRenderer<T, ?, ?> rendu(net.minecraft.world.entity.EntityType<T> type) {
        // The map holds renderers without their entity type, so the cast is unchecked: callers
        // must pass a type whose renderer is a MobRenderer.
        return (MobRenderer<T, ?, ?>) EntityRenderersEvent.RENDUS.get(type);
    }

    @Test
    void lesRendusSontEnregistresEtLesPetitsSontAMoitie() {
        var level = Serveur.get().overworld();
        for (var type : new net.minecraft.world.entity.EntityType<?>[] {Faune.DINDE.get(), Faune.CERF.get(), Faune.BISON.get(),
                Faune.OURS.get(), Faune.PUMA.get(), Faune.BOUQUETIN.get(), HorsLaLois.HORS_LA_LOI.get(), Pnjs.BARMAN.get()})
            assertTrue(EntityRenderersEvent.RENDUS.containsKey(type), type.toString());

        var bison = Faune.BISON.get().create(level);
        // An adult bison renders at scale 1.5, and at age -24000 (young) at 0.75, half of that.
        assertEquals(1.5F, rendu(Faune.BISON.get()).rendre(bison).echelle());
        bison.setAge(-24000);
        assertEquals(0.75F, rendu(Faune.BISON.get()).rendre(bison).echelle());
        var faon = Faune.CERF.get().create(level);
        faon.setAge(-24000);
        // A young deer renders at 0.5.
        assertEquals(0.5F, rendu(Faune.CERF.get()).rendre(faon).echelle());
        // The puma and turkey renders are only run, with no value checked, to see that they
        // complete without throwing.
        rendu(Faune.PUMA.get()).rendre(Faune.PUMA.get().create(level));
        rendu(Faune.DINDE.get()).rendre(Faune.DINDE.get().create(level));
    }

    @Test
    void pnjEtHorsLaLoiPortentLeurPeauEtLeurArme() {
        var level = Serveur.get().overworld();
        Pnj barman = Pnjs.BARMAN.get().create(level);
        barman.definirPeau("chasseur");
        var rendu = (PnjRenderer) EntityRenderersEvent.RENDUS.get(Pnjs.BARMAN.get());
        AvatarRenderState etat = rendu.createRenderState();
        rendu.extractRenderState(barman, etat, 0F);
        // The skin name "chasseur" chooses the texture pnj/chasseur.png.
        assertEquals("garmefen:textures/entity/pnj/chasseur.png", rendu.getTextureLocation(etat).toString());

        HorsLaLoi h = HorsLaLois.HORS_LA_LOI.get().create(level);
        h.armer(level.getRandom());
        h.setAggressive(true);
        h.definirVariante(2);
        var r = (HorsLaLoiRenderer) EntityRenderersEvent.RENDUS.get(HorsLaLois.HORS_LA_LOI.get());
        etat = r.createRenderState();
        r.extractRenderState(h, etat, 0F);
        // Variant 2 gives the texture numbered 3, one above the variant index.
        assertEquals("garmefen:textures/entity/hors_la_loi_3.png", r.getTextureLocation(etat).toString());
        // An armed, aggressive outlaw holds the bow pose in his right arm and the item pose in his
        // left.
        assertEquals(HumanoidModel.ArmPose.BOW_AND_ARROW, r.bras(h, HumanoidArm.RIGHT));
        assertEquals(HumanoidModel.ArmPose.ITEM, r.bras(h, HumanoidArm.LEFT));
    }
}
