/*
 * The two corners an admin marks, standing on each in turn, before creating a building with
 * /wwadmin batiment creer: /wwadmin batiment coin 1 and /wwadmin batiment coin 2.
 */
package fr.garmefen.ville;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.jspecify.annotations.Nullable;

/** Sélection des coins d'un bâtiment. */
public final class SelectionBatiment {
    private SelectionBatiment() {}

    private static final Map<UUID, BlockPos[]> COINS = new HashMap<>();

    public static void enregistrer() {
        NeoForge.EVENT_BUS.addListener(SelectionBatiment::commandes);
    }

    /** Les deux coins choisis par le joueur, ou null s'il en manque un. */
    static BlockPos @Nullable [] coins(Player p) {
        BlockPos[] c = COINS.get(p.getUUID());
        return c == null || c[0] == null || c[1] == null ? null : c;
    }

    private static void commandes(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("wwadmin")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("batiment").then(Commands.literal("coin")
                        .then(Commands.argument("n", IntegerArgumentType.integer(1, 2)).executes(ctx -> {
                            var p = ctx.getSource().getPlayerOrException();
                            int n = IntegerArgumentType.getInteger(ctx, "n");
                            BlockPos pos = p.blockPosition();
                            COINS.computeIfAbsent(p.getUUID(), k -> new BlockPos[2])[n - 1] = pos;
                            ctx.getSource().sendSuccess(() -> Component.literal("Coin " + n + " : "
                                    + pos.getX() + " " + pos.getY() + " " + pos.getZ()), false);
                            return 1;
                        })))));
    }
}
