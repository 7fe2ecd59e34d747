// Stand-in of the game's player: name and game mode.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String nom;
    private boolean creatif;

    public Player(Level level, String nom) {
        super(level);
        this.nom = nom;
    }

    public Component getName() {
        return Component.literal(nom);
    }

    public String getScoreboardName() {
        return nom;
    }

    public boolean isCreative() {
        return creatif;
    }

    public void setCreative(boolean creatif) {
        this.creatif = creatif;
    }

    public void sendSystemMessage(Component message) {
    }
}
