// Stand-in of the game's status effect kind.
package net.minecraft.world.effect;

public class MobEffect {
    private final String nom;

    public MobEffect(String nom) {
        this.nom = nom;
    }

    @Override
    public String toString() {
        return nom;
    }
}
