/*
 * Provides an invisible, collision-free seat entity that holds one player at a poker table.
 * installer scans the bottom-half stairs within two blocks of a table and scores each free one by
 * distance and orientation. It hands the best one to asseoir, which spawns a Chaise centred on
 * that stair, turns it toward the table and makes the player ride it. On each server tick the seat
 * removes itself once it has no rider or its block stops being such a stair. The seat saves no
 * data, takes no damage and cannot be targeted.
 */
package fr.garmefen.poker;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Siège de table de poker : monture créée sur un escalier près de la table et
 * détruite dès que le joueur se lève ou que l'escalier disparaît.
 * {@link #noPhysics} : pas de collision.
 */
public class Chaise extends Entity {

    public Chaise(EntityType<? extends Chaise> type, Level level) {
        super(type, level);
        // Without physics the seat neither collides with nor is pushed out of the stair block it
        // sits inside.
        this.noPhysics = true;
    }

    // ---------------------------------------------------------------
    // Ancrage
    // ---------------------------------------------------------------

    /** L'ancre de chaise est un escalier en demi-hauteur basse. */
    static boolean escalier(Level level, BlockPos pos) {
        BlockState s = level.getBlockState(pos);
        // Only bottom-half stairs count; an upside-down stair is rejected.
        return s.getBlock() instanceof StairBlock && s.getValue(StairBlock.HALF) == Half.BOTTOM;
    }

    /** Première table de poker dans un rayon 2x1x2 autour de l'escalier. */
    static @Nullable BlockPos tableProche(Level level, BlockPos escalier) {
        // betweenClosed reuses one mutable position while iterating, hence the immutable copy. The
        // first match in scan order wins.
        for (BlockPos q : BlockPos.betweenClosed(escalier.offset(-2, -1, -2), escalier.offset(2, 1, 2)))
            if (level.getBlockState(q).getBlock() instanceof TablePokerBlock) return q.immutable();
        return null;
    }

    /** Place libre : aucune chaise n'est déjà ancrée à cet escalier. */
    static boolean libre(Level level, BlockPos escalier) {
        // Any Chaise whose box touches this block's cube counts as occupying it.
        return level.getEntitiesOfClass(Chaise.class, new AABB(escalier)).isEmpty();
    }

    /** Fait asseoir {@code p} sur l'escalier donné, tourné vers la table. */
    static boolean asseoir(ServerLevel level, BlockPos escalier, BlockPos table, ServerPlayer p) {
        if (!libre(level, escalier)) return false;
        Chaise c = Registres.CHAISE.get().create(level, EntitySpawnReason.EVENT);
        if (c == null) return false;
        // Angle vers la table depuis le siège.
        float lacet = (float) Math.toDegrees(Math.atan2(
                -(table.getX() - escalier.getX()), table.getZ() - escalier.getZ()));
        // The yaw from atan2(-dx, dz) follows Minecraft's convention that 0 faces +Z. A table one
        // block east (dx = 1, dz = 0) gives -90°, which faces +X. The seat is placed at the
        // block's centre, a quarter block up.
        c.snapTo(escalier.getX() + 0.5, escalier.getY() + 0.25, escalier.getZ() + 0.5, lacet, 0);
        level.addFreshEntity(c);
        // Riding is forced. If the player still cannot mount, the fresh seat is discarded at once
        // rather than left empty until its next tick.
        if (!p.startRiding(c, true, true)) { c.discard(); return false; }
        // The body and head get the same yaw as the seat, so the player faces the table on sitting
        // down.
        p.setYRot(lacet);
        p.setYHeadRot(lacet);
        return true;
    }

    /**
     * Installe {@code p} sur la chaise libre la plus adaptée autour de la table
     * (rayon 2x1x2) : de préférence l'escalier proche et orienté vers la table.
     */
    static void installer(ServerLevel level, BlockPos table, ServerPlayer p) {
        // A player already seated is not moved to another seat.
        if (p.getVehicle() instanceof Chaise) return; // déjà installé
        BlockPos mieux = null;
        double note = Double.MAX_VALUE;
        for (BlockPos q : BlockPos.betweenClosed(table.offset(-2, -1, -2), table.offset(2, 1, 2))) {
            if (!escalier(level, q) || !libre(level, q)) continue;
            BlockState s = level.getBlockState(q);
            Direction dos = s.getValue(StairBlock.FACING);
            // Le dos de l'escalier doit regarder à l'opposé de la table, sinon forte pénalité.
            boolean bienTourne = (table.getX() - q.getX()) == -dos.getStepX() * Math.abs(table.getX() - q.getX())
                    && (table.getZ() - q.getZ()) == -dos.getStepZ() * Math.abs(table.getZ() - q.getZ());
            // bienTourne holds only when the table lies straight along the side opposite FACING.
            // For a stair facing north (stepZ = -1), the table needs the same x and a greater z.
            // The score is the squared distance to the table, plus 100 if badly turned, plus a
            // hundredth of the player's squared distance as a tie-break. So a well-turned stair 2
            // blocks away (4) beats a badly turned one 1 block away (101).
            double n = q.distSqr(table) + (bienTourne ? 0 : 100) + p.blockPosition().distSqr(q) * 0.01;
            if (n < note) { note = n; mieux = q.immutable(); }
        }
        // If no free bottom-half stair is in range, the player is not seated.
        if (mieux != null) asseoir(level, mieux, table, p);
    }

    // ---------------------------------------------------------------
    // Cycle de vie
    // ---------------------------------------------------------------

    @Override
    public void tick() {
        super.tick();
        // Removal is decided only on the server.
        if (level().isClientSide()) return;
        // Se lever (personne à bord) ou casser l'escalier détruit le siège.
        if (getPassengers().isEmpty() || !escalier(level(), blockPosition())) discard();
    }

    // ---------------------------------------------------------------
    // Siège invisible
    // ---------------------------------------------------------------

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    /**
     * No extra state is written or read, so a reloaded seat is a bare entity that the tick check
     * removes if nobody rides it.
     */
    @Override
    protected void readAdditionalSaveData(ValueInput in) {}

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {}

    /** Un seul passager par siège. */
    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // Refuses any second rider.
        return getPassengers().isEmpty();
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
        // The rider sits 0.3 above the seat's origin, which is itself a quarter block above the
        // stair's base.
        return new Vec3(0, 0.3, 0);
    }

    @Override
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        // The rider steps off 0.6 blocks ahead along the seat's yaw, which points at the table,
        // and 0.6 above the seat.
        Vec3 devant = position().add(Vec3.directionFromRotation(0, getYRot()).scale(0.6));
        return new Vec3(devant.x, getY() + 0.6, devant.z);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Returning false ignores every hit, so attacks never break the seat.
        return false;
    }

    @Override
    public boolean isPickable() {
        // The crosshair ray ignores the seat.
        return false;
    }
}
