/*
 * /wwadmin batiment tp <nom>: takes the admin to the middle of a building's floor.
 */
package fr.garmefen.ville;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Téléportation des admins vers les bâtiments. */
final class Teleportations {
    private Teleportations() {}

    /**
     * The /wwadmin tp branch joins the /wwadmin node that the other command classes register.
     */
    static void enregistrer() {
        NeoForge.EVENT_BUS.addListener(Teleportations::commandes);
    }

    private static void commandes(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("wwadmin")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("batiment").then(Commands.literal("tp")
                        .then(Commands.argument("nom", StringArgumentType.word()).executes(ctx -> {
                            var p = ctx.getSource().getPlayerOrException();
                            // The name is matched case-insensitively, and the first matching
                            // building is used.
                            Batiments.Batiment b = Batiments.de(p.level().getServer())
                                    .parNom(StringArgumentType.getString(ctx, "nom"));
                            if (b == null) {
                                ctx.getSource().sendFailure(Component.literal("Bâtiment inconnu."));
                                return 0;
                            }
                            // Integer division gives the middle block, and adding 0.5 centres the
                            // player in it, with his feet at the lowest layer y1. For example,
                            // x1=10 and x2=13 give 23/2=11, so 11.5; x1=-5 and x2=-2 give -7/2=-3
                            // (Java truncates toward zero), so -2.5.
                            p.teleportTo((b.x1 + b.x2) / 2 + 0.5, b.y1, (b.z1 + b.z2) / 2 + 0.5);
                            // Success sends no message; the teleport itself shows the result.
                            return 1;
                        })))));
    }
}
