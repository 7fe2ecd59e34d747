// Stand-in of the game's two-block-high plant (tall grass, sunflowers).
package net.minecraft.world.level.block;

public class DoublePlantBlock extends Block {
    public DoublePlantBlock(Properties properties) {
        super(properties);
    }
}
