// Stand-in of the game's list of connected players.
package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players;

    public PlayerList(List<ServerPlayer> players) {
        this.players = players;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public void broadcastSystemMessage(net.minecraft.network.chat.Component message, boolean barre) {
        for (ServerPlayer p : players) {
            if (barre) p.sendOverlayMessage(message);
            else p.sendSystemMessage(message);
        }
    }

    public ServerPlayer getPlayerByName(String nom) {
        for (ServerPlayer p : players) if (p.getScoreboardName().equalsIgnoreCase(nom)) return p;
        return null;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer p : players) if (p.getUUID().equals(uuid)) return p;
        return null;
    }
}
