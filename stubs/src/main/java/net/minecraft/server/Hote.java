// Stand-in host example: finds the @Mod classes on the class path, builds each with a mod bus as
// the loader does, posts the registration events, starts a server with an overworld, then reads
// lines on standard input ("<player> <text>"): a text starting with "/" is a command typed in
// chat, a text starting with an action word is that player action (see Actions), any other text
// is chat. Players join on their first line; the player named "admin" is an operator. What players
// are sent is printed. Nothing is rendered.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Hote {

    private Hote() {}

    /** Builds every mod found under the class path's directories, each on its own mod bus. */
    public static List<IEventBus> chargerMods() throws IOException, ReflectiveOperationException, URISyntaxException {
        List<IEventBus> bus = new ArrayList<>();
        List<Class<?>> abonnes = new ArrayList<>();
        ClassLoader chargeur = Thread.currentThread().getContextClassLoader();
        List<Path> chemins = new ArrayList<>();
        for (String entree : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) chemins.add(Path.of(entree));
        if (chargeur instanceof java.net.URLClassLoader u) {
            for (java.net.URL url : u.getURLs()) chemins.add(Path.of(url.toURI()));
        }
        for (Path racine : chemins) {
            if (!Files.isDirectory(racine)) continue;
            try (Stream<Path> fichiers = Files.walk(racine)) {
                for (Path f : fichiers.filter(p -> p.toString().endsWith(".class")).toList()) {
                    String nom = racine.relativize(f).toString().replace(java.io.File.separatorChar, '.');
                    nom = nom.substring(0, nom.length() - ".class".length());
                    if (nom.startsWith("net.minecraft.") || nom.startsWith("net.neoforged.")) continue;
                    // Mixin classes are applied to their targets and never loaded themselves.
                    final String classe = nom;
                    if (net.neoforged.fml.loading.ServiceMixin.PAQUETS.stream().anyMatch(classe::startsWith)) continue;
                    Class<?> c = Class.forName(nom, false, chargeur);
                    var abonne = c.getAnnotation(net.neoforged.fml.common.EventBusSubscriber.class);
                    // The host is both the server and each player's client, so client subscribers load too.
                    if (abonne != null && java.util.Arrays.asList(abonne.value()).contains(net.neoforged.api.distmarker.Dist.CLIENT))
                        abonnes.add(c);
                    if (c.isAnnotationPresent(Mod.class)) {
                        IEventBus modBus = BusBuilder.builder().build();
                        c.getConstructor(IEventBus.class).newInstance(modBus);
                        bus.add(modBus);
                    }
                }
            }
        }
        // The subscribers' events here are all mod-bus events, so they join the mod's bus.
        for (Class<?> c : abonnes) bus.get(0).register(c);
        return bus;
    }

    /** Loads the mods, posts their registrations and starts a server with its commands. */
    public static MinecraftServer demarrer() throws Exception {
        // The game's own content is made first, as its bootstrap does.
        java.util.Objects.requireNonNull(net.minecraft.world.item.Items.AIR);
        java.util.Objects.requireNonNull(net.minecraft.world.entity.EntityType.PLAYER);
        List<IEventBus> mods = chargerMods();
        // Blocks, then items, then the rest, as the loader orders the registries.
        List<ResourceKey<? extends Registry<?>>> cles = new ArrayList<>(DeferredRegister.CLES);
        cles.sort(java.util.Comparator.comparingInt(c -> c.equals(Registries.BLOCK) ? 0 : c.equals(Registries.ITEM) ? 1 : 2));
        for (var cle : cles) {
            for (IEventBus b : mods) b.post(new RegisterEvent(cle));
        }
        for (IEventBus b : mods) b.post(new net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent());
        for (IEventBus b : mods) b.post(new net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent());
        for (IEventBus b : mods) b.post(new net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent());
        // The client side's model layers, then its renderers, which bake them.
        for (IEventBus b : mods) b.post(new net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterLayerDefinitions());
        for (IEventBus b : mods) b.post(new net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers());
        var onglets = net.minecraft.core.registries.BuiltInRegistries.de(net.minecraft.core.registries.Registries.CREATIVE_MODE_TAB);
        for (var onglet : onglets)
            for (IEventBus b : mods) b.post(new net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent(
                    net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.CREATIVE_MODE_TAB, onglets.getKey(onglet)), onglet));
        MinecraftServer serveur = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(serveur.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(serveur));
        System.out.println("[hote] serveur demarre, mods charges : " + mods.size());
        return serveur;
    }

    /** The named player, joining on first use (with what was saved of him if he played before). */
    public static ServerPlayer joueur(MinecraftServer serveur, String nom) {
        for (ServerPlayer p : serveur.joueurs()) {
            if (p.getScoreboardName().equals(nom)) return p;
        }
        ServerPlayer p = serveur.reconnecter(nom);
        if (p == null) p = new ServerPlayer(serveur, serveur.overworld(), nom);
        if (nom.equals("admin")) p.setPermissionLevel(4);
        serveur.joueurs().add(p);
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    /** Plays one input line. */
    public static void jouer(MinecraftServer serveur, String ligne) {
        String[] mots = ligne.strip().split(" ", 2);
        ServerPlayer p = joueur(serveur, mots[0]);
        String texte = mots.length > 1 ? mots[1] : "";
        if (texte.startsWith("/")) {
            serveur.getCommands().performPrefixedCommand(new CommandSourceStack(serveur, p), texte);
        } else if ((texte.isEmpty() || !(Actions.jouer(serveur, p, texte.split(" +")) || ActionsClient.jouer(p, texte)))
                && !NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.ServerChatEvent(p, texte)).isCanceled()) {
            // The name is shown with the player's team prefix, as the game shows it.
            var equipe = serveur.getScoreboard().getPlayersTeam(p.getScoreboardName());
            System.out.println("[chat] <" + (equipe == null ? "" : equipe.getPlayerPrefix().getString()) + mots[0] + "> " + texte);
        }
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer serveur = demarrer();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // "stop", as on the game's console, ends the host (Maven's exec plugin does not pass on the
        // end of the input).
        for (String ligne; (ligne = in.readLine()) != null && !ligne.strip().equals("stop"); ) {
            if (ligne.isBlank()) continue;
            try {
                jouer(serveur, ligne);
            } catch (RuntimeException e) {
                System.out.println("[hote] ligne illisible : " + (e instanceof IllegalArgumentException ? e.getMessage() : e));
            }
        }
    }
}
