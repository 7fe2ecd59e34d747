// Stand-in of the game's rules: named values kept by the server.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final GameRule<Boolean> WATER_SOURCE_CONVERSION = new GameRule<>("water_source_conversion", true);

    /** The rules by name, as the /gamerule command reads them. */
    public static final Map<String, GameRule<?>> PAR_NOM = Map.of(WATER_SOURCE_CONVERSION.nom(), WATER_SOURCE_CONVERSION);

    private final Map<GameRule<?>, Object> valeurs = new HashMap<>();

    public <T> void set(GameRule<T> rule, T value, MinecraftServer server) {
        valeurs.put(rule, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) {
        return (T) valeurs.getOrDefault(rule, rule.defaut());
    }

    public record GameRule<T>(String nom, T defaut) {
    }
}
