/*
 * Checks that the rules for tools, hardwoods, ores, planting, shearing, breeding, horse taming,
 * crafting, cooking and anvil repair refuse an action below the job level they name and allow it
 * once that level is reached. Each test makes players through Serveur and sets a job and level
 * with metier. It then drives them with text commands through jouer and reads the world, an
 * inventory count from compte or the last message from dernier. Players made in one test act in
 * one level, so one player's level is read while another acts, and each test builds at its own x
 * coordinates.
 */
package fr.garmefen.regle;

import static fr.garmefen.Serveur.apparait;
import static fr.garmefen.Serveur.compte;
import static fr.garmefen.Serveur.dernier;
import static fr.garmefen.Serveur.jouer;
import static fr.garmefen.Serveur.metier;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.equine.AbstractHorse;

class EvenementsReglesTest {

    /**
     * True when the block at (x, 64, 0) is anything but air; the tests build along that row.
     */
    private static boolean bloc(ServerPlayer p, int x) {
        return !p.level().getBlockState(new BlockPos(x, 64, 0)).isAir();
    }

    @Test
    void outilsBoisDursEtMineraisSuiventLeMetierEtLeNiveau() {
        ServerPlayer p = Serveur.joueur("max");
        metier(p, "mineur", 10);
        jouer(p, "tient iron_pickaxe");
        // Stone broken with an iron pickaxe at miner level 10 is refused: the block stays and the
        // message names level 22.
        jouer(p, "bloc stone 200 64 0");
        jouer(p, "casse 200 64 0");
        assertTrue(bloc(p, 200));
        assertTrue(dernier(p).endsWith("Réservé au métier Mineur (niveau 22)."));
        // Raising the same player to level 22 is enough for the second break of the same block to
        // go through.
        metier(p, "mineur", 22);
        jouer(p, "casse 200 64 0");
        assertFalse(bloc(p, 200));

        // Un minerai cassé hors du métier ne laisse rien, au niveau il reste.
        int avant = p.level().entites().size();
        // The count is taken before this player is made, so the equality below also requires that
        // making a player adds no entity.
        ServerPlayer b = Serveur.joueur("noe");
        // A woodcutter has no miner level, so the iron ore he breaks vanishes without a dropped
        // item.
        metier(b, "bucheron", 35);
        jouer(b, "bloc iron_ore 201 64 0");
        jouer(b, "casse 201 64 0");
        assertEquals(avant, p.level().entites().size());
        // The level 22 miner, still holding the iron pickaxe, breaks iron ore and exactly one
        // entity is added, the drop.
        jouer(p, "bloc iron_ore 202 64 0");
        jouer(p, "casse 202 64 0");
        assertEquals(avant + 1, p.level().entites().size());

        // Bois dur : la hache de fer et le niveau 35 de bûcheron.
        jouer(b, "tient stone_axe");
        // The woodcutter already has level 35, so the refusal with the stone axe comes from the
        // axe alone; the iron axe then breaks the same log.
        jouer(b, "bloc dark_oak_log 203 64 0");
        jouer(b, "casse 203 64 0");
        assertTrue(dernier(b).contains("Ce bois ne se coupe qu'avec une hache en fer"));
        jouer(b, "tient iron_axe");
        jouer(b, "casse 203 64 0");
        assertFalse(bloc(b, 203));

        // Écorcer à la hache de fer suit la même règle que casser avec elle.
        jouer(p, "tient iron_axe");
        jouer(p, "bloc oak_log 204 64 0");
        // The miner holds an iron axe without the woodcutter level, so his click leaves the log
        // unstripped.
        jouer(p, "clic 204 64 0");
        assertEquals("minecraft:oak_log", p.level().getBlockState(new BlockPos(204, 64, 0)).toString());
        // The woodcutter still holds the iron axe from before; his click strips the log as read
        // from the miner's level, which shows both players act in one level.
        jouer(b, "clic 204 64 0");
        assertEquals("minecraft:stripped_oak_log", p.level().getBlockState(new BlockPos(204, 64, 0)).toString());
    }

    @Test
    void plantationSeauTonteElevageEtConfianceDuCheval() {
        ServerPlayer p = Serveur.joueur("ines");
        metier(p, "fermier", 10);
        jouer(p, "tient wheat_seeds");
        // Seeds are refused at farmer level 10, with a message naming level 22, and planted at 22.
        jouer(p, "pose 210 64 0");
        assertFalse(bloc(p, 210));
        assertTrue(dernier(p).endsWith("(niveau 22)."));
        metier(p, "fermier", 22);
        jouer(p, "pose 210 64 0");
        assertTrue(bloc(p, 210));

        jouer(p, "tient water_bucket");
        // Using the water bucket at farmer level 22 leaves one empty bucket in the inventory, and
        // the message says the water is gone.
        jouer(p, "utilise");
        assertEquals(1, compte(p, "bucket"));
        assertTrue(dernier(p).contains("L'eau s'écoule et disparaît."));

        ServerPlayer e = Serveur.joueur("tom");
        // A breeder at level 0 is refused the shears and told that level 10 is needed.
        metier(e, "eleveur", 0);
        int mouton = apparait(e, "sheep");
        jouer(e, "tient shears");
        jouer(e, "clic-entite " + mouton);
        assertTrue(dernier(e).endsWith("(niveau 10)."));
        // The second sheep is spawned before the count is taken, so the single extra entity after
        // feeding both is their offspring.
        int autre = apparait(e, "sheep");
        metier(e, "eleveur", 10);
        int n = e.level().entites().size();
        // Two wheat, so each sheep is fed one.
        jouer(e, "tient wheat 2");
        jouer(e, "clic-entite " + mouton);
        jouer(e, "clic-entite " + autre);
        assertEquals(n + 1, e.level().entites().size());

        int cheval = apparait(e, "horse");
        jouer(e, "tient air");
        jouer(e, "clic-entite " + cheval);
        assertTrue(dernier(e).contains("Ce cheval est sauvage"));
        jouer(e, "tient golden_carrot 5");
        // Five golden carrots: four clicks leave the progress message at 4/5, and the fifth click
        // tames the horse.
        for (int i = 0; i < 4; i++) jouer(e, "clic-entite " + cheval);
        assertEquals("[" + e.getScoreboardName() + "] (barre) Carotte dorée 4/5", dernier(e));
        jouer(e, "clic-entite " + cheval);
        assertTrue(((AbstractHorse) Serveur.entite(e, cheval)).isTamed());
    }

    @Test
    void leMaisSePlanteAuNiveau28EtDonneSesEpisMur() {
        ServerPlayer p = Serveur.joueur("fermiere");
        metier(p, "fermier", 22);
        jouer(p, "tient garmefen:mais 2");
        jouer(p, "pose 220 64 0");
        // Corn is refused at farmer level 22 and leaves the spot empty; it needs 28.
        assertFalse(bloc(p, 220));
        metier(p, "fermier", 28);
        jouer(p, "pose 220 64 0");
        // The block is set again with an extra value 7, the state the test name calls ripe, before
        // it is broken.
        jouer(p, "bloc garmefen:mais 220 64 0 7");
        double xp = Serveur.xp(p);
        jouer(p, "casse 220 64 0");
        // The drop looked for is an ear of corn at x 220.5, the middle of the broken block.
        assertTrue(p.level().entites().stream().anyMatch(e -> e instanceof net.minecraft.world.entity.item.ItemEntity i
                && i.getX() == 220.5 && i.getItem().getItem().toString().equals("garmefen:epi_mais")));
        assertTrue(Serveur.xp(p) > xp);
    }

    @Test
    void fabricationCuissonEtEnclume() {
        ServerPlayer p = Serveur.joueur("sam");
        metier(p, "forgeron_outils", 10);
        // Crafting an iron axe is refused at tool smith level 10, with no axe added, and allowed
        // at 22.
        jouer(p, "fabrique iron_axe");
        assertEquals(0, compte(p, "iron_axe"));
        assertTrue(dernier(p).endsWith("Réservé au métier Forgeron d'outils (niveau 22)."));
        metier(p, "forgeron_outils", 22);
        jouer(p, "fabrique iron_axe");
        assertEquals(1, compte(p, "iron_axe"));

        // The main hand item, taken to be the crafted axe, is damaged; an iron ingot in the off
        // hand serves the anvil.
        p.getMainHandItem().setDamageValue(100);
        jouer(p, "tient-gauche iron_ingot");
        jouer(p, "enclume");
        // At level 22 the repair is refused and the damage stays 100; at 35 it returns to 0 and
        // uses up the ingot.
        assertTrue(dernier(p).contains("Réparation réservé au métier"));
        assertEquals(100, p.getMainHandItem().getDamageValue());
        metier(p, "forgeron_outils", 35);
        jouer(p, "enclume");
        assertEquals(0, p.getMainHandItem().getDamageValue());
        assertEquals(0, compte(p, "iron_ingot"));

        // The tool smith has no cook level, so both pork chops stay raw and none is cooked.
        jouer(p, "cuit porkchop cooked_porkchop 2");
        assertEquals(2, compte(p, "porkchop"));
        assertEquals(0, compte(p, "cooked_porkchop"));
        assertTrue(dernier(p).endsWith("Réservé au métier Cuisinier (niveau 22)."));
    }
}
