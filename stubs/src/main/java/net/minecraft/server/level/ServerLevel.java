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
        return 0;
    }
}
