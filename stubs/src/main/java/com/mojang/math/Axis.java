// Stand-in of the game's rotation axes.
package com.mojang.math;

public enum Axis { XP, YP, ZP }
