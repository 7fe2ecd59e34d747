/*
 * Mixin invoker: casting a Display.BlockDisplay to this interface lets callers reach its private
 * setBlockState through ww$bloc.
 */
package fr.garmefen.mixin;

import net.minecraft.world.entity.Display;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Expose le changement de bloc d'un {@code Display.BlockDisplay} (méthode privée du
 * vanilla).
 */
@Mixin(Display.BlockDisplay.class)
public interface BlockDisplayAcces {

    @Invoker("setBlockState")
    void ww$bloc(BlockState etat);
}
