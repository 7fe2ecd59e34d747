// Stand-in of the game's client: in the host example each player has one, in the same process as
// the server, holding its screens, key bindings and font; nothing is drawn. getInstance answers
// the client the host is acting for at that moment.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    /** The client being acted for (set by the host and the network stand-in). */
    public static Minecraft courant;
    private static final Map<UUID, Minecraft> CLIENTS = new HashMap<>();

    /** The player this client plays. */
    public final ServerPlayer joueur;
    public final Gui gui = new Gui(this);
    public final Options options = new Options();
    public final Font font = new Font();

    private Minecraft(ServerPlayer joueur) {
        this.joueur = joueur;
    }

    public static Minecraft getInstance() {
        return courant;
    }

    public static Minecraft de(ServerPlayer joueur) {
        // A player back from death or a new login is a new player object, with a new client.
        return CLIENTS.compute(joueur.getUUID(), (k, c) -> c != null && c.joueur == joueur ? c : new Minecraft(joueur));
    }
}
