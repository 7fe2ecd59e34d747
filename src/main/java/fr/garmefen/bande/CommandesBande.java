/*
 * Gang commands: /bande creer <nom> founds a gang led by the player, /bande revendiquer claims the
 * chunk he stands in for his gang.
 */
package fr.garmefen.bande;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Commandes des bandes. */
public final class CommandesBande {
    /**
     * Holds only static members, so it is never instantiated.
     */
    private CommandesBande() {}

    /**
     * Builds the /bande tree. Each branch returns 1 on success; any refusal goes through non,
     * which returns 0.
     */
    public static void enregistrer(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("bande")
                .then(Commands.literal("creer").then(Commands.argument("nom", StringArgumentType.word()).executes(ctx -> {
                    // getPlayerOrException fails the command when the source is not a player, such
                    // as the console, before any gang data is read.
                    ServerPlayer p = ctx.getSource().getPlayerOrException();
                    Bandes bs = Bandes.de(p.level().getServer());
                    // StringArgumentType.word() takes a single unquoted word, so a gang name never
                    // contains spaces.
                    String nom = StringArgumentType.getString(ctx, "nom");
                    // This check runs before fonder because fonder only refuses a taken name.
                    // Without it, one player could lead two gangs, and deJoueur would then always
                    // return the first of them in list order.
                    if (bs.deJoueur(p.getUUID()) != null) return non(p, "Vous êtes déjà dans une bande.");
                    // parNom compares names ignoring case, so "Loups" is refused when "loups"
                    // already exists.
                    if (bs.fonder(nom, p.getUUID()) == null) return non(p, "Une bande porte déjà ce nom.");
                    p.sendSystemMessage(Component.literal("Bande « " + nom + " » fondée.").withStyle(ChatFormatting.GREEN));
                    return 1;
                })))
                .then(Commands.literal("revendiquer").executes(ctx -> {
                    ServerPlayer p = ctx.getSource().getPlayerOrException();
                    Bandes bs = Bandes.de(p.level().getServer());
                    Bandes.Bande b = bs.deJoueur(p.getUUID());
                    if (b == null) return non(p, "Vous n'êtes dans aucune bande.");
                    // A packed ChunkPos carries no dimension. A claim made in another dimension
                    // would collide with the overworld chunk at the same x and z, and
                    // ProtectionBande only reads claims in the overworld.
                    if (p.level().dimension() != Level.OVERWORLD) return non(p, "On ne revendique que dans le monde principal.");
                    // Block coordinates are divided by 16, rounding down. For example, block x -1,
                    // z 33 lies in chunk -1, 2.
                    ChunkPos c = ChunkPos.containing(p.blockPosition());
                    // revendiquer refuses a chunk held by any gang, including the player's own
                    // gang. Claiming the same chunk twice therefore also ends here.
                    if (!bs.revendiquer(b, c.pack())) return non(p, "Ce chunk appartient déjà à une bande.");
                    p.sendSystemMessage(Component.literal("Chunk " + c.x() + ", " + c.z() + " revendiqué pour « " + b.nom + " ».")
                            .withStyle(ChatFormatting.GREEN));
                    return 1;
                })));
    }

    /**
     * Shows the refusal in red and returns 0 as the command result.
     */
    private static int non(ServerPlayer p, String texte) {
        p.sendSystemMessage(Component.literal(texte).withStyle(ChatFormatting.RED));
        return 0;
    }
}
