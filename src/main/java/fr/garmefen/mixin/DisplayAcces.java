/*
 * Mixin invoker: casting any Display entity to this interface exposes its private transformation
 * setter and the interpolation duration and delay setters, both in ticks, so callers can set a new
 * transformation and how it animates.
 */
package fr.garmefen.mixin;

import com.mojang.math.Transformation;

import net.minecraft.world.entity.Display;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Expose la transformation d'un {@code Display} et son interpolation
 * (méthodes privées du vanilla).
 */
@Mixin(Display.class)
public interface DisplayAcces {

    @Invoker("setTransformation")
    void ww$transformation(Transformation transformation);

    @Invoker("setTransformationInterpolationDuration")
    void ww$dureeInterpolation(int ticks);

    @Invoker("setTransformationInterpolationDelay")
    void ww$delaiInterpolation(int ticks);
}
