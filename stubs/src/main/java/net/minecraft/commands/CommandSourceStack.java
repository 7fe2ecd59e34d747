// Stand-in of the game's command source: who runs the command, where, with what permission.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer joueur;

    public CommandSourceStack(MinecraftServer server, ServerPlayer joueur) {
        this.server = server;
        this.joueur = joueur;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return joueur != null ? joueur.level() : server.overworld();
    }

    public Vec3 getPosition() {
        return joueur != null ? joueur.position() : Vec3.ZERO;
    }

    public Entity getEntity() {
        return joueur;
    }

    public ServerPlayer getPlayer() {
        return joueur;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (joueur == null) throw new CommandSyntaxException("Un joueur est requis");
        return joueur;
    }

    public int permissionLevel() {
        return joueur != null ? joueur.permissionLevel() : 4;
    }

    public void sendSuccess(Supplier<Component> message, boolean toOps) {
        // The toOps flag is ignored here, while the game also relays the message to operators when
        // it is true.
        sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        // Sent as given here, while the game colours a failure message red.
        sendSystemMessage(message);
    }

    public void sendSystemMessage(Component message) {
        if (joueur != null) joueur.sendSystemMessage(message);
        else System.out.println("[serveur] " + message.getString());
    }
}
