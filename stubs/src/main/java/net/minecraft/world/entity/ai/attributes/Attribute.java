// Stand-in of the game's entity attribute: a default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaut;

    public Attribute(double defaut) {
        this.defaut = defaut;
    }

    public double getDefaultValue() {
        return defaut;
    }
}
