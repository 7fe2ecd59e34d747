// Stand-in of the game's scoreboard: its teams and which team each player is in.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> equipes = new HashMap<>();
    private final Map<String, PlayerTeam> parJoueur = new HashMap<>();

    public PlayerTeam getPlayerTeam(String nom) {
        return equipes.get(nom);
    }

    public PlayerTeam addPlayerTeam(String nom) {
        return equipes.computeIfAbsent(nom, PlayerTeam::new);
    }

    public boolean addPlayerToTeam(String joueur, PlayerTeam equipe) {
        PlayerTeam avant = parJoueur.put(joueur, equipe);
        if (avant != null) avant.membres.remove(joueur);
        return equipe.membres.add(joueur);
    }

    public PlayerTeam getPlayersTeam(String joueur) {
        return parJoueur.get(joueur);
    }

    public void removePlayerFromTeam(String joueur, PlayerTeam equipe) {
        // A player not in this team gives no error here; the game's scoreboard throws
        // IllegalStateException.
        parJoueur.remove(joueur, equipe);
        equipe.membres.remove(joueur);
    }
}
