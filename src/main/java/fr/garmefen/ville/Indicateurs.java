/*
 * Tells each player, on the action bar, when he enters a town or a building: the town's name, or
 * the building's name with its tenant or "libre". Checked once a second.
 */
package fr.garmefen.ville;

import fr.garmefen.monde.Villes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Indication du lieu où l'on entre. */
final class Indicateurs {
    private Indicateurs() {}

    private static final Map<UUID, String> LIEUX = new HashMap<>();

    static void enregistrer() {
        NeoForge.EVENT_BUS.addListener(Indicateurs::surTick);
    }

    private static void surTick(ServerTickEvent.Post event) {
        if (event.getServer().getTickCount() % 20 != 0) return;
        for (ServerPlayer p : event.getServer().getPlayerList().getPlayers()) {
            Batiments.Batiment b = Batiments.en(p.level(), p.blockPosition());
            Villes.Ville v = Villes.villeEn(p.level(), p.blockPosition());
            String lieu = b != null ? "« " + b.nom + " » — " + (b.libre() ? "libre" : b.proprietaire())
                    : v != null ? v.nom() : "";
            if (lieu.equals(LIEUX.put(p.getUUID(), lieu)) || lieu.isEmpty()) continue;
            p.sendOverlayMessage(Component.literal(lieu).withStyle(ChatFormatting.GOLD));
        }
    }
}
