// Stand-in of the network between the server and the clients of the host example, which share
// one process: a payload is written to a byte buffer by its codec, read back, printed as
// "[player] (paquet id) payload", then handed to the handler registered for the other side.
package net.neoforged.neoforge.network;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class Canal {
    private Canal() {
    }

    private record Entree(StreamCodec<ByteBuf, CustomPacketPayload> codec,
            IPayloadHandler<CustomPacketPayload> handler, boolean versClient) {
    }

    private static final Map<Identifier, Entree> ENTREES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void enregistrer(CustomPacketPayload.Type<T> type,
            StreamCodec<?, T> codec, IPayloadHandler<T> handler, boolean versClient) {
        ENTREES.put(type.id(), new Entree((StreamCodec<ByteBuf, CustomPacketPayload>) (StreamCodec<?, ?>) codec,
                (IPayloadHandler<CustomPacketPayload>) handler, versClient));
    }

    public static void versServeur(ServerPlayer joueur, CustomPacketPayload payload) {
        envoyer(joueur, payload, false);
    }

    /** Sends the payload between the player's client and the server, in the direction given. */
    static void envoyer(ServerPlayer joueur, CustomPacketPayload payload, boolean versClient) {
        Entree e = ENTREES.get(payload.type().id());
        if (e == null || e.versClient != versClient) throw new IllegalStateException("Payload not registered: " + payload.type().id());
        ByteBuf buf = Unpooled.buffer();
        e.codec.encode(buf, payload);
        CustomPacketPayload recu = e.codec.decode(buf);
        System.out.println("[" + joueur.getScoreboardName() + "] (paquet " + payload.type().id()
                + (versClient ? "" : " vers le serveur") + ") " + recu);
        if (!versClient) {
            e.handler.handle(recu, () -> joueur);
            return;
        }
        Minecraft avant = Minecraft.courant;
        Minecraft.courant = Minecraft.de(joueur);
        try {
            e.handler.handle(recu, () -> joueur);
        } finally {
            Minecraft.courant = avant;
        }
    }
}
