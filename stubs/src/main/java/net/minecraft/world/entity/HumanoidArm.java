// Stand-in of the game's arms.
package net.minecraft.world.entity;

public enum HumanoidArm { LEFT, RIGHT }
