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
    private final net.minecraft.world.entity.ai.navigation.PathNavigation navigation = new net.minecraft.world.entity.ai.navigation.PathNavigation(this);

    public net.minecraft.world.entity.ai.navigation.PathNavigation getNavigation() {
        return navigation;
    }
    private boolean persistant;
    protected int xpReward;
    private final java.util.Map<EquipmentSlot, Float> chancesButin = new java.util.EnumMap<>(EquipmentSlot.class);

    public void setDropChance(EquipmentSlot slot, float chance) {
        chancesButin.put(slot, chance);
    }
    private LivingEntity cible;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        // Only three attributes, with follow range at its default of 32; the game builds on the
        // living attributes and sets follow range to 16.
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.FOLLOW_RANGE);
    }

    protected void registerGoals() {
    }

    private net.minecraft.core.BlockPos maison;
    private int rayonMaison = -1;
    private boolean agressif;

    /** The area the mob keeps to: a centre and a radius. */
    public void setHomeTo(net.minecraft.core.BlockPos centre, int rayon) {
        maison = centre;
        rayonMaison = rayon;
    }

    public net.minecraft.core.BlockPos getHomePosition() {
        return maison;
    }

    public void setAggressive(boolean agressif) {
        this.agressif = agressif;
    }

    public boolean isAggressive() {
        return agressif;
    }

    public HumanoidArm getMainArm() {
        // Always the right arm here; the game's mob gives the left arm when it is left-handed.
        return HumanoidArm.RIGHT;
    }

    public LivingEntity getTarget() {
        return cible;
    }

    public void setTarget(LivingEntity cible) {
        this.cible = cible;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!isAlive()) return;
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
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
        // Persistence decides the answer here; the game's method returns true and checks
        // persistence separately before despawning.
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
