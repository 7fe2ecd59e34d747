// Stand-in of the game's simple particle type; nothing is drawn.
package net.minecraft.core.particles;

public final class SimpleParticleType implements ParticleOptions {
}
