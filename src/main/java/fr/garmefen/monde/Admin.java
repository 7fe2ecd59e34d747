/*
 * Players an operator has exempted from the town and map protections, until the server stops;
 * toggled with /wwadmin exempte. /wwadmin regles recharger re-reads the rules file.
 */
package fr.garmefen.monde;

import com.mojang.brigadier.Command;

import fr.garmefen.regle.Regles;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Exemptions des protections. */
public final class Admin {
    private Admin() {}

    /**
     * Held in memory only, so every exemption is gone once the server restarts.
     */
    private static final Set<UUID> EXEMPTES = new HashSet<>();

    public static boolean exempte(Player p) {
        return EXEMPTES.contains(p.getUUID());
    }

    public static void enregistrer(RegisterCommandsEvent event) {
        // Every subcommand needs the gamemaster permission level.
        event.getDispatcher().register(Commands.literal("wwadmin")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("exempte").executes(ctx -> {
                    var p = ctx.getSource().getPlayerOrException();
                    // Toggle: add is true for a new UUID, so oui is true and the player is exempt.
                    // For a UUID already in the set, add is false, remove runs and returns true,
                    // so oui becomes false and the exemption is lifted.
                    boolean oui = EXEMPTES.add(p.getUUID()) || !EXEMPTES.remove(p.getUUID());
                    ctx.getSource().sendSuccess(() -> Component.literal(oui
                            ? "Protections ignorées pour vous." : "Protections rétablies pour vous."), false);
                    return Command.SINGLE_SUCCESS;
                }))
                .then(Commands.literal("regles").then(Commands.literal("recharger").executes(ctx -> {
                    // recharger gives null on success or an error text. On error the rules already
                    // loaded stay in force.
                    String erreur = Regles.recharger();
                    if (erreur != null) {
                        ctx.getSource().sendFailure(Component.literal("Règles refusées, celles en vigueur restent : " + erreur));
                        return 0;
                    }
                    // true also echoes the reload to other operators.
                    ctx.getSource().sendSuccess(() -> Component.literal("Règles rechargées depuis " + Regles.FICHIER + "."), true);
                    return Command.SINGLE_SUCCESS;
                }))));
    }
}
