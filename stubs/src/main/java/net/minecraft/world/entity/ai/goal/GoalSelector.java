// Stand-in of the game's goal list of a mob, by priority.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    public final List<Goal> buts = new ArrayList<>();

    public void addGoal(int priorite, Goal but) {
        buts.add(but);
    }
}
