// Stand-in of the game's server level; particles are sent to no one, since nothing is drawn.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level implements net.minecraft.world.level.ServerLevelAccessor {
    @Override
    public ServerLevel getLevel() {
        return this;
    }

    /** The players in this level. */
    public java.util.List<ServerPlayer> players() {
        return getServer().joueurs().stream().filter(p -> p.level() == this).toList();
    }

    public net.minecraft.world.entity.Entity getEntity(java.util.UUID id) {
        for (var e : entites()) if (e.getUUID().equals(id)) return e;
        for (var p : players()) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public net.minecraft.world.entity.player.Player getNearestPlayer(net.minecraft.world.entity.Entity e, double distance) {
        // A negative distance still limits the search here; in the game it means no limit.
        return plusProche(players(), e, p -> p.distanceToSqr(e) <= distance * distance);
    }

    /** Adds the entity and whoever rides it. */
    public void addFreshEntityWithPassengers(net.minecraft.world.entity.Entity e) {
        addFreshEntity(e);
        for (var p : e.getPassengers()) addFreshEntity(p);
    }

    private final MinecraftServer server;
    private final net.minecraft.world.level.storage.DimensionDataStorage donnees = new net.minecraft.world.level.storage.DimensionDataStorage();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public net.minecraft.world.level.storage.DimensionDataStorage getDataStorage() {
        return donnees;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // Always returns 0; the game's version returns how many players the particles were sent
        // to.
        return 0;
    }
}
