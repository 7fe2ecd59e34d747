// Stand-in of the game's scoreboard team: its name, colour, name prefix and members.
package net.minecraft.world.scores;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.network.chat.Component;

public class PlayerTeam {
    private final String nom;
    private Optional<TeamColor> couleur = Optional.empty();
    private Component prefixe = Component.literal("");
    final Set<String> membres = new LinkedHashSet<>();

    PlayerTeam(String nom) {
        this.nom = nom;
    }

    public String getName() {
        return nom;
    }

    public void setColor(Optional<TeamColor> couleur) {
        this.couleur = couleur;
    }

    public void setPlayerPrefix(Component prefixe) {
        // Keeps a null as given; the game's team stores an empty prefix instead.
        this.prefixe = prefixe;
    }

    public Component getPlayerPrefix() {
        return prefixe;
    }

    public Set<String> getPlayers() {
        return membres;
    }
}
