/*
 * Sends each player's score, rounded to an int, to that player's own client as a custom payload.
 * The last integer sent is remembered per UUID, so repeated calls send only when the rounded value
 * differs. Prestige clears the entry at login and logout through oublier, so the first call after
 * login always sends.
 */
package fr.garmefen.prestige;

import fr.garmefen.client.PrestigeClient;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Le prestige du joueur, poussé au client. Le serveur n'envoie qu'au changement de valeur, et
 * seulement au joueur concerné.
 */
public final class ReseauPrestige {
    /** Dernière valeur envoyée par joueur. */
    private static final Map<UUID, Integer> ENVOYE = new HashMap<>();

    private ReseauPrestige() {
    }

    public static void enregistrer(IEventBus modBus) {
        // The handlers are registered under protocol version "1". The client handler passes the
        // received integer to PrestigeClient.recevoir.
        modBus.addListener((RegisterPayloadHandlersEvent e) -> e.registrar("1")
                .playToClient(Valeur.TYPE, Valeur.CODEC, (p, ctx) -> PrestigeClient.recevoir(p.prestige())));
    }

    /** Pousse au client si sa valeur a changé depuis la dernière fois. */
    static void envoyerSiChange(ServerPlayer p) {
        // Math.round rounds halves upward: 12.5 becomes 13 and -2.5 becomes -2.
        int v = (int) Math.round(Prestige.valeur(p));
        Integer avant = ENVOYE.get(p.getUUID());
        // A null entry means nothing has been sent since the last oublier call.
        if (avant != null && avant == v) {
            return;
        }
        ENVOYE.put(p.getUUID(), v);
        PacketDistributor.sendToPlayer(p, new Valeur(v));
    }

    static void oublier(UUID joueur) {
        ENVOYE.remove(joueur);
    }

    /** Le prestige courant du joueur (entier). */
    public record Valeur(int prestige) implements CustomPacketPayload {
        public static final Type<Valeur> TYPE =
                new Type<>(Identifier.fromNamespaceAndPath("garmefen", "prestige"));

        /**
         * The value is written as a VAR_INT. Without zigzag encoding, any negative score takes the
         * full five bytes.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Valeur> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Valeur::prestige,
                Valeur::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
