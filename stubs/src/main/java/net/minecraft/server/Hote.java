// Stand-in host example: finds the @Mod classes on the class path, builds each with a mod bus as
// the loader does, then reads lines on standard input ("<player> <text>"). Nothing is rendered.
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

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

public final class Hote {

    private Hote() {}

    /** Builds every mod found under the class path's directories, on one mod bus each. */
    public static List<Object> chargerMods() throws IOException, ReflectiveOperationException, URISyntaxException {
        List<Object> mods = new ArrayList<>();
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
                    Class<?> c = Class.forName(nom, false, chargeur);
                    if (c.isAnnotationPresent(Mod.class)) {
                        IEventBus modBus = BusBuilder.builder().build();
                        mods.add(c.getConstructor(IEventBus.class).newInstance(modBus));
                    }
                }
            }
        }
        return mods;
    }

    public static void main(String[] args) throws Exception {
        List<Object> mods = chargerMods();
        System.out.println("[hote] serveur demarre, mods charges : " + mods.size());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String ligne; (ligne = in.readLine()) != null; ) {
            ligne = ligne.strip();
            if (ligne.isEmpty()) continue;
            String[] mots = ligne.split(" ", 2);
            String texte = mots.length > 1 ? mots[1] : "";
            if (texte.startsWith("/")) {
                System.out.println("[" + mots[0] + "] Commande inconnue : " + texte);
            } else {
                System.out.println("[chat] <" + mots[0] + "> " + texte);
            }
        }
    }
}
