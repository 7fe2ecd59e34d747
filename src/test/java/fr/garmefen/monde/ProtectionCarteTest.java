/*
 * Walks players through the protected-map rules over the 60000..62000 square set by the admin
 * command at the start. Unclaimed protected land refuses breaking and mob griefing and keeps
 * farmland from trampling. Once the player's band claims the spot, breaking waits out a
 * preparation delay, then works for the band but not for a stranger. Creative mode and the
 * resources teleport get past the protection. The steps share players and blocks and must run in
 * this order, since each claim and wait builds on the one before.
 */
package fr.garmefen.monde;

import static fr.garmefen.Serveur.admin;
import static fr.garmefen.Serveur.apparait;
import static fr.garmefen.Serveur.dernier;
import static fr.garmefen.Serveur.jouer;
import static fr.garmefen.Serveur.pierre;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import fr.garmefen.Serveur;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.BonemealEvent;

/** The protected map lies over 60000..62000 (other tests' land stays outside it). */
class ProtectionCarteTest {

    @Test
    void laTerreProtegeeNeSeModifieQueChezSoiUneFoisPrete() {
        admin("/wwadmin carte definir 60000 60000 62000 62000");
        ServerPlayer p = Serveur.joueur("colon");
        jouer(p, "bloc stone 60500 64 60500");
        jouer(p, "casse 60500 64 60500");
        // pierre still true means the stone survived the break, and the last message gives
        // protected land as the reason.
        assertTrue(pierre(p, 60500, 60500));
        assertTrue(dernier(p).contains("Terre protégée"), dernier(p));
        jouer(p, "tient bone_meal");
        jouer(p, "os 60500 64 60500");
        BlockPos os = new BlockPos(60500, 64, 60500);
        // Posting a bonemeal event straight to the bus reads the handlers' verdict apart from the
        // script: it is not cancelled here.
        assertFalse(NeoForge.EVENT_BUS.post(new BonemealEvent(null, p.level(), os, p.level().getBlockState(os), p.getMainHandItem())).isCanceled());
        jouer(p, "bloc farmland 60501 64 60500");
        jouer(p, "pietine 60501 64 60500");
        // Trampling leaves the block as farmland.
        assertEquals("minecraft:farmland", p.level().getBlockState(new BlockPos(60501, 64, 60500)).toString());
        int vache = apparait(p, "cow 60502 64 60500");
        // The cow's id is passed to the grief command aimed at the stone, which stays in place.
        jouer(p, "grief " + vache + " 60500 64 60500");
        assertTrue(pierre(p, 60500, 60500));

        jouer(p, "/bande creer Coles");
        jouer(p, "va 60500 64 60500");
        jouer(p, "/bande revendiquer");
        jouer(p, "casse 60500 64 60500");
        // Right after the claim the break is refused as still in preparation; after the 101-unit
        // wait the same break goes through.
        assertTrue(dernier(p).contains("en cours de préparation"), dernier(p));
        jouer(p, "attends 101");
        jouer(p, "casse 60500 64 60500");
        assertFalse(pierre(p, 60500, 60500));
        jouer(p, "bloc stone 60500 64 60500");
        ServerPlayer etranger = Serveur.joueur("etranger");
        jouer(etranger, "casse 60500 64 60500");
        // The stone the band member put back survives the stranger, who is told the land belongs
        // to band Coles.
        assertTrue(pierre(p, 60500, 60500));
        assertTrue(dernier(etranger).contains("Terre de la bande Coles"), dernier(etranger));
        jouer(p, "creatif");
        jouer(p, "bloc stone 61000 64 61000");
        jouer(p, "casse 61000 64 61000");
        // In creative mode the break goes through.
        assertFalse(pierre(p, 61000, 61000));

        ServerPlayer q = Serveur.joueur("mineur");
        jouer(q, "va 61900 64 61000");
        jouer(q, "/ressources");
        // /ressources moves the player from x 61900 to 62064, past the 62000 edge of the map,
        // where the break below goes through.
        assertEquals(62064.0, q.getX());
        jouer(q, "bloc stone 62064 64 61000");
        jouer(q, "casse 62064 64 61000");
        assertFalse(pierre(q, 62064, 61000));
        admin("/wwadmin carte info");
        // The admin's map info reports the tracked player zones, read from the admin's last
        // message.
        assertTrue(dernier(admin()).contains("Zones de joueurs suivies"));
    }
}
