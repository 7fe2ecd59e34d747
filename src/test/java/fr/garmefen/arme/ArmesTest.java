/*
 * Tests the firearms and the items around them by sending scripted lines for a player to the
 * shared host server. The checks cover the revolver's ammunition, damage and fire rate, shots
 * between outlaws, placed dynamite's fuse and blast, and the wall rack for long guns. Each test
 * works at its own x (40000, 40100, 40200, 40300), so blocks and entities from one test stay out
 * of range of the next. Assertions read health, inventory counts and the player's last chat line.
 */
package fr.garmefen.arme;

import static fr.garmefen.Serveur.apparait;
import static fr.garmefen.Serveur.compte;
import static fr.garmefen.Serveur.dernier;
import static fr.garmefen.Serveur.entite;
import static fr.garmefen.Serveur.jouer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;

class ArmesTest {

    @Test
    void leRevolverTireUneBalleParCoupAuRythmeDeLArme() {
        ServerPlayer p = Serveur.joueur("tireur");
        // Both jobs are set to level 50, which Serveur.metier stores as xp 5 × 50² = 12500.
        Serveur.metier(p, "forgeron_armes", 50);
        Serveur.metier(p, "chasseur", 50);
        jouer(p, "va 40000.5 64 0.5");
        // Slightly down: a cow (1.4 high) stands below the eyes.
        jouer(p, "regarde 10 0");
        LivingEntity vache = (LivingEntity) entite(p, apparait(p, "cow 40000.5 64 6"));
        jouer(p, "tient garmefen:revolver");
        jouer(p, "utilise");
        // With no balls held, using the revolver only yields the out-of-ammunition message and
        // nothing is fired.
        assertTrue(dernier(p).contains("Plus de munitions"), dernier(p));
        // Three balls go in the off hand, and the revolver draws its ammunition from there.
        jouer(p, "tient-gauche garmefen:balle_revolver 3");
        jouer(p, "utilise");
        // One shot takes 6 of the cow's 20 health, leaving 14, and spends one ball, so 3 becomes
        // 2.
        assertEquals(20f - 6f, vache.getHealth());
        assertEquals(2, compte(p, "garmefen:balle_revolver"));
        // An immediate second use is ignored by the weapon's fire rate, so no ball is spent and
        // the count stays at 2.
        jouer(p, "utilise");
        assertEquals(2, compte(p, "garmefen:balle_revolver"));
        // After 12 ticks the weapon can fire again, and two stone blocks at z 3 stand between the
        // player at z 0.5 and the cow at z 6.
        jouer(p, "attends 12");
        jouer(p, "bloc stone 40000 64 3");
        jouer(p, "bloc stone 40000 65 3");
        jouer(p, "utilise");
        // The ball is spent (2 becomes 1) but the cow keeps 14 health, so the blocks stopped it.
        assertEquals(14f, vache.getHealth());
        assertEquals(1, compte(p, "garmefen:balle_revolver"));
    }

    /** An outlaw's ball passes through his friends and hits what stands behind them. */
    @Test
    void pasDeTirAmi() {
        ServerPlayer p = Serveur.joueur("temoin");
        jouer(p, "va 40100 64 0");
        class Bandit extends net.minecraft.world.entity.animal.Animal implements SansTirAmi {
            Bandit() {
                super(net.minecraft.world.entity.EntityType.COW, p.level());
            }
        }
        // The shooter is at z 10, his friend at z 5 and the witness player near z 0, so the friend
        // stands in the line of fire.
        Bandit tireur = new Bandit(), ami = new Bandit();
        tireur.setPos(40100, 64, 10);
        ami.setPos(40100, 64, 5);
        p.level().addFreshEntity(tireur);
        p.level().addFreshEntity(ami);
        // The lever-action carbine is fired from the shooter at the witness player.
        Tir.tirerSur(p.level(), tireur, ArmesWW.CARABINE_LEVIER.get().arme, p, 0, 1f);
        assertEquals(20f, ami.getHealth());
        // The ball went through the friend untouched and took 8 health from the player behind him.
        assertEquals(20f - 8f, p.getHealth());
    }

    @Test
    void laDynamiteSePoseSAllumeEtExploseSansCasserLOverworld() {
        ServerPlayer p = Serveur.joueur("mineur");
        jouer(p, "va 40200 64 5");
        jouer(p, "tient garmefen:baton_dynamite 2");
        // Placing at y 70 with only air below fails, so the count stays at 2.
        jouer(p, "pose 40200 70 0");
        assertEquals(2, compte(p, "garmefen:baton_dynamite"));
        jouer(p, "bloc stone 40200 63 0");
        // With stone under it, the stick is placed and becomes the dynamite_posee block.
        jouer(p, "pose 40200 64 0");
        assertEquals("garmefen:dynamite_posee", p.level().getBlockState(new BlockPos(40200, 64, 0)).toString());
        LivingEntity vache = (LivingEntity) entite(p, apparait(p, "cow 40201 64 0"));
        jouer(p, "tient flint_and_steel");
        jouer(p, "clic 40200 64 0");
        // Lighting with flint and steel removes the block at once.
        assertTrue(p.level().getBlockState(new BlockPos(40200, 64, 0)).isAir());
        // The fuse lasts 80 ticks: at tick 79 the cow beside it is unharmed, and one tick later it
        // is hurt.
        jouer(p, "attends 79");
        assertEquals(20f, vache.getHealth());
        jouer(p, "attends 1");
        assertTrue(vache.getHealth() < 20f);
        // The stone under the charge survives, so the blast breaks no blocks.
        assertFalse(p.level().getBlockState(new BlockPos(40200, 63, 0)).isAir());
    }

    @Test
    void lePresentoirSAccrocheAuMurEtPorteUnFusil() {
        ServerPlayer p = Serveur.joueur("armurier");
        jouer(p, "fabrique garmefen:presentoir_fusil");
        // Crafting the rack is refused, with a message naming the Bûcheron job, until the player
        // has that job (here at level 10).
        assertTrue(dernier(p).contains("Bûcheron"), dernier(p));
        Serveur.metier(p, "bucheron", 10);
        jouer(p, "fabrique garmefen:presentoir_fusil");
        assertEquals(1, compte(p, "garmefen:presentoir_fusil"));

        jouer(p, "va 40300 65 3");
        jouer(p, "regarde 0 180");
        jouer(p, "tient garmefen:presentoir_fusil");
        jouer(p, "pose 40300 65 2");
        // With nothing behind it at z 1, placing fails and the rack stays in the inventory.
        assertEquals(1, compte(p, "garmefen:presentoir_fusil"));
        jouer(p, "bloc stone 40300 65 1");
        jouer(p, "pose 40300 65 2");
        // With a stone wall behind it, the rack hangs and is used up.
        assertEquals(0, compte(p, "garmefen:presentoir_fusil"));

        jouer(p, "tient garmefen:revolver");
        jouer(p, "clic 40300 65 2");
        // A revolver is refused with a message: the rack takes only rifles and carbines.
        assertTrue(dernier(p).contains("fusils et les carabines"));
        jouer(p, "tient garmefen:winchester_1876");
        jouer(p, "clic 40300 65 2");
        assertEquals(0, compte(p, "garmefen:winchester_1876"));
        jouer(p, "tient stone");
        jouer(p, "clic 40300 65 2");
        // Clicking with a stone in hand takes the rifle back off the rack, and the rifle is then
        // hung again.
        assertEquals(1, compte(p, "garmefen:winchester_1876"));
        jouer(p, "tient garmefen:winchester_1876");
        jouer(p, "clic 40300 65 2");

        jouer(p, "casse 40300 65 1");
        // Breaking the supporting wall removes the rack, and the rifle it held drops as an item.
        assertTrue(p.level().getBlockState(new BlockPos(40300, 65, 2)).isAir());
        assertTrue(p.level().entites().stream().anyMatch(e -> e instanceof ItemEntity i
                && i.getItem().getItem().toString().equals("garmefen:winchester_1876")));
    }
}
