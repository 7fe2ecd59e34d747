// Stand-in of NeoForge's server-side packet sending.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // The client handler runs at once inside this call, unlike NeoForge, which sends over the
        // connection.
        Canal.envoyer(player, payload, true);
        for (CustomPacketPayload p : payloads) Canal.envoyer(player, p, true);
    }
}
