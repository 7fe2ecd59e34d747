/*
 * /cheval appeler: brings the nearest tamed horse the player owns, in his level, to his side.
 */
package fr.garmefen.ville;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Commandes des chevaux. */
final class CommandesCheval {
    private CommandesCheval() {}

    /**
     * Registers /cheval appeler with no permission requirement. The command only finds horses
     * owned by the calling player.
     */
    static void enregistrer(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("cheval").then(Commands.literal("appeler").executes(ctx -> {
            var p = ctx.getSource().getPlayerOrException();
            AbstractHorse mien = null;
            // The search box is the player's block inflated by 256 on each side, about 513 blocks
            // across, and covers only the player's current level.
            for (AbstractHorse c : p.level().getEntitiesOfClass(AbstractHorse.class, new AABB(p.blockPosition()).inflate(256)))
                if (c.isTamed() && p.getUUID().equals(c.getOwnerUUID()) && !c.isVehicle()
                        && (mien == null || c.distanceToSqr(p) < mien.distanceToSqr(p))) mien = c;
            if (mien == null) {
                ctx.getSource().sendFailure(Component.literal("Aucun de vos chevaux n'est à portée.").withStyle(ChatFormatting.RED));
                return 0;
            }
            // The horse is placed exactly at the player's coordinates, in the same level, since
            // the search looked in no other level.
            mien.teleportTo(p.getX(), p.getY(), p.getZ());
            ctx.getSource().sendSuccess(() -> Component.literal("Votre cheval arrive.").withStyle(ChatFormatting.GREEN), false);
            return 1;
        })));
    }
}
