// Stand-in of NeoForge's event posted when a player's chat line reaches the server; cancelling
// keeps it from being broadcast.
package net.neoforged.neoforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class ServerChatEvent extends Event implements ICancellableEvent {
    private final ServerPlayer joueur;
    private final String texte;

    public ServerChatEvent(ServerPlayer joueur, String texte) {
        this.joueur = joueur;
        this.texte = texte;
    }

    public ServerPlayer getPlayer() {
        return joueur;
    }

    public String getRawText() {
        return texte;
    }
}
