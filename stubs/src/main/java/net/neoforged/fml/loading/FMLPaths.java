// Stand-in of the loader's paths: the game's folder is the working directory, and its config
// folder lies in it.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private final String dossier;

    FMLPaths(String dossier) {
        this.dossier = dossier;
    }

    public Path get() {
        return Path.of(System.getProperty("user.dir")).resolve(dossier);
    }
}
