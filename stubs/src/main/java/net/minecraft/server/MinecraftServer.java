// Stand-in of the game's server: its levels, its players, its tick count and its commands.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Commands commands = new Commands();
    private int tickCount;
    private final net.minecraft.world.level.gamerules.GameRules regles = new net.minecraft.world.level.gamerules.GameRules();

    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public int getTickCount() {
        return tickCount;
    }

    public void tickServer() {
        tickCount++;
    }

    /** Runs the task on the server thread, which in the host is the caller's. */
    public void execute(Runnable tache) {
        tache.run();
    }

    private final net.minecraft.world.scores.Scoreboard scoreboard = new net.minecraft.world.scores.Scoreboard();

    public net.minecraft.world.scores.Scoreboard getScoreboard() {
        return scoreboard;
    }

    public List<ServerPlayer> joueurs() {
        return players;
    }

    public net.minecraft.server.players.PlayerList getPlayerList() {
        return new net.minecraft.server.players.PlayerList(players);
    }

    public net.minecraft.world.level.gamerules.GameRules getGameRules() {
        return regles;
    }

    public Commands getCommands() {
        return commands;
    }
}
