/*
 * A generic buyer NPC that buys, for coins paid into the player's wallet, only the goods tied to
 * the player's job. The flow runs through chat: `ouvrir` lists the goods with clickable buttons.
 * `/acheteur vendre <n>` quotes a sale and keeps it pending for one minute. `/acheteur confirmer`
 * re-checks everything, removes the items and pays. The daily cap is counted per player in
 * persistent data, keyed by the calendar day, and pending quotes live in memory only.
 */
package fr.garmefen.pnj;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import fr.garmefen.economie.Compte;
import fr.garmefen.metier.Metier;
import fr.garmefen.metier.ServiceMetier;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;

/**
 * L'acheteur : PNJ de commerce générique, identique pour tous les métiers.
 * Il rachète ce qui relève du métier du joueur (le bois au bûcheron…), payé dans sa bourse,
 * dans la limite de {@value #PLAFOND_JOUR} par jour.
 */
public final class Acheteur {
    private Acheteur() {}

    /** Ce que l'acheteur rachète pour un métier donné. */
    public record Article(String objet, long prix, Metier metier) {}

    /**
     * The order matters: the command argument is a 1-based position in this list, so reordering it
     * changes what the buttons and commands sell.
     */
    public static final java.util.List<Article> ARTICLES = java.util.List.of(
            new Article("minecraft:oak_log", 25, Metier.BUCHERON),
            new Article("minecraft:coal", 50, Metier.MINEUR),
            new Article("minecraft:wheat", 15, Metier.FERMIER),
            new Article("minecraft:white_wool", 30, Metier.ELEVEUR),
            new Article("minecraft:rabbit_hide", 80, Metier.CHASSEUR),
            new Article("minecraft:baked_potato", 40, Metier.CUISINIER),
            new Article("minecraft:leather", 200, Metier.SELLIER_TANNEUR),
            new Article("minecraft:stone_pickaxe", 60, Metier.FORGERON_OUTILS),
            new Article("minecraft:stone_sword", 60, Metier.FORGERON_ARMES));

    /** Plafond de rachat chaque jour (jour calendaire de Paris, remis à jour automatique). */
    public static final long PLAFOND_JOUR = 20_000L;

    /**
     * Radius in blocks by which the player's bounding box is inflated when looking for a buyer
     * NPC.
     */
    private static final double DISTANCE = 6.0;
    /**
     * Lifetime of a pending quote in milliseconds, which is one minute.
     */
    private static final long DELAI = 60_000L;
    private static final String CLE_JOUR = "garmefen_rachat_jour";
    private static final String CLE_TOTAL = "garmefen_rachat_total";

    /**
     * `article` is a 0-based index into ARTICLES, and `expire` is a wall-clock time in
     * milliseconds.
     */
    private record Vente(int article, int quantite, long expire) {}
    private static final Map<UUID, Vente> VENTES = new HashMap<>();

    public static void enregistrer() {
        NeoForge.EVENT_BUS.addListener(Acheteur::commandes);
        // Pending quotes are dropped on logout, so they never outlive a session.
        NeoForge.EVENT_BUS.addListener((net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent e) ->
                VENTES.remove(e.getEntity().getUUID()));
    }

    private static net.minecraft.world.item.Item objet(Article a) {
        // The item is looked up by parsing the article's text id against the item registry.
        return BuiltInRegistries.ITEM.getValue(net.minecraft.resources.Identifier.parse(a.objet()));
    }

    private static String nom(Article a) {
        return objet(a).getDefaultInstance().getHoverName().getString();
    }

    private static boolean presDUnAcheteur(ServerPlayer p) {
        return !p.level().getEntitiesOfClass(Pnj.class, p.getBoundingBox().inflate(DISTANCE),
                e -> e.role() == Pnj.Role.ACHETEUR).isEmpty();
    }

    private static int possedes(ServerPlayer p, Article a) {
        var objet = objet(a);
        int n = 0;
        var inv = p.getInventory();
        for (int k = 0; k < inv.getContainerSize(); k++) {
            var s = inv.getItem(k);
            // Damaged stacks are skipped, so worn tools are never counted or bought. Items that
            // cannot take damage always count.
            if (s.is(objet) && !s.isDamaged()) n += s.getCount();
        }
        return n;
    }

    private static long aujourdhui() {
        // The day number in the Europe/Paris time zone, so the daily cap resets at midnight there.
        return java.time.LocalDate.now(java.time.ZoneId.of("Europe/Paris")).toEpochDay();
    }

    private static long dejaPaye(ServerPlayer p) {
        var d = p.getPersistentData();
        // The stored total applies only if it was written today. A missing day reads as -1, which
        // never matches, so the first sale of a new day starts from 0.
        return d.getLongOr(CLE_JOUR, -1L) == aujourdhui() ? d.getLongOr(CLE_TOTAL, 0L) : 0L;
    }

    private static void ajouterPaye(ServerPlayer p, long montant) {
        var d = p.getPersistentData();
        // Reading through dejaPaye makes the first payment of a new day start a fresh total
        // instead of adding to yesterday's.
        long total = dejaPaye(p) + montant;
        d.putLong(CLE_JOUR, aujourdhui());
        d.putLong(CLE_TOTAL, total);
    }

    private static long reste(ServerPlayer p) {
        // Clamped at zero in case the total has gone past the cap.
        return Math.max(0, PLAFOND_JOUR - dejaPaye(p));
    }

    private static boolean pourLui(ServerPlayer p, Article a) {
        return ServiceMetier.donnees(p).metierOuNull() == a.metier();
    }

    // --------- UI chat : /acheteur vendre <n> → confirmer / annuler ---------

    public static void ouvrir(ServerPlayer p) {
        // Opening the counter cancels any pending quote, so an old one cannot be confirmed
        // afterwards.
        VENTES.remove(p.getUUID());
        Metier m = ServiceMetier.donnees(p).metierOuNull();
        if (m == null) {
            p.sendSystemMessage(Component.literal("« Je n'achète qu'aux gens de métier. » Choisissez d'abord un métier au bureau d'embauche.")
                    .withStyle(ChatFormatting.RED));
            return;
        }
        p.sendSystemMessage(Component.literal("— Comptoir de l'acheteur — payé dans votre bourse ; encore "
                + Compte.format(reste(p)) + " rachetables aujourd'hui (" + Compte.format(PLAFOND_JOUR) + " par jour)")
                .withStyle(ChatFormatting.GOLD));
        // The loop index drives the button's command argument, so i + 1 must match the numbering
        // used by devis.
        for (int i = 0; i < ARTICLES.size(); i++) {
            Article a = ARTICLES.get(i);
            if (!pourLui(p, a)) continue;
            int n = possedes(p, a);
            MutableComponent ligne = Component.literal("  " + nom(a) + " — " + Compte.format(a.prix()) + " pièce")
                    .withStyle(n > 0 ? ChatFormatting.WHITE : ChatFormatting.GRAY);
            // Only goods the player actually holds get a sell button. The others are listed in
            // grey as information.
            if (n > 0) {
                ligne.append(Component.literal(" · vous en avez " + n + "  ").withStyle(ChatFormatting.GRAY))
                        .append(bouton("[Vendre]", "/acheteur vendre " + (i + 1), ChatFormatting.GREEN,
                                "Vendre tout ce que vous avez (dans la limite du jour)"));
            }
            p.sendSystemMessage(ligne);
        }
        if (reste(p) <= 0) {
            p.sendSystemMessage(Component.literal("Vous avez atteint le plafond du jour : revenez demain.")
                    .withStyle(ChatFormatting.RED));
        }
    }

    private static void commandes(net.neoforged.neoforge.event.RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("acheteur")
                .then(Commands.literal("vendre")
                        .then(Commands.argument("article", IntegerArgumentType.integer(1, ARTICLES.size()))
                                .executes(Acheteur::devis)))
                .then(Commands.literal("confirmer").executes(Acheteur::confirmer))
                .then(Commands.literal("annuler").executes(ctx -> {
                    ServerPlayer p = ctx.getSource().getPlayerOrException();
                    // Returns 0 and reports a failure when nothing was pending, otherwise cancels
                    // the sale and reports success.
                    return VENTES.remove(p.getUUID()) == null ? non(ctx, "Aucune vente en cours.")
                            : ok(ctx, "Vente annulée.");
                })));
    }

    private static int devis(CommandContext<net.minecraft.commands.CommandSourceStack> ctx)
            throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().getPlayerOrException();
        if (!presDUnAcheteur(p)) return non(ctx, "Approchez-vous de l'acheteur.");
        // The argument is 1-based and already limited by the command to the range 1 to
        // ARTICLES.size(), so the index is always valid.
        int i = IntegerArgumentType.getInteger(ctx, "article") - 1;
        Article a = ARTICLES.get(i);
        if (!pourLui(p, a)) return non(ctx, "L'acheteur ne vous rachète que ce qui relève de votre métier.");
        int n = possedes(p, a);
        if (n <= 0) return non(ctx, "Vous n'avez rien de tel à vendre"
                + (a.objet().contains("_pickaxe") || a.objet().contains("_sword") ? " (outil neuf seulement)." : "."));
        long r = reste(p);
        // This guarantees at least one unit fits under today's cap, so q below is at least 1.
        if (r < a.prix()) return non(ctx, "Plafond du jour atteint (" + Compte.format(PLAFOND_JOUR) + ") : revenez demain.");

        // Sells as much as both the stock and the cap allow. For example, with leather at 200,
        // 1,000 left and 8 held: min(8, 1000 / 200 = 5) gives 5, for 1,000 coins.
        int q = (int) Math.min(n, r / a.prix());
        long total = q * a.prix();
        // Replaces any earlier quote. Each player has at most one pending sale.
        VENTES.put(p.getUUID(), new Vente(i, q, System.currentTimeMillis() + DELAI));
        String limite = q < n ? " (limite du jour : " + q + " sur vos " + n + ")" : "";
        p.sendSystemMessage(Component.literal("Vendre " + q + " × " + nom(a) + " pour "
                + Compte.format(total) + limite + " ?  ").withStyle(ChatFormatting.GOLD)
                .append(bouton("[Confirmer]", "/acheteur confirmer", ChatFormatting.GREEN, "Payé dans votre bourse"))
                .append(Component.literal("  ")).append(bouton("[Annuler]", "/acheteur annuler", ChatFormatting.RED, "Annuler")));
        return 1;
    }

    private static int confirmer(CommandContext<net.minecraft.commands.CommandSourceStack> ctx)
            throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().getPlayerOrException();
        // The quote is removed first, so each quote can be used only once, even if one of the
        // checks below rejects it.
        Vente v = VENTES.remove(p.getUUID());
        if (v == null) return non(ctx, "Aucune vente à confirmer.");
        if (System.currentTimeMillis() > v.expire()) return non(ctx, "Délai dépassé : recliquez sur l'acheteur.");
        if (!presDUnAcheteur(p)) return non(ctx, "Approchez-vous de l'acheteur.");
        Article a = ARTICLES.get(v.article());
        if (!pourLui(p, a)) return non(ctx, "L'acheteur ne vous rachète que ce qui relève de votre métier.");

        // On prélève au moment de la confirmation, en recalculant ce qui reste vendable.
        int q = (int) Math.min(Math.min(v.quantite(), possedes(p, a)), reste(p) / a.prix());
        if (q <= 0) return non(ctx, "Plus rien à vendre (objets partis ou plafond du jour atteint).");
        var objet = objet(a);
        int aRetirer = q;
        var inv = p.getInventory();
        // The removal loop uses the same undamaged-only filter as possedes, so it takes exactly
        // the stacks that were counted.
        for (int k = 0; k < inv.getContainerSize() && aRetirer > 0; k++) {
            var s = inv.getItem(k);
            if (s.is(objet) && !s.isDamaged()) {
                int n = Math.min(aRetirer, s.getCount());
                s.shrink(n);
                aRetirer -= n;
            }
        }
        // Only what was actually removed is paid for, so a shortfall in the inventory lowers the
        // payout instead of paying for missing items.
        int vendus = q - aRetirer;
        long total = vendus * a.prix();
        Compte c = Compte.de(p);
        // The new wallet balance is written back through Compte.definir, built from the current
        // account with the sale total added.
        Compte.definir(p, c.avecPortefeuille(c.portefeuille() + total));
        // The payment counts toward today's cap right away, so the "remaining" message below
        // already reflects it.
        ajouterPaye(p, total);
        inv.setChanged();
        return ok(ctx, "Vendu " + vendus + " × " + nom(a) + " pour " + Compte.format(total)
                + ". Encore " + Compte.format(reste(p)) + " rachetables aujourd'hui.");
    }

    private static MutableComponent bouton(String texte, String commande,
                                           ChatFormatting couleur, String survol) {
        // Builds a bold, coloured button that runs the given command when clicked and shows the
        // tooltip text on hover.
        return Component.literal(texte).withStyle(st -> st.withColor(couleur).withBold(true)
                        .withClickEvent(new net.minecraft.network.chat.ClickEvent.RunCommand(commande))
                        .withHoverEvent(new net.minecraft.network.chat.HoverEvent.ShowText(Component.literal(survol))));
    }

    private static int ok(CommandContext<net.minecraft.commands.CommandSourceStack> ctx, String m) {
        ctx.getSource().sendSuccess(() -> Component.literal(m).withStyle(ChatFormatting.GREEN), false);
        return 1;
    }

    private static int non(CommandContext<net.minecraft.commands.CommandSourceStack> ctx, String m) {
        ctx.getSource().sendFailure(Component.literal(m));
        // Brigadier treats a return of 0 as a command that did not succeed, while `ok` returns 1.
        return 0;
    }
}
