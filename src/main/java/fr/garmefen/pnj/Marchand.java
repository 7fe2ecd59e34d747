/*
 * Sells fixed-price items for the player's wallet balance through a chat dialogue held in the
 * ACHATS map. ouvrir lists the articles with clickable "/marchand acheter N" buttons. choisir
 * stores a pending purchase with quantity 0, which tells surChat to capture the next chat line.
 * saisir checks and clamps that quantity, then stores it, which moves the purchase to the
 * confirmation stage. confirmer removes the entry, re-checks delay, distance and funds, debits the
 * wallet and hands over the items. Each stored step expires 60 s after it was recorded.
 */
package fr.garmefen.pnj;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import fr.garmefen.economie.Compte;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Le marchand. Cliquer dessus ouvre son comptoir : liste d'articles à prix fixes,
 * payés avec la bourse du joueur seulement. L'achat se fait en trois temps via le
 * chat — choisir, taper la quantité, confirmer — et chaque étape expire au bout
 * d'une minute.
 */
public final class Marchand {
    private Marchand() {}

    /** Article vendu : identifiant d'objet et prix unitaire. */
    public record Article(String objet, long prix) {}

    /** Articles proposés, dans l'ordre du comptoir. */
    public static final List<Article> ARTICLES = List.of(
            new Article("minecraft:iron_pickaxe", 15000),
            new Article("minecraft:iron_axe", 15000),
            new Article("minecraft:iron_shovel", 15000),
            new Article("minecraft:iron_hoe", 15000),
            new Article("garmefen:racloir_fer", 15000),
            new Article("garmefen:couteau_fer", 15000),
            new Article("minecraft:iron_ingot", 5000),
            new Article("minecraft:cooked_chicken", 4000),
            new Article("minecraft:wheat_seeds", 2000),
            new Article("minecraft:saddle", 15000),
            new Article("minecraft:oak_log", 1000),
            new Article("minecraft:leather", 3000));

    /**
     * Radius in blocks by which the player's bounding box is inflated when searching for a
     * merchant.
     */
    private static final double DISTANCE = 6.0;
    private static final int QUANTITE_MAX = 64;
    private static final long DELAI = 60_000L;

    /**
     * article is an index into ARTICLES. quantite 0 means the purchase waits for a typed quantity,
     * and a positive value means it waits for confirmation. expire is an absolute time in ms.
     */
    private record Achat(int article, int quantite, long expire) {}

    /**
     * At most one pending purchase per player. A new choice or a fresh opening of the counter
     * replaces it.
     */
    private static final Map<UUID, Achat> ACHATS = new HashMap<>();

    public static void enregistrer() {
        NeoForge.EVENT_BUS.addListener(Marchand::commandes);
        // The chat listener is registered at HIGH priority so it can cancel a typed quantity
        // before listeners at normal priority see it.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, Marchand::surChat);
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent e) ->
                ACHATS.remove(e.getEntity().getUUID()));
    }

    /** Pile modèle de l'article (pour son nom et la livraison). */
    private static ItemStack modele(Article a) {
        // The identifier is looked up in the item registry, and the default stack supplies both
        // the display name and the copies that are delivered.
        return BuiltInRegistries.ITEM.getValue(Identifier.parse(a.objet())).getDefaultInstance();
    }

    private static String nom(Article a) {
        return modele(a).getHoverName().getString();
    }

    /** Un marchand doit être à moins de {@link #DISTANCE} blocs. */
    private static boolean presDUnMarchand(ServerPlayer p) {
        // Only entities whose type is the merchant type count, so other NPC roles nearby do not
        // allow buying.
        return !p.level().getEntitiesOfClass(Pnj.class, p.getBoundingBox().inflate(DISTANCE),
                e -> e.getType() == Pnjs.MARCHAND.get()).isEmpty();
    }

    /** Ouverture du comptoir : la liste, et des cliquables par article. */
    public static void ouvrir(ServerPlayer p) {
        // Opening the counter discards any purchase in progress, so clicking the merchant again
        // restarts the dialogue.
        ACHATS.remove(p.getUUID());
        p.sendSystemMessage(Component.literal("— Comptoir du marchand — (payé avec votre bourse : "
                + Compte.format(Compte.de(p).portefeuille()) + ")").withStyle(ChatFormatting.GOLD));
        for (int i = 0; i < ARTICLES.size(); i++) {
            Article a = ARTICLES.get(i);
            p.sendSystemMessage(Component.literal("  " + nom(a) + " — " + Compte.format(a.prix()) + "  ")
                    .append(bouton("[Acheter]", "/marchand acheter " + (i + 1), ChatFormatting.GREEN,
                            "Vous taperez ensuite la quantité dans le chat")));
        }
    }

    private static void commandes(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("marchand")
                .then(Commands.literal("acheter")
                        .then(Commands.argument("article", IntegerArgumentType.integer(1, ARTICLES.size()))
                                .executes(Marchand::choisir)))
                .then(Commands.literal("confirmer").executes(Marchand::confirmer))
                .then(Commands.literal("annuler").executes(ctx -> {
                    ServerPlayer p = ctx.getSource().getPlayerOrException();
                    // ok returns 1 and non returns 0, which is the command result reported to
                    // Brigadier.
                    return ACHATS.remove(p.getUUID()) == null
                            ? non(ctx, "Aucun achat en cours.") : ok(ctx, "Achat annulé.");
                })));
    }

    /** Étape 1 : l'article choisi est retenu ; on demande la quantité dans le chat. */
    private static int choisir(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().getPlayerOrException();
        // Distance is checked when choosing and again when confirming, but not while the quantity
        // is typed.
        if (!presDUnMarchand(p)) return non(ctx, "Approchez-vous du marchand.");
        int i = IntegerArgumentType.getInteger(ctx, "article") - 1;
        Article a = ARTICLES.get(i);
        // Quantity 0 marks the "waiting for a number" stage that surChat looks for.
        ACHATS.put(p.getUUID(), new Achat(i, 0, System.currentTimeMillis() + DELAI));
        return ok(ctx, "Combien de " + nom(a) + " voulez-vous ? " + Compte.format(a.prix())
                + " l'unité, " + QUANTITE_MAX + " au maximum. Tapez un nombre dans le chat (ou « annuler »).");
    }

    /** Pour un joueur en attente de quantité, le message est intercepté et ne s'affiche pas. */
    private static void surChat(ServerChatEvent event) {
        ServerPlayer p = event.getPlayer();
        Achat achat = ACHATS.get(p.getUUID());
        // Chat is captured only at the quantity stage. During confirmation the player chats
        // normally and cancels with the [Annuler] button instead.
        if (achat == null || achat.quantite() != 0) return;
        // Past the delay the message goes to the chat as usual; saisir still drops the purchase.
        if (System.currentTimeMillis() <= achat.expire()) event.setCanceled(true);
        String texte = event.getRawText().trim();
        // The work runs as a server task with the Achat read here. Any later change to the map
        // does not affect this snapshot.
        p.level().getServer().execute(() -> saisir(p, achat, texte));
    }

    /** Étape 2 : la quantité tapée est validée (plafond 64, bourse), prévente affichée. */
    private static void saisir(ServerPlayer p, Achat achat, String texte) {
        // The expiry of the choice step is checked here. Once it has passed, the purchase is
        // dropped and the player must click the merchant again.
        if (System.currentTimeMillis() > achat.expire()) {
            ACHATS.remove(p.getUUID());
            p.sendSystemMessage(rouge("Délai dépassé : recliquez sur le marchand."));
            return;
        }
        if (texte.equalsIgnoreCase("annuler")) {
            ACHATS.remove(p.getUUID());
            p.sendSystemMessage(Component.literal("Achat annulé.").withStyle(ChatFormatting.GREEN));
            return;
        }
        int q;
        try {
            q = Integer.parseInt(texte);
        } catch (NumberFormatException e) {
            q = -1;
        }
        // A non-numeric line is mapped to -1, and zero or negative numbers are refused too. The
        // entry stays, so the player can simply type again.
        if (q <= 0) {
            p.sendSystemMessage(rouge("Tapez un nombre entier (ou « annuler »)."));
            return;
        }
        Article a = ARTICLES.get(achat.article());
        if (q > QUANTITE_MAX) {
            p.sendSystemMessage(rouge("La quantité voulue n'est pas disponible : "
                    + QUANTITE_MAX + " au maximum par achat."));
            // Quantities over the maximum are not rejected but lowered to 64, with a notice, and
            // the purchase goes on.
            q = QUANTITE_MAX;
        }
        long bourse = Compte.de(p).portefeuille();
        // This is the number of units the wallet can pay for, capped to int. Example: a wallet of
        // 37000 and an iron ingot at 5000 give 7, so asking for 10 is lowered to 7 for a total of
        // 35000.
        int payables = (int) Math.min(Integer.MAX_VALUE, bourse / a.prix());
        // If even one unit cannot be paid, the purchase is abandoned rather than left waiting.
        if (payables <= 0) {
            ACHATS.remove(p.getUUID());
            p.sendSystemMessage(rouge("Votre bourse ne suffit pas (" + Compte.format(a.prix())
                    + " l'unité)."));
            return;
        }
        if (q > payables) {
            p.sendSystemMessage(rouge("Votre bourse ne permet d'en acheter que " + payables + "."));
            q = payables;
        }
        long total = a.prix() * q;
        // The positive quantity moves the purchase to the confirmation stage and gives it a fresh
        // 60 s.
        ACHATS.put(p.getUUID(), new Achat(achat.article(), q, System.currentTimeMillis() + DELAI));
        p.sendSystemMessage(Component.literal("Confirmer l'achat de " + q + " × " + nom(a)
                        + " pour " + Compte.format(total) + " ?  ")
                .withStyle(ChatFormatting.GOLD)
                .append(bouton("[Confirmer]", "/marchand confirmer", ChatFormatting.GREEN,
                        "Payé avec votre bourse"))
                .append(Component.literal("  "))
                .append(bouton("[Annuler]", "/marchand annuler", ChatFormatting.RED, "Annuler")));
    }

    /** Étape 3 : débite la bourse et distribue les articles (trop-plein au sol). */
    private static int confirmer(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().getPlayerOrException();
        // The entry is removed first, so any refusal below (expired, too far, short of money) ends
        // the purchase and the dialogue must start again.
        Achat achat = ACHATS.remove(p.getUUID());
        if (achat == null || achat.quantite() == 0) return non(ctx, "Aucun achat à confirmer.");
        if (System.currentTimeMillis() > achat.expire()) {
            return non(ctx, "Délai dépassé : recliquez sur le marchand.");
        }
        if (!presDUnMarchand(p)) return non(ctx, "Approchez-vous du marchand.");
        Article a = ARTICLES.get(achat.article());
        long total = a.prix() * achat.quantite();
        Compte c = Compte.de(p);
        // Funds are checked again because the wallet can have changed since the quantity step.
        if (c.portefeuille() < total) {
            return non(ctx, "Il vous faut " + Compte.format(total) + " dans votre bourse.");
        }
        Compte.definir(p, c.avecPortefeuille(c.portefeuille() - total));
        ItemStack m = modele(a);
        int reste = achat.quantite();
        // Items are delivered in stacks no larger than the item's maximum size. Three saddles,
        // stacking to 1, take three passes, and 64 seeds take one.
        while (reste > 0) {
            int n = Math.min(reste, m.getMaxStackSize());
            ItemStack st = m.copyWithCount(n);
            // A stack the inventory does not accept is dropped at the player's position instead of
            // being lost.
            if (!p.getInventory().add(st)) p.drop(st, false, Prediction.SERVER_ONLY);
            reste -= n;
        }
        return ok(ctx, "Acheté " + achat.quantite() + " × " + nom(a)
                + " pour " + Compte.format(total) + ".");
    }

    /**
     * Builds a bold, coloured chat button that runs the given command when clicked and shows the
     * hover text.
     */
    private static MutableComponent bouton(String texte, String commande,
                                           ChatFormatting couleur, String survol) {
        return Component.literal(texte).withStyle(st -> st.withColor(couleur).withBold(true)
                .withClickEvent(new ClickEvent.RunCommand(commande))
                .withHoverEvent(new HoverEvent.ShowText(Component.literal(survol))));
    }

    private static Component rouge(String m) {
        return Component.literal(m).withStyle(ChatFormatting.RED);
    }

    private static int ok(CommandContext<CommandSourceStack> ctx, String m) {
        ctx.getSource().sendSuccess(() -> Component.literal(m).withStyle(ChatFormatting.GREEN), false);
        return 1;
    }

    private static int non(CommandContext<CommandSourceStack> ctx, String m) {
        ctx.getSource().sendFailure(Component.literal(m));
        return 0;
    }
}
