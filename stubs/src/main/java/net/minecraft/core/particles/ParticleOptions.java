// Stand-in of the game's particle options; nothing is drawn.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
