// Stand-in of the game's block entity renderer factory and its context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity, S extends BlockEntityRenderState> {
    BlockEntityRenderer<T, S> create(Context context);

    class Context {
        /**
         * Built fresh here, while the game's context receives the client's own resolver and font.
         */
        private final ItemModelResolver modeles = new ItemModelResolver();
        private final net.minecraft.client.gui.Font police = new net.minecraft.client.gui.Font();

        public net.minecraft.client.gui.Font font() {
            return police;
        }

        public ItemModelResolver itemModelResolver() {
            return modeles;
        }
    }
}
