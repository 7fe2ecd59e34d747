/*
 * Defines the three custom packets of the poker screen and registers their handlers. The server
 * sends Etat, a table state as a JSON string, and Fermer, an empty close signal; the client passes
 * both to EcranPoker. The client sends Action, which names a table position, an action word and a
 * card mask. The server hands it to Tables.action for the sending player.
 */
package fr.garmefen.poker;

import fr.garmefen.poker.client.EcranPoker;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Réseau du poker : état (JSON) et fermeture vers le client, action du
 * joueur vers le serveur.
 */
public final class Reseau {

    private Reseau() {}

    /** État de la table en JSON. */
    public record Etat(String json) implements CustomPacketPayload {
        public static final Type<Etat> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("garmefen", "etat"));
        /**
         * Strings are limited to 32767 characters, so a longer state cannot be encoded.
         */
        public static final StreamCodec<ByteBuf, Etat> CODEC = ByteBufCodecs.stringUtf8(32767)
                .map(Etat::new, Etat::json);

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /** Fermeture de l'écran de poker. */
    public record Fermer() implements CustomPacketPayload {
        public static final Type<Fermer> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("garmefen", "fermer"));
        /**
         * A unit codec writes no bytes and always decodes to this one instance.
         */
        public static final StreamCodec<ByteBuf, Fermer> CODEC = StreamCodec.unit(new Fermer());

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /** Action du joueur à la table {@code pos}, avec le masque des cartes pour l'échange. */
    public record Action(long pos, String action, int masque) implements CustomPacketPayload {
        public static final Type<Action> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("garmefen", "action"));
        /**
         * Fields are written and read in this order: pos as a variable-length long, action as a
         * string of at most 32 characters, and masque as a variable-length int. Both sides must
         * keep this order.
         */
        public static final StreamCodec<ByteBuf, Action> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_LONG, Action::pos,
                ByteBufCodecs.stringUtf8(32), Action::action,
                ByteBufCodecs.VAR_INT, Action::masque,
                Action::new);

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    static void enregistrer(IEventBus modBus) {
        modBus.addListener(RegisterPayloadHandlersEvent.class, e -> {
            // NeoForge compares this version string with the other side's, and the payloads are
            // accepted only when both register the same one.
            PayloadRegistrar r = e.registrar("1");
            r.playToClient(Etat.TYPE, Etat.CODEC,
                    (Etat p, IPayloadContext ctx) -> EcranPoker.recevoir(p.json()));
            r.playToClient(Fermer.TYPE, Fermer.CODEC,
                    (Fermer p, IPayloadContext ctx) -> EcranPoker.fermer());
            r.playToServer(Action.TYPE, Action.CODEC, (Action p, IPayloadContext ctx) -> {
                // Only an action from a server player reaches Tables.action. Its position, action
                // word and mask arrive exactly as the client sent them.
                if (ctx.player() instanceof ServerPlayer sp)
                    Tables.action(sp, p.pos(), p.action(), p.masque());
            });
        });
    }
}
