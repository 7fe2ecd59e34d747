// Stand-in of the game's mob: a living entity with goals, which may answer a player's interaction.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private boolean persistant;
    private LivingEntity cible;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.FOLLOW_RANGE);
    }

    protected void registerGoals() {
    }

    public LivingEntity getTarget() {
        return cible;
    }

    public void setTarget(LivingEntity cible) {
        this.cible = cible;
    }

    @Override
    public void tick() {
        super.tick();
        if (!isAlive()) return;
        targetSelector.tick();
        goalSelector.tick();
    }

    /** Last setup of a mob that enters the world (naturally, by command, in a group...). */
    public SpawnGroupData finalizeSpawn(net.minecraft.world.level.ServerLevelAccessor level,
            net.minecraft.world.DifficultyInstance difficulte, EntitySpawnReason raison, SpawnGroupData donnees) {
        return donnees;
    }

    public void setPersistenceRequired() {
        persistant = true;
    }

    public boolean removeWhenFarAway(double distSqr) {
        return !persistant;
    }

    /** A player's right-click on this mob. */
    public final InteractionResult interact(Player player, InteractionHand hand) {
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
