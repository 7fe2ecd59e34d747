// Stand-in of the game's server: its levels, its players and their saved data, its tick count and
// its commands.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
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
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
        // The game's own /gamerule <rule>, which tells an operator the rule's value.
        commands.getDispatcher().register(Commands.literal("gamerule").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("regle", com.mojang.brigadier.arguments.StringArgumentType.word()).executes(ctx -> {
                    var regle = net.minecraft.world.level.gamerules.GameRules.PAR_NOM.get(com.mojang.brigadier.arguments.StringArgumentType.getString(ctx, "regle"));
                    if (regle == null) {
                        ctx.getSource().sendFailure(net.minecraft.network.chat.Component.literal("Unknown game rule"));
                        return 0;
                    }
                    ctx.getSource().sendSuccess(() -> net.minecraft.network.chat.Component.literal(
                            "Gamerule " + regle.nom() + " is currently set to: " + regles.get(regle)), false);
                    return 1;
                })));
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

    /** Players who logged out, by name: the world keeps all their data for their next login. */
    private final Map<String, ServerPlayer> partis = new HashMap<>();

    /** The player logs out; his data stays with the world. */
    public void deconnecter(ServerPlayer p) {
        players.remove(p);
        partis.put(p.getScoreboardName(), p);
    }

    /** The player of this name as he logged out, or null if he never played. */
    public ServerPlayer reconnecter(String nom) {
        return partis.remove(nom);
    }

    /** The dead player back, as the game respawns him: a new player of the same name, UUID and id
     * at the world spawn, keeping his game mode and the attachments copied on death. */
    public ServerPlayer reapparaitre(ServerPlayer mort) {
        ServerPlayer p = new ServerPlayer(this, overworld(), mort.getScoreboardName());
        p.setUUID(mort.getUUID());
        p.setId(mort.getId());
        p.setPermissionLevel(mort.permissionLevel());
        p.setCreative(mort.isCreative());
        mort.copierALaMort(p);
        players.set(players.indexOf(mort), p);
        return p;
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
