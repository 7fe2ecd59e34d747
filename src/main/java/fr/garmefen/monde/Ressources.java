/*
 * /ressources: takes a player out of the protected map, RESSOURCES blocks past its nearest edge,
 * where the land may be worked freely.
 */
package fr.garmefen.monde;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Accès aux terres à ressources. */
public final class Ressources {
    private Ressources() {}

    /** Distance au bord de la carte, en blocs. */
    static final int RESSOURCES = 64;

    static void enregistrer(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("ressources").executes(ctx -> {
            ServerPlayer p = ctx.getSource().getPlayerOrException();
            Carte c = Carte.courante();
            if (!c.contient(p.getX(), p.getZ())) {
                p.sendSystemMessage(Component.literal("Vous êtes déjà hors de la carte protégée.").withStyle(ChatFormatting.GRAY));
                return 0;
            }
            double x = p.getX(), z = p.getZ();
            double ouest = x - c.minX, est = c.maxX - x, nord = z - c.minZ, sud = c.maxZ - z;
            double m = Math.min(Math.min(ouest, est), Math.min(nord, sud));
            if (m == ouest) x = c.minX - RESSOURCES;
            else if (m == est) x = c.maxX + RESSOURCES;
            else if (m == nord) z = c.minZ - RESSOURCES;
            else z = c.maxZ + RESSOURCES;
            p.teleportTo(x, p.getY(), z);
            p.sendSystemMessage(Component.literal("Terres à ressources : vous pouvez y travailler librement.")
                    .withStyle(ChatFormatting.GREEN));
            return 1;
        }));
    }
}
