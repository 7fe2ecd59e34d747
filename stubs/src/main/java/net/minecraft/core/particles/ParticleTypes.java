// Stand-in of the game's particle types that the mod sends; nothing is drawn.
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {
    }

    public static final SimpleParticleType SPLASH = new SimpleParticleType();
}
