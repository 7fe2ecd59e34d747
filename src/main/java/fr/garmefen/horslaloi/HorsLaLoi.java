/*
 * Defines a hostile gunman that spawns with a random firearm and one of three tint variants, hunts
 * players and shoots them from range through Tir. The variant is kept in synced entity data, saved
 * and loaded under "Variante", and always reduced to 0, 1 or 2. finalizeSpawn arms the mob and
 * picks its variant; RangedAttackGoal then drives performRangedAttack, which only fires with a
 * firearm in the main hand and within that weapon's range. Every 40 ticks on the server, it
 * removes itself when it stands in a town without the raider tag, or when HorsLaLois says it
 * should vanish.
 */
package fr.garmefen.horslaloi;

import fr.garmefen.arme.ArmeFeu;
import fr.garmefen.arme.ArmeFeuItem;
import fr.garmefen.arme.ArmesWW;
import fr.garmefen.arme.SansTirAmi;
import fr.garmefen.arme.Tir;

import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Hors-la-loi générique : bandit armé d'une arme à feu tirée au hasard, qui
 * attaque le joueur à distance.
 */
public class HorsLaLoi extends Monster implements RangedAttackMob, SansTirAmi {

    /**
     * Passed to Tir.tirerSur as the last argument of every shot this mob fires.
     */
    private static final float DEGATS_PNJ = 0.7f;

    // Nombre de variantes (teintes).
    public static final int VARIANTES = 3;
    /**
     * Registered against this class; its default value is set in defineSynchedData.
     */
    private static final EntityDataAccessor<Integer> VARIANTE =
            SynchedEntityData.defineId(HorsLaLoi.class, EntityDataSerializers.INT);

    public HorsLaLoi(EntityType<? extends HorsLaLoi> type, Level world) {
        super(type, world);
        // Experience dropped when a player kills it.
        this.xpReward = 8;
    }

    // --- Variante (teinte) ---

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder b) {
        super.defineSynchedData(b);
        // Stays 0 until finalizeSpawn or a save load sets a variant.
        b.define(VARIANTE, 0);
    }

    public int variante() {
        // floorMod keeps the result in 0..2 even for negative stored values: floorMod(-1, 3) = 2.
        return Math.floorMod(this.entityData.get(VARIANTE), VARIANTES);
    }

    public void definirVariante(int v) {
        // Stored already reduced, so 7 is kept as 1.
        this.entityData.set(VARIANTE, Math.floorMod(v, VARIANTES));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        // Saves the reduced value, so a reload restores the same tint.
        out.putInt("Variante", variante());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        // A save without the key falls back to variant 0.
        definirVariante(in.getIntOr("Variante", 0));
    }

    public static AttributeSupplier.Builder attributs() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.28)
                .add(Attributes.FOLLOW_RANGE, 40.0)
                .add(Attributes.ARMOR, 2.0)
                .add(Attributes.ATTACK_DAMAGE, 3.0);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new FloatGoal(this));
        // Attacks every 30 to 55 ticks within 14 blocks; performRangedAttack can still refuse when
        // the weapon's own range is shorter.
        goalSelector.addGoal(2, new RangedAttackGoal(this, 1.0, 30, 55, 14.0f));
        // Walks back toward its restricted area when one is set.
        goalSelector.addGoal(4, new net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal(this, 1.0));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 12.0f));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        // setAlertOthers makes nearby mobs of the same kind take the attacker as their target too.
        targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
        // true requires the player to be visible before it becomes a target.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
            EntitySpawnReason reason, SpawnGroupData data) {
        SpawnGroupData r = super.finalizeSpawn(level, difficulty, reason, data);
        // Replaces whatever the base spawn logic put in the main hand.
        armer(level.getRandom());
        // nextInt(VARIANTES) yields 0, 1 or 2.
        definirVariante(level.getRandom().nextInt(VARIANTES));
        return r;
    }

    // --- Armement : 55 % de revolvers, 30 % de carabines, 15 % de fusils.

    public void armer(RandomSource random) {
        // One roll picks the weapon class and a second picks uniformly within it; with t = 0.6, a
        // carbine is chosen, then one of five.
        float t = random.nextFloat();
        List<net.neoforged.neoforge.registries.DeferredItem<ArmeFeuItem>> revolvers =
                List.of(ArmesWW.REVOLVER, ArmesWW.REVOLVER_REMINGTON, ArmesWW.SCHOFIELD,
                        ArmesWW.COLT_NAVY, ArmesWW.COLT_LIGHTNING);
        List<net.neoforged.neoforge.registries.DeferredItem<ArmeFeuItem>> carabines =
                List.of(ArmesWW.CARABINE_1866, ArmesWW.CARABINE_LEVIER, ArmesWW.SPENCER,
                        ArmesWW.HENRY, ArmesWW.WINCHESTER_1876);
        List<net.neoforged.neoforge.registries.DeferredItem<ArmeFeuItem>> fusils =
                List.of(ArmesWW.FUSIL_CHASSE, ArmesWW.CANON_SCIE, ArmesWW.FUSIL_POMPE);
        // Below 0.55 gives revolvers (55%), from 0.55 to 0.85 carbines (30%), and the rest
        // shotguns (15%).
        List<net.neoforged.neoforge.registries.DeferredItem<ArmeFeuItem>> liste =
                t < 0.55f ? revolvers : (t < 0.85f ? carabines : fusils);
        // get() resolves the deferred item, so this only works once items are registered.
        setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(liste.get(random.nextInt(liste.size())).get()));
        // The gun never drops; the only weapon-related loot is the rare ammunition below.
        setDropChance(EquipmentSlot.MAINHAND, 0f);
    }

    private ArmeFeuItem arme() {
        // Null when the main hand holds anything other than a firearm item, which disables
        // shooting and ammo drops.
        return getMainHandItem().getItem() instanceof ArmeFeuItem a ? a : null;
    }

    @Override
    public void performRangedAttack(LivingEntity cible, float puissance) {
        ArmeFeuItem a = arme();
        // Does nothing on the client or without a firearm.
        if (a == null || !(level() instanceof ServerLevel sl)) return;
        // The distance also widens the spread: at 10 blocks it is 0.05 + 0.03 = 0.08.
        double d = distanceTo(cible);
        // Beyond the weapon's portee, the attack is skipped and no shot is fired.
        if (d > a.arme.portee) return; // refuse de tirer hors de portée
        // La dispersion croît avec la distance.
        Tir.tirerSur(sl, this, a.arme, cible, 0.05 + d * 0.003, DEGATS_PNJ);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (level().isClientSide()) return;
        // The aggressive flag simply follows whether a target is held.
        setAggressive(getTarget() != null);
        // The removal checks run only every 40 ticks, at tick 40, 80 and so on.
        if (tickCount % 40 == 0 && level() instanceof ServerLevel sl) {
            // Seul un raideur (tag) peut rester en ville ; tout autre hors-la-loi en ville disparaît.
            if (!this.entityTags().contains(HorsLaLois.RAIDEUR)
                    && fr.garmefen.monde.Villes.estEnVille(sl, this.blockPosition())) {
                // discard removes the mob without death or loot, and the return skips the second
                // check.
                this.discard();
                return;
            }
            // Whether the mob must vanish outside towns is decided by HorsLaLois.
            if (HorsLaLois.doitDisparaitre(sl, this)) {
                this.discard();
            }
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, net.minecraft.world.damagesource.DamageSource source, boolean killedByPlayer) {
        super.dropCustomDeathLoot(level, source, killedByPlayer);
        ArmeFeuItem a = arme();
        // Only on a player kill with a firearm held: a 1.5% chance to drop one stack of that
        // weapon's ammunition.
        if (a != null && killedByPlayer && this.random.nextFloat() < 0.015f) {
            this.spawnAtLocation(level, new ItemStack(a.munition()));
        }
    }

    /**
     * Returns null when no firearm is held.
     */
    public ArmeFeu armeFeu() {
        ArmeFeuItem a = arme();
        return a == null ? null : a.arme;
    }
}
