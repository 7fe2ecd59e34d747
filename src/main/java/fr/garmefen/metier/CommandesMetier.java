/*
 * The "/metier choisir <id> [confirmer]" command the recruiter's lines run: near a recruiter only, it
 * hands the choice to ServiceMetier.choisir and tells the player the refusal or the new job.
 */
package fr.garmefen.metier;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import fr.garmefen.pnj.Pnjs;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Commande de choix du métier. */
public final class CommandesMetier {

    private CommandesMetier() {
    }

    /**
     * Must run during mod setup so the listener is in place before the server fires
     * RegisterCommandsEvent.
     */
    public static void enregistrer() {
        NeoForge.EVENT_BUS.addListener(CommandesMetier::commandes);
    }

    private static void commandes(RegisterCommandsEvent event) {
        // The same id argument has two endings: without "confirmer" the choice goes through with
        // confirme false, with it the choice goes through with confirme true.
        event.getDispatcher().register(Commands.literal("metier")
                .then(Commands.literal("choisir")
                        .then(Commands.argument("id", StringArgumentType.word())
                                .executes(ctx -> choisir(ctx, false))
                                .then(Commands.literal("confirmer").executes(ctx -> choisir(ctx, true))))));
    }

    /**
     * Returns 1 when the job is set and 0 on any refusal, after sending the reason in red.
     */
    private static int choisir(CommandContext<CommandSourceStack> ctx, boolean confirme) throws CommandSyntaxException {
        ServerPlayer joueur = ctx.getSource().getPlayerOrException();
        // Proximity is checked first, so a player far from a recruiter gets this message even when
        // the id is wrong.
        if (!Pnjs.presDUnRecruteur(joueur)) {
            ctx.getSource().sendFailure(Component.literal("Allez voir un recruteur pour choisir un métier.").withStyle(ChatFormatting.RED));
            return 0;
        }
        // parId needs the exact lower-case id: "mineur" matches, "Mineur" gives null.
        Metier metier = Metier.parId(StringArgumentType.getString(ctx, "id"));
        if (metier == null) {
            ctx.getSource().sendFailure(Component.literal("Métier inconnu.").withStyle(ChatFormatting.RED));
            return 0;
        }
        // A null result means the job was applied; anything else is the refusal text, shown as is.
        String erreur = ServiceMetier.choisir(joueur, metier, confirme);
        if (erreur != null) {
            ctx.getSource().sendFailure(Component.literal(erreur).withStyle(ChatFormatting.RED));
            return 0;
        }
        joueur.sendSystemMessage(Component.literal("Vous êtes désormais " + metier.nom + ".").withStyle(ChatFormatting.GREEN));
        return 1;
    }
}
