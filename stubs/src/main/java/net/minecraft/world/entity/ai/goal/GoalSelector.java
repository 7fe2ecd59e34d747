// Stand-in of the game's goal list of a mob: each tick the first goal by priority that may run
// does.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private record Entree(int priorite, Goal but) {
    }

    private final List<Entree> buts = new ArrayList<>();

    public void addGoal(int priorite, Goal but) {
        buts.add(new Entree(priorite, but));
        buts.sort(Comparator.comparingInt(Entree::priorite));
    }

    public void tick() {
        for (Entree e : buts) {
            if (e.but().canUse()) {
                e.but().tick();
                return;
            }
        }
    }
}
