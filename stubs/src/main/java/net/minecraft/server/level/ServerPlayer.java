// Stand-in of the game's server-side player: what it is sent is printed on standard output, as
// "[name] text" for chat and "[name] (barre) text" for the action bar.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private int permission;
    /** Every line this player was sent, as printed. */
    public final java.util.List<String> recus = new java.util.ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String nom) {
        super(level, nom);
        this.server = server;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public int permissionLevel() {
        return permission;
    }

    public void setPermissionLevel(int permission) {
        this.permission = permission;
    }

    /** The game's sign editor opens on this player's client. */
    @Override
    public void openTextEdit(net.minecraft.world.level.block.entity.SignBlockEntity sign, boolean front) {
        net.minecraft.client.Minecraft.de(this).gui.setScreen(new net.minecraft.client.gui.screens.inventory.SignEditScreen(sign, front, false));
    }

    @Override
    public void sendSystemMessage(Component message) {
        recevoir("[" + getScoreboardName() + "] " + message.getString());
    }

    @Override
    public void sendOverlayMessage(Component message) {
        recevoir("[" + getScoreboardName() + "] (barre) " + message.getString());
    }

    private void recevoir(String ligne) {
        recus.add(ligne);
        System.out.println(ligne);
    }
}
