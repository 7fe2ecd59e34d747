/*
 * Shooters that never hit their own side: a ball fired by one passes through any entity that
 * ami accepts, by default any other SansTirAmi (outlaws do not shoot outlaws).
 */
package fr.garmefen.arme;

import net.minecraft.world.entity.Entity;

/** Pas de tir ami. */
public interface SansTirAmi {
    default boolean ami(Entity autre) {
        return autre instanceof SansTirAmi;
    }
}
