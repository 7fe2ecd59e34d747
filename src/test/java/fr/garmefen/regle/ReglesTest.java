/*
 * Checks that the admin reload command reads the rules file again, and that an unreadable file is
 * refused while the rules loaded before stay in force. The test rewrites the file on disk and
 * writes the default text back in a finally block, so later tests find the default rules.
 */
package fr.garmefen.regle;

import static fr.garmefen.Serveur.admin;
import static fr.garmefen.Serveur.dernier;
import static fr.garmefen.Serveur.jouer;
import static fr.garmefen.Serveur.metier;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.garmefen.Serveur;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

class ReglesTest {

    @Test
    void leFichierDesReglesSeRechargeEtUnFichierIlisibleEstRefuse() throws IOException {
        String defaut = Files.readString(Regles.FICHIER);
        ServerPlayer p = Serveur.joueur("prospecteur");
        metier(p, "mineur", 10);
        jouer(p, "tient iron_pickaxe");
        try {
            JsonObject regles = JsonParser.parseString(defaut).getAsJsonObject();
            for (JsonElement e : regles.getAsJsonArray("outils"))
                if (e.toString().contains("minecraft:iron_pickaxe")) e.getAsJsonObject().addProperty("niveau", 10);
            Files.writeString(Regles.FICHIER, regles.toString());
            admin("/wwadmin regles recharger");
            assertTrue(dernier(Serveur.admin()).contains("Règles rechargées"), dernier(Serveur.admin()));
            jouer(p, "bloc stone 230 64 0");
            jouer(p, "casse 230 64 0");
            assertTrue(p.level().getBlockState(new BlockPos(230, 64, 0)).isAir());

            // A cut-off JSON text: the reload is refused and the iron pickaxe level in
            // Regles.OUTILS is still the 10 loaded before.
            Files.writeString(Regles.FICHIER, "{\"outils\": [");
            admin("/wwadmin regles recharger");
            assertTrue(dernier(Serveur.admin()).contains("Règles refusées"), dernier(Serveur.admin()));
            assertEquals(10, Regles.OUTILS.get("minecraft:iron_pickaxe").niveau());
        } finally {
            Files.writeString(Regles.FICHIER, defaut);
            // Reloads straight from the restored file, so the rules in memory match the default
            // text again.
            Regles.recharger();
        }
    }
}
