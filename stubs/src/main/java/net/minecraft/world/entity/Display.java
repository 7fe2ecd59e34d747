// Stand-in of the game's display entities: an entity that only shows something (a block here),
// moved by its transformation, with the interpolation the client animates it by. Its setters are
// private, as in the game; nothing is drawn.
package net.minecraft.world.entity;

import com.mojang.math.Transformation;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Display extends Entity {
    private Transformation transformation = new Transformation(null, null, null, null);
    private int dureeInterpolation, delaiInterpolation;

    protected Display(EntityType<?> type, Level level) {
        super(type, level);
    }

    private void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    private void setTransformationInterpolationDuration(int ticks) {
        dureeInterpolation = ticks;
    }

    private void setTransformationInterpolationDelay(int ticks) {
        delaiInterpolation = ticks;
    }

    public static class BlockDisplay extends Display {
        private BlockState etat = Blocks.AIR.defaultBlockState();

        public BlockDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        private void setBlockState(BlockState etat) {
            this.etat = etat;
        }
    }
}
