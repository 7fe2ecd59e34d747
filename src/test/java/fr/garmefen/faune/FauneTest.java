/*
 * Tests the six wild animals through scripted player lines. It checks where spawning is allowed
 * (the floor block and the height), deer fleeing from standing players, bison, bear and puma
 * aggression, turkey breeding, and hunting drops that depend on the chasseur job level. Each test
 * works at its own x between 30000 and 33100. Entity counts cover the whole level, so they are
 * compared against counts taken before each action rather than against fixed numbers.
 */
package fr.garmefen.faune;

import static fr.garmefen.Serveur.apparait;
import static fr.garmefen.Serveur.entite;
import static fr.garmefen.Serveur.jouer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;

class FauneTest {

    /** A flat 5×5 floor of this block under y = 64 around x, z. */
    private static void sol(ServerPlayer p, String bloc, int x, int y, int z) {
        // Fills the single layer y - 1 from x - 2 to x + 2 and z - 2 to z + 2, which is 25 blocks.
        jouer(p, "remplir " + bloc + " " + (x - 2) + " " + (y - 1) + " " + (z - 2) + " " + (x + 2) + " " + (y - 1) + " " + (z + 2));
    }

    private static long compter(ServerPlayer p, Class<?> c) {
        // Counts every entity of the class in the level, including entities left by earlier steps
        // and tests.
        return p.level().entites().stream().filter(c::isInstance).count();
    }

    @Test
    void lesSixAnimauxApparaissentSelonLeursRegles() {
        ServerPlayer p = Serveur.joueur("naturaliste");
        sol(p, "grass_block", 30000, 64, 0);
        for (String t : new String[] {"dinde", "cerf", "bison", "ours"}) {
            jouer(p, "apparition garmefen:" + t + " 30000 64 0");
            // On grass at y 64, turkey, deer, bison and bear all spawn.
            assertTrue(p.level().entites().stream().anyMatch(e -> e.getType().toString().equals("garmefen:" + t)), t);
        }
        Cerf cerf = (Cerf) p.level().entites().stream().filter(e -> e instanceof Cerf).findFirst().orElseThrow();
        // A deer's maximum health is 14.
        assertEquals(14.0, cerf.getAttribute(Attributes.MAX_HEALTH).getValue());
        long bouquetins = compter(p, Bouquetin.class);
        jouer(p, "apparition garmefen:bouquetin 30000 64 0");
        jouer(p, "apparition garmefen:puma 30000 64 0");
        // On grass at y 64, ibex and puma are both refused.
        assertEquals(bouquetins, compter(p, Bouquetin.class));
        assertEquals(0, compter(p, Puma.class));
        sol(p, "stone", 30010, 100, 0);
        jouer(p, "apparition garmefen:bouquetin 30010 100 0");
        jouer(p, "apparition garmefen:puma 30010 100 0");
        assertEquals(bouquetins + 1, compter(p, Bouquetin.class));
        // On stone at y 100 both spawn, and exactly one puma now exists.
        assertEquals(1, compter(p, Puma.class));
        long cerfs = compter(p, Cerf.class);
        sol(p, "stone", 30020, 64, 0);
        jouer(p, "apparition garmefen:cerf 30020 64 0");
        // Deer are refused on stone.
        assertEquals(cerfs, compter(p, Cerf.class));
    }

    @Test
    void leCerfFuitLeJoueurDebout() {
        ServerPlayer p = Serveur.joueur("chasseur");
        jouer(p, "va 31000 64 0");
        jouer(p, "accroupi");
        Cerf c = (Cerf) entite(p, apparait(p, "garmefen:cerf 31005 64 0"));
        jouer(p, "attends 20");
        // While the player crouches five blocks away, the deer stays exactly at 31005 for 20
        // ticks.
        assertEquals(31005.0, c.getX());
        jouer(p, "debout");
        jouer(p, "attends 20");
        // Once the player stands, the deer moves more than a block further east, away from him.
        assertTrue(c.getX() > 31006, "flees: " + c.getX());
        jouer(p, "tient wheat");
        jouer(p, "clic-entite " + c.getId());
        // Wheat does not put a deer in love.
        assertFalse(c.isInLove());

        sol(p, "grass_block", 31100, 64, 0);
        long avant = compter(p, Cerf.class);
        jouer(p, "apparition garmefen:cerf 31100 64 0");
        // A natural deer spawn brings at least one companion, so the count rises by two or more.
        assertTrue(compter(p, Cerf.class) - avant >= 2, "companion");
    }

    @Test
    void lesAutresAnimauxSelonLeurNature() {
        ServerPlayer p = Serveur.joueur("trappeur");
        jouer(p, "va 32000 64 0");
        LivingEntity bison = (LivingEntity) entite(p, apparait(p, "garmefen:bison 32001 64 0"));
        jouer(p, "attends 40");
        // Left alone for 40 ticks, the bison does not hurt the player.
        assertEquals(20f, p.getHealth());
        jouer(p, "frappe " + bison.getId());
        jouer(p, "attends 40");
        // Once struck, the bison hurts the player within 40 ticks.
        assertTrue(p.getHealth() < 20f, "the bison charges");

        ServerPlayer q = Serveur.joueur("randonneur");
        jouer(q, "va 32100 64 0");
        apparait(q, "garmefen:ours 32104 64 0");
        jouer(q, "attends 60");
        // The bear, four blocks away, hurts the player unprovoked within 60 ticks.
        assertTrue(q.getHealth() < 20f, "the bear attacks");

        Bouquetin b = (Bouquetin) entite(q, apparait(q, "garmefen:bouquetin 32200 64 0"));
        Puma puma = (Puma) entite(q, apparait(q, "garmefen:puma 32210 64 0"));
        jouer(q, "attends 10");
        assertEquals(b, puma.getTarget());
        // Within 10 ticks the puma targets the ibex, and the ibex has moved west, away from the
        // puma at 32210.
        assertTrue(b.getX() < 32200, "the ibex flees the puma");

        ServerPlayer e = Serveur.joueur("fermiere");
        jouer(e, "va 32300 64 0");
        // Both turkeys spawn where the player stands.
        int d1 = apparait(e, "garmefen:dinde"), d2 = apparait(e, "garmefen:dinde");
        jouer(e, "tient wheat_seeds 2");
        jouer(e, "clic-entite " + d1);
        jouer(e, "clic-entite " + d2);
        // Feeding each turkey a seed makes them breed: three turkeys stand within 2 blocks
        // (distance squared under 4).
        assertEquals(3, e.level().entites().stream().filter(x -> x instanceof Dinde && x.distanceToSqr(e) < 4).count());
    }

    /** Venison lies on the ground near x. */
    private static boolean viande(ServerPlayer p, int x) {
        // Near means within 4 blocks in x alone.
        return p.level().entites().stream().anyMatch(e -> e instanceof ItemEntity i && Math.abs(i.getX() - x) < 4
                && i.getItem().getItem().toString().equals("garmefen:venaison_crue"));
    }

    @Test
    void laChasseDonneLesPeauxDesRegles() {
        ServerPlayer p = Serveur.joueur("pisteur");
        Serveur.metier(p, "chasseur", 22);
        jouer(p, "va 33000 64 0");
        int c = apparait(p, "garmefen:cerf");
        jouer(p, "tue " + c);
        assertTrue(p.level().entites().stream().anyMatch(e -> e instanceof ItemEntity i
                && i.getItem().getItem().toString().contains("peau_cerf")), "deer hide");
        assertTrue(viande(p, 33000), "venison");
        ServerPlayer q = Serveur.joueur("promeneur");
        jouer(q, "va 33100 64 0");
        jouer(q, "tue " + apparait(q, "garmefen:cerf"));
        // A player with no job gets no venison from a deer.
        assertFalse(viande(q, 33100), "no venison without the job");
        int b = apparait(p, "garmefen:bison");
        jouer(p, "tue " + b);
        // The bison hide does not drop at level 22.
        assertFalse(p.level().entites().stream().anyMatch(e -> e instanceof ItemEntity i
                && i.getItem().getItem().toString().contains("peau_bison")), "bison hide needs level 35");
    }
}
