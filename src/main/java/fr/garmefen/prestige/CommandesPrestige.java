/*
 * /prestige shows a player his own score; /wwadmin prestige definir <joueur> <valeur> sets one
 * (clamped by Prestige.definir).
 */
package fr.garmefen.prestige;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Commandes du prestige. */
final class CommandesPrestige {
    private CommandesPrestige() {}

    static void enregistrer(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("prestige").executes(ctx -> {
            ServerPlayer p = ctx.getSource().getPlayerOrException();
            // The score is rounded once here, so the label, the colour and the command result all
            // use the same whole number.
            long v = Math.round(Prestige.valeur(p));
            // Tiers are checked from lowest: a score at or below BANNI_DES_VILLES reads
            // "recherché", any other negative score "hors-la-loi", zero and above gets no label;
            // every negative score is red.
            ctx.getSource().sendSuccess(() -> Component.literal("Prestige : " + v
                    + (v <= Prestige.BANNI_DES_VILLES ? " (recherché)" : v < 0 ? " (hors-la-loi)" : ""))
                    .withStyle(v < 0 ? ChatFormatting.RED : ChatFormatting.GOLD), false);
            // The rounded score is also the command's result, so it can be negative.
            return (int) v;
        }));
        // Only game masters reach this branch, and Brigadier rejects a valeur outside MIN to MAX
        // before executes runs.
        event.getDispatcher().register(Commands.literal("wwadmin")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("prestige").then(Commands.literal("definir")
                        .then(Commands.argument("joueur", StringArgumentType.word())
                                .then(Commands.argument("valeur", IntegerArgumentType.integer(Prestige.MIN, Prestige.MAX))
                                        .executes(ctx -> {
                                            String nom = StringArgumentType.getString(ctx, "joueur");
                                            // Only players online now are found, by their exact
                                            // name; anyone else gets the failure below.
                                            ServerPlayer p = ctx.getSource().getServer().getPlayerList().getPlayerByName(nom);
                                            if (p == null) {
                                                ctx.getSource().sendFailure(Component.literal("Joueur inconnu."));
                                                return 0;
                                            }
                                            Prestige.definir(p, IntegerArgumentType.getInteger(ctx, "valeur"));
                                            // The score is read back after definir, so the message
                                            // shows what was stored; true also reports the change
                                            // to other operators.
                                            ctx.getSource().sendSuccess(() -> Component.literal("Prestige de " + nom + " : "
                                                    + Math.round(Prestige.valeur(p))), true);
                                            return 1;
                                        }))))));
    }
}
