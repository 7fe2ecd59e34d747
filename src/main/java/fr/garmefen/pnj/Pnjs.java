/*
 * Registers five NPC entity types that share one size and attribute set and differ only in the
 * role given to the Pnj constructor, plus the admin commands that place, reskin or remove them.
 * enregistrer must be called once with the mod bus. It binds the deferred register, supplies
 * attributes, hooks command registration on the game bus and starts the Ivresse, Marchand and
 * Acheteur registrations. servir and recruter are the barman and recruiter interactions. servir
 * moves money from the player to the saloon's owner, and recruter lists the jobs as clickable chat
 * lines.
 */
package fr.garmefen.pnj;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import fr.garmefen.bande.Bandes;
import fr.garmefen.economie.Banque;
import fr.garmefen.economie.Compte;
import fr.garmefen.objet.ObjetsWW;
import fr.garmefen.ville.Batiments;

import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Enregistrement des PNJ : entités vivantes aux peaux modifiables. */
public final class Pnjs {

    /**
     * Static holder only; it is never instantiated.
     */
    private Pnjs() {}

    /**
     * The Supplier fields below resolve only after ENTITES.register(modBus) has run in enregistrer
     * and the registry has been populated, so get() must not be called during class loading.
     */
    private static final DeferredRegister<EntityType<?>> ENTITES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "garmefen");

    /** Le barman de saloon : sert un whisky contre de l'argent. */
    public static final Supplier<EntityType<Pnj>> BARMAN = ENTITES.register("barman", () ->
            EntityType.Builder.of((EntityType.EntityFactory<Pnj>) (t, l) -> new Pnj(t, l, Pnj.Role.BARMAN), MobCategory.MISC)
                    .sized(0.6F, 1.95F).eyeHeight(1.74F).clientTrackingRange(10)
                    .build(cle("barman")));

    /** Le recruteur : propose les métiers. */
    public static final Supplier<EntityType<Pnj>> RECRUTEUR = ENTITES.register("recruteur", () ->
            EntityType.Builder.of((EntityType.EntityFactory<Pnj>) (t, l) -> new Pnj(t, l, Pnj.Role.RECRUTEUR), MobCategory.MISC)
                    .sized(0.6F, 1.95F).eyeHeight(1.74F).clientTrackingRange(10)
                    .build(cle("recruteur")));

    /** Le marchand. */
    public static final Supplier<EntityType<Pnj>> MARCHAND = ENTITES.register("marchand", () ->
            EntityType.Builder.of((EntityType.EntityFactory<Pnj>) (t, l) -> new Pnj(t, l, Pnj.Role.MARCHAND), MobCategory.MISC)
                    .sized(0.6F, 1.95F).eyeHeight(1.74F).clientTrackingRange(10)
                    .build(cle("marchand")));

    /** L'acheteur. */
    public static final Supplier<EntityType<Pnj>> ACHETEUR = ENTITES.register("acheteur", () ->
            EntityType.Builder.of((EntityType.EntityFactory<Pnj>) (t, l) -> new Pnj(t, l, Pnj.Role.ACHETEUR), MobCategory.MISC)
                    .sized(0.6F, 1.95F).eyeHeight(1.74F).clientTrackingRange(10)
                    .build(cle("acheteur")));

    /** Le figurant décoratif. */
    public static final Supplier<EntityType<Pnj>> FIGURANT = ENTITES.register("figurant", () ->
            EntityType.Builder.of((EntityType.EntityFactory<Pnj>) (t, l) -> new Pnj(t, l, Pnj.Role.FIGURANT), MobCategory.MISC)
                    .sized(0.6F, 1.95F).eyeHeight(1.74F).clientTrackingRange(10)
                    .build(cle("figurant")));

    /** Portée à laquelle un joueur est considéré près d'un recruteur. */
    public static final double PORTEE_RECRUTEUR = 8.0;

    /**
     * Builds the resource key that each builder's build call needs. The id passed here is the same
     * one given to ENTITES.register for that type.
     */
    private static ResourceKey<EntityType<?>> cle(String id) {
        return ResourceKey.create(Registries.ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("garmefen", id));
    }

    /** Registre des entités + attributs + commandes + listeners. */
    public static void enregistrer(IEventBus modBus) {
        // Binds the deferred register to the mod bus so the five entity types are created during
        // registry loading.
        ENTITES.register(modBus);
        // Each of the five types gets its own freshly built copy of Pnj.attributs(), and any type
        // added above needs its own put here too.
        modBus.addListener((EntityAttributeCreationEvent e) -> {
            e.put(BARMAN.get(), Pnj.attributs().build());
            e.put(RECRUTEUR.get(), Pnj.attributs().build());
            e.put(MARCHAND.get(), Pnj.attributs().build());
            e.put(FIGURANT.get(), Pnj.attributs().build());
            e.put(ACHETEUR.get(), Pnj.attributs().build());
        });
        // Commands go on the game event bus, not the mod bus received as a parameter.
        NeoForge.EVENT_BUS.addListener(Pnjs::commandes);
        Ivresse.enregistrer();
        Marchand.enregistrer();
        Acheteur.enregistrer();
    }

    /** Le barman sert un whisky : entre dans la poche, sinon à terre. */
    static void servir(ServerPlayer p, Pnj barman) {
        // Saloon tenu par une bande = le bénéfice finance la bande ; saloon de joueur solo = la banque de
        // la ville, au nom du joueur.
        var saloon = Batiments.en(barman.level(), barman.blockPosition());
        // tenu is true only when the barman stands inside a building of type SALOON that is not
        // libre. If he stands outside one, or in a libre saloon, the player still pays and nothing
        // is credited.
        boolean tenu = saloon != null
                && saloon.type == Batiments.Type.SALOON && !saloon.libre();
        // Fixed price. Compte.format only renders it for messages.
        long prix = 200;
        Compte c = Compte.de(p);
        // Only the wallet is checked, not the bank, and a wallet holding exactly 200 is enough
        // because the test is strict.
        if (c.portefeuille() < prix) {
            p.sendSystemMessage(Component.literal("« Pas d'argent, pas de whisky. » (" + Compte.format(prix) + ")")
                    .withStyle(net.minecraft.ChatFormatting.RED));
            return;
        }
        // 80 % du prix reviennent au propriétaire du saloon (banque de la ville ou trésor de la bande).
        Compte.definir(p, c.avecPortefeuille(c.portefeuille() - prix));
        // A solo saloon pays the town bank on behalf of saloon.joueur, while any other occupied
        // saloon pays the treasury of the gang named in saloon.bande.
        if (tenu && saloon.solo()) {
            var v = saloon.ville();
            // With no town attached to the saloon, nothing is credited.
            if (v != null) {
                // saloon.joueur is parsed as a UUID string, and UUID.fromString throws
                // IllegalArgumentException if it is not one.
                Banque.de(p.level().getServer()).encaisser(java.util.UUID.fromString(saloon.joueur), v.nom(),
                        prix * 80 / 100);
            }
        } else if (tenu) {
            Bandes bandes = Bandes.de(p.level().getServer());
            Bandes.Bande bande = bandes.parNom(saloon.bande);
            // The gang is looked up by name, and if no gang has that name nothing is credited.
            if (bande != null) bandes.crediter(bande, prix * 80 / 100);
        }
        ItemStack verre = new ItemStack(ObjetsWW.WHISKY.get());
        // The stack holds one item, so when add cannot place it the unchanged stack is dropped at
        // the player's feet on the server side.
        if (!p.getInventory().add(verre)) p.drop(verre, false, Prediction.SERVER_ONLY);
        p.sendSystemMessage(Component.literal("Le barman vous sert un whisky (" + Compte.format(prix) + ").")
                .withStyle(net.minecraft.ChatFormatting.GOLD));
    }

    /** Le recruteur propose les métiers : cliquer en choisit un. */
    static void recruter(ServerPlayer p) {
        p.sendSystemMessage(Component.literal("— Bureau d'embauche — choisissez votre métier :")
                .withStyle(net.minecraft.ChatFormatting.GOLD));
        // One line per Metier value, and clicking it makes the client run "/metier choisir <id>"
        // as that player.
        for (fr.garmefen.metier.Metier m : fr.garmefen.metier.Metier.values()) {
            MutableComponent ligne = Component.literal("  [" + m.nom + "]").withStyle(s -> s
                    .withColor(net.minecraft.ChatFormatting.AQUA)
                    .withClickEvent(new ClickEvent.RunCommand("/metier choisir " + m.id()))
                    .withHoverEvent(new HoverEvent.ShowText(Component.literal("Cliquer pour devenir " + m.nom))));
            p.sendSystemMessage(ligne);
        }
        // This line is informational only, since nothing in this method enforces the delay.
        p.sendSystemMessage(Component.literal(
                "Changer de métier n'est possible que toutes les 48 heures, et fait perdre toute la progression.")
                .withStyle(net.minecraft.ChatFormatting.GRAY));
    }

    /** Présent près d'un recruteur ? */
    public static boolean presDUnRecruteur(ServerPlayer p) {
        // inflate grows the player's box by 8 on every axis, so the search volume is a box, not a
        // sphere, and a recruiter diagonally further than 8 blocks can still count.
        return !p.level().getEntitiesOfClass(Pnj.class, p.getBoundingBox().inflate(PORTEE_RECRUTEUR),
                e -> e.role() == Pnj.Role.RECRUTEUR).isEmpty();
    }

    /**
     * Suggestions only propose names from Pnj.PEAUX. A player can still type another word, so each
     * executor checks membership again.
     */
    private static final SuggestionProvider<CommandSourceStack> PEAUX =
            (ctx, b) -> SharedSuggestionProvider.suggest(Pnj.PEAUX, b);

    /**
     * Builds "<lit>" and "<lit> <peau>", both ending in poser. A missing skin is passed as null so
     * the entity keeps its own default, and a null nom, used for the figurant, leaves the entity
     * without a custom name.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> role(String lit,
            Supplier<EntityType<Pnj>> type, String nom) {
        return Commands.literal(lit)
                .executes(ctx -> poser(ctx.getSource(), type.get(), nom, null))
                .then(Commands.argument("peau", StringArgumentType.word()).suggests(PEAUX)
                        .executes(ctx -> poser(ctx.getSource(), type.get(), nom,
                                StringArgumentType.getString(ctx, "peau"))));
    }

    private static void commandes(RegisterCommandsEvent event) {
        com.mojang.brigadier.CommandDispatcher<CommandSourceStack> d = event.getDispatcher();
        // The permission requirement sits on the root literal, so it covers every pnj subcommand
        // below.
        d.register(Commands.literal("wwadmin")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("pnj")
                        .then(role("barman", BARMAN, "Barman"))
                        .then(role("recruteur", RECRUTEUR, "Recruteur"))
                        .then(role("marchand", MARCHAND, "Marchand"))
                        .then(role("acheteur", ACHETEUR, "Acheteur"))
                        .then(role("figurant", FIGURANT, null))
                        // Change la peau des PNJ à portée de 5 blocs du joueur.
                        .then(Commands.literal("peau")
                                .then(Commands.argument("peau", StringArgumentType.word())
                                        .suggests(PEAUX)
                                        .executes(ctx -> {
                                            String peau = StringArgumentType.getString(ctx, "peau");
                                            // An unknown skin returns 0 before any entity is
                                            // touched.
                                            if (!Pnj.PEAUX.contains(peau)) {
                                                ctx.getSource().sendFailure(Component.literal("Peau inconnue."));
                                                return 0;
                                            }
                                            // Throws a command syntax exception when the source is
                                            // not a player, such as the console.
                                            var p = ctx.getSource().getPlayerOrException();
                                            // Every Pnj within 5 blocks is selected, whatever its
                                            // role.
                                            var l = p.level()
                                                    .getEntitiesOfClass(Pnj.class,
                                                            p.getBoundingBox().inflate(5));
                                            l.forEach(e -> e.definirPeau(peau));
                                            ctx.getSource().sendSuccess(() -> Component.literal(
                                                    "Peau « " + peau + " » appliquée à " + l.size() + " PNJ.")
                                                    .withStyle(net.minecraft.ChatFormatting.GREEN), true);
                                            // The count becomes the command result, so it is 0
                                            // when no NPC is nearby.
                                            return l.size();
                                        })))
                        // Retire les PNJ à portée de 5 blocs.
                        .then(Commands.literal("retirer")
                                .executes(ctx -> {
                                    var p = ctx.getSource().getPlayerOrException();
                                    var l = p.level().getEntitiesOfClass(Pnj.class,
                                            p.getBoundingBox().inflate(5));
                                    // discard removes each entity outright, without any death
                                    // handling.
                                    l.forEach(net.minecraft.world.entity.Entity::discard);
                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                            l.size() + " PNJ retiré(s).")
                                            .withStyle(net.minecraft.ChatFormatting.GREEN), true);
                                    return l.size();
                                }))));
    }

    private static int poser(CommandSourceStack src, EntityType<Pnj> type, String nom, String peau)
            throws CommandSyntaxException {
        // The skin is validated before the player is resolved, so an unknown skin fails even from
        // the console.
        if (peau != null && !Pnj.PEAUX.contains(peau)) {
            src.sendFailure(Component.literal("Peau inconnue."));
            return 0;
        }
        var p = src.getPlayerOrException();
        var level = p.level();
        // A barman may only be placed where the player stands inside a SALOON building. Because
        // the entity spawns at that spot, servir later finds the saloon from the barman's own
        // position.
        if (type == BARMAN.get()) {
            var s = Batiments.en(level, p.blockPosition());
            if (s == null || s.type != Batiments.Type.SALOON) {
                src.sendFailure(Component.literal("Un barman se pose dans un saloon : définissez d'abord "
                        + "le bâtiment (/wwadmin batiment creer <nom> saloon)."));
                return 0;
            }
        }
        // create may return null, in which case the command reports nothing and returns 0.
        Pnj e = type.create(level, net.minecraft.world.entity.EntitySpawnReason.COMMAND);
        if (e == null) return 0;
        // The NPC takes the player's position and yaw with a level pitch, and head and body yaw
        // are then set to match, so it faces the way the admin was looking.
        e.snapTo(p.getX(), p.getY(), p.getZ(), p.getYRot(), 0);
        e.setYHeadRot(p.getYRot());
        e.setYBodyRot(p.getYRot());
        // Skin and name are applied before the entity is added to the level.
        if (peau != null) e.definirPeau(peau);
        if (nom != null) {
            e.setCustomName(Component.literal(nom));
            e.setCustomNameVisible(true);
        }
        // Once the entity is added, the success message reads e.peau(), which shows the entity's
        // default when no skin was given.
        level.addFreshEntity(e);
        src.sendSuccess(() -> Component.literal("PNJ posé ici (peau : " + e.peau() + ").")
                .withStyle(net.minecraft.ChatFormatting.GREEN), true);
        // A result of 1 means exactly one NPC was placed.
        return 1;
    }
}
