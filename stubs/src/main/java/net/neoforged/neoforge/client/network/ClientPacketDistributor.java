// Stand-in of NeoForge's client-side packet sending: from the current client's player.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Payloads go to Canal with the client's player, while NeoForge sends them over the
        // connection.
        net.neoforged.neoforge.network.Canal.versServeur(Minecraft.getInstance().joueur, payload);
        for (CustomPacketPayload p : payloads) net.neoforged.neoforge.network.Canal.versServeur(Minecraft.getInstance().joueur, p);
    }
}
