/*
 * Commands that make towns and buildings and rent them: /wwadmin ville creer <nom> x1 z1 x2 z2,
 * /wwadmin batiment creer <nom> <type> over the two corners of SelectionBatiment, and
 * /batiment louer <nom> for a player renting a free building in his own name, and
 * /bande batiment louer <nom> for his gang.
 */
package fr.garmefen.ville;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import fr.garmefen.bande.Bandes;
import fr.garmefen.monde.Villes;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.jspecify.annotations.Nullable;

/** Commandes des villes et des bâtiments. */
public final class CommandesBatiments {
    private CommandesBatiments() {}

    /**
     * Registers three command roots. Only the /wwadmin tree requires gamemaster permission, so any
     * player can use /batiment louer and /bande batiment louer. Their handlers call
     * getPlayerOrException, which fails for a source that is not a player. SelectionBatiment and
     * Teleportations also register /wwadmin, and Brigadier merges a literal registered again into
     * the node that already exists, so their subcommands join these.
     */
    public static void enregistrer(RegisterCommandsEvent event) {
        // The building type is taken as a plain word and checked later in creerBatiment, so the
        // parser accepts any word and the player gets a clear list of valid types.
        event.getDispatcher().register(Commands.literal("wwadmin")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("ville").then(Commands.literal("creer")
                        .then(Commands.argument("nom", StringArgumentType.word())
                                .then(Commands.argument("x1", IntegerArgumentType.integer())
                                        .then(Commands.argument("z1", IntegerArgumentType.integer())
                                                .then(Commands.argument("x2", IntegerArgumentType.integer())
                                                        .then(Commands.argument("z2", IntegerArgumentType.integer())
                                                                .executes(CommandesBatiments::creerVille))))))))
                .then(Commands.literal("batiment").then(Commands.literal("creer")
                        .then(Commands.argument("nom", StringArgumentType.word())
                                .then(Commands.argument("type", StringArgumentType.word())
                                        .executes(CommandesBatiments::creerBatiment))))));
        event.getDispatcher().register(Commands.literal("batiment")
                .then(Commands.literal("louer").then(Commands.argument("nom", StringArgumentType.word())
                        .executes(CommandesBatiments::louer))));
        event.getDispatcher().register(Commands.literal("bande")
                .then(Commands.literal("batiment").then(Commands.literal("louer")
                        .then(Commands.argument("nom", StringArgumentType.word()).executes(CommandesBatiments::louerBande)))));
    }

    /**
     * The arguments are read in the order nom, x1, z1, x2, z2, which must match the Ville
     * constructor's parameter order. Only x and z bound a town.
     */
    private static int creerVille(CommandContext<CommandSourceStack> ctx) {
        Villes.Ville v = new Villes.Ville(StringArgumentType.getString(ctx, "nom"),
                IntegerArgumentType.getInteger(ctx, "x1"), IntegerArgumentType.getInteger(ctx, "z1"),
                IntegerArgumentType.getInteger(ctx, "x2"), IntegerArgumentType.getInteger(ctx, "z2"));
        // A false return from ajouter is reported as the name already being taken.
        if (!Villes.de(ctx.getSource().getServer()).ajouter(v)) return non(ctx, "Une ville porte déjà ce nom.");
        return oui(ctx, "Ville « " + v.nom() + " » créée.");
    }

    /**
     * A player source is required because the corners are stored per player UUID by
     * SelectionBatiment.
     */
    private static int creerBatiment(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().getPlayerOrException();
        String nom = StringArgumentType.getString(ctx, "nom");
        Batiments.Type type;
        try {
            // Upper-casing with Locale.ROOT maps "ecurie" to ECURIE and "banque_ville" to
            // BANQUE_VILLE on any server locale. An unknown word makes valueOf throw
            // IllegalArgumentException, which is turned into the usage message.
            type = Batiments.Type.valueOf(StringArgumentType.getString(ctx, "type").toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return non(ctx, "Type inconnu (saloon, ecurie, boutique, banque_ville).");
        }
        // This is null when either corner is still unmarked, so a half-made selection never
        // reaches ajouter.
        var coins = SelectionBatiment.coins(p);
        if (coins == null) return non(ctx, "Marquez d'abord les deux coins : /wwadmin batiment coin 1 et 2.");
        // ajouter returns an error text, either for a duplicate name (compared case-insensitively)
        // or for a box whose centre lies in no town. It returns null once the building is added,
        // saved and published.
        String erreur = Batiments.de(p.level().getServer()).ajouter(p.level(), nom, type, coins[0], coins[1]);
        if (erreur != null) return non(ctx, erreur);
        return oui(ctx, "Bâtiment « " + nom + " » (" + type.id() + ") créé.");
    }

    /**
     * Solo rental stores the UUID string as the tenant key and the current display name for the
     * action-bar text. The gang is left empty so that solo() is true.
     */
    private static int louer(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().getPlayerOrException();
        Batiments bs = Batiments.de(p.level().getServer());
        // aLouer has already sent the reason for the refusal, so this only returns the failure
        // count.
        Batiments.Batiment b = aLouer(ctx, bs);
        if (b == null) return 0;
        bs.louer(b, p.getUUID().toString(), p.getName().getString(), "");
        return oui(ctx, "Vous louez « " + b.nom + " ».");
    }

    /**
     * Gang membership is checked before the building, so a player with no gang gets that message
     * whatever name he typed.
     */
    private static int louerBande(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().getPlayerOrException();
        Bandes.Bande g = Bandes.de(p.level().getServer()).deJoueur(p.getUUID());
        if (g == null) return non(ctx, "Vous n'êtes dans aucune bande.");
        Batiments bs = Batiments.de(p.level().getServer());
        Batiments.Batiment b = aLouer(ctx, bs);
        if (b == null) return 0;
        // Emptying joueur and locataire makes solo() false, so cleProprio and proprietaire answer
        // with the gang's name.
        bs.louer(b, "", "", g.nom);
        return oui(ctx, "La bande « " + g.nom + " » loue « " + b.nom + " ».");
    }

    /** Le bâtiment nommé, s'il est à louer ; sinon la raison est dite et null rendu. */
    private static Batiments.@Nullable Batiment aLouer(CommandContext<CommandSourceStack> ctx, Batiments bs) {
        // Lookup is case-insensitive and returns the first building whose name matches.
        Batiments.Batiment b = bs.parNom(StringArgumentType.getString(ctx, "nom"));
        // The checks run in order: unknown name, then town bank, then already rented. A free
        // BANQUE_VILLE building therefore gets the town message.
        String refus = b == null ? "Bâtiment inconnu."
                : b.type == Batiments.Type.BANQUE_VILLE ? "Ce bâtiment appartient à la ville."
                : !b.libre() ? "Ce bâtiment est déjà loué." : null;
        if (refus == null) return b;
        // The 0 that non returns is dropped here because the caller needs the null.
        non(ctx, refus);
        return null;
    }

    /**
     * Returns 1, the success count Brigadier reports. Passing false keeps the message from being
     * relayed to other operators.
     */
    private static int oui(CommandContext<CommandSourceStack> ctx, String texte) {
        ctx.getSource().sendSuccess(() -> Component.literal(texte).withStyle(ChatFormatting.GREEN), false);
        return 1;
    }

    /**
     * Returns 0 so the command counts as having done nothing.
     */
    private static int non(CommandContext<CommandSourceStack> ctx, String texte) {
        ctx.getSource().sendFailure(Component.literal(texte).withStyle(ChatFormatting.RED));
        return 0;
    }
}
