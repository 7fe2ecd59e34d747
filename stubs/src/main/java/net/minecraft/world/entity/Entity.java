// Stand-in of the game's entity: its type, level, position, id, age, riders and attachments;
// nothing is drawn.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public class Entity extends AttachmentHolder {
    private static int prochainId;
    private int id = prochainId++;
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private UUID uuid = UUID.randomUUID();
    private boolean removed;
    public int tickCount;
    /** Set when the motion must be sent to the client, the entity's own player included. */
    public boolean hurtMarked;
    private Vec3 mouvement = new Vec3(0, 0, 0);
    private final net.minecraft.nbt.CompoundTag donneesPersistantes = new net.minecraft.nbt.CompoundTag();
    protected final net.minecraft.network.syncher.SynchedEntityData entityData = new net.minecraft.network.syncher.SynchedEntityData();
    private net.minecraft.network.chat.Component nomPropre;
    private boolean nomVisible, invulnerable;
    /** No collision with blocks. */
    public boolean noPhysics;
    private float yRot, yHeadRot, xRot;
    protected final RandomSource random = RandomSource.create();
    private final List<Entity> passagers = new ArrayList<>();
    private Entity monture;
    /** The weapon this projectile was fired from (set by whoever fires it). */
    public ItemStack arme;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        defineSynchedData(new net.minecraft.network.syncher.SynchedEntityData.Builder(entityData));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setCustomName(net.minecraft.network.chat.Component nom) {
        nomPropre = nom;
    }

    public net.minecraft.network.chat.Component getCustomName() {
        return nomPropre;
    }

    public boolean hasCustomName() {
        return nomPropre != null;
    }

    public void setCustomNameVisible(boolean visible) {
        nomVisible = visible;
    }

    public void setPermanentlyInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    private final java.util.Set<String> etiquettes = new java.util.HashSet<>();

    public java.util.Set<String> entityTags() {
        return etiquettes;
    }

    public boolean addTag(String etiquette) {
        return etiquettes.add(etiquette);
    }

    /** Drops the stack as an item entity where this entity stands. */
    public net.minecraft.world.entity.item.ItemEntity spawnAtLocation(net.minecraft.server.level.ServerLevel level, ItemStack stack) {
        // No empty-stack check or pickup delay here; the game returns null for an empty stack and
        // sets the default pickup delay.
        var e = new net.minecraft.world.entity.item.ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(e);
        return e;
    }

    public boolean isCrouching() {
        // Always false; the game checks the crouching pose.
        return false;
    }

    public boolean isPushable() {
        // True for every entity here; the game's base Entity returns false.
        return true;
    }

    /** A box of the type's size standing on the entity's position. */
    public net.minecraft.world.phys.AABB getBoundingBox() {
        double l = type.getWidth() / 2;
        return new net.minecraft.world.phys.AABB(getX() - l, getY(), getZ() - l, getX() + l, getY() + type.getHeight(), getZ() + l);
    }

    public int getBlockX() {
        return blockPosition().getX();
    }

    public int getBlockZ() {
        return blockPosition().getZ();
    }

    public net.minecraft.nbt.CompoundTag getPersistentData() {
        return donneesPersistantes;
    }

    /** Entities stand on the ground in the host. */
    public boolean onGround() {
        return true;
    }

    public Vec3 getLookAngle() {
        return Vec3.directionFromRotation(xRot, yRot);
    }

    public void setDeltaMovement(double x, double y, double z) {
        mouvement = new Vec3(x, y, z);
    }

    public Vec3 getDeltaMovement() {
        return mouvement;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        // Riders move here at once to one block up; the game positions them on each tick from the
        // attachment point.
        for (Entity p : passagers) p.setPos(x, y + 1, z);
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public boolean isInWater() {
        // Only a water block at the feet counts here; the game tracks contact with any water
        // fluid, waterlogged blocks included.
        return level.getBlockState(blockPosition()).is(Blocks.WATER);
    }

    public ItemStack getWeaponItem() {
        return arme;
    }

    public boolean startRiding(Entity vehicule) {
        return startRiding(vehicule, false, true);
    }

    public boolean startRiding(Entity vehicule, boolean force, boolean sendEvent) {
        if (!vehicule.canAddPassenger(this)) return false;
        stopRiding();
        monture = vehicule;
        vehicule.passagers.add(this);
        setPos(vehicule.x, vehicule.y + 1, vehicule.z);
        return true;
    }

    public void stopRiding() {
        Entity m = monture;
        if (m == null) return;
        m.passagers.remove(this);
        monture = null;
        if (this instanceof LivingEntity l) {
            Vec3 v = m.getDismountLocationForPassenger(l);
            setPos(v.x(), v.y(), v.z());
        }
    }

    public boolean isPassenger() {
        return monture != null;
    }

    protected boolean canAddPassenger(Entity passenger) {
        // No limit on riders here; the game's default accepts one only while there is none.
        return true;
    }

    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
        return new Vec3(0, 1, 0);
    }

    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        return position().add(0, 1, 0);
    }

    public double distanceToSqr(double x, double y, double z) {
        return distanceToSqr(new Vec3(x, y, z));
    }

    public double distanceToSqr(Entity e) {
        return distanceToSqr(e.position());
    }

    public boolean isVehicle() {
        return !getPassengers().isEmpty();
    }

    public double distanceToSqr(Vec3 v) {
        return position().distanceToSqr(v);
    }

    public void snapTo(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        // The pitch is ignored here; the game sets it as the x rotation.
        yRot = yaw;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** The first block the look ray meets within this distance, from the eyes (1.62 up). */
    public net.minecraft.world.phys.HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 dir = Vec3.directionFromRotation(xRot, yRot), pos = position().add(new Vec3(0, 1.62, 0));
        BlockPos avant = blockPosition().above();
        // Steps of 0.05 ignoring fluids and partialTick, unlike the game's exact ray trace.
        for (double d = 0; d <= distance; d += 0.05) {
            Vec3 q = pos.add(dir.scale(d));
            BlockPos b = BlockPos.containing(q.x, q.y, q.z);
            if (!level().getBlockState(b).isAir()) {
                for (net.minecraft.core.Direction f : net.minecraft.core.Direction.values())
                    if (b.relative(f).equals(avant)) return new net.minecraft.world.phys.BlockHitResult(q, f, b, false);
                return new net.minecraft.world.phys.BlockHitResult(q, net.minecraft.core.Direction.UP, b, false);
            }
            avant = b;
        }
        // A miss faces UP from the eye's block here; the game uses the end point's block and the
        // look direction.
        return new net.minecraft.world.phys.BlockHitResult(pos.add(dir.scale(distance)), net.minecraft.core.Direction.UP, BlockPos.containing(pos.x, pos.y, pos.z), true);
    }

    /** The horizontal direction the entity faces, from its yaw (south being 0). */
    public net.minecraft.core.Direction getDirection() {
        int quart = Math.floorMod(Math.round(yRot / 90F), 4);
        return new net.minecraft.core.Direction[] {net.minecraft.core.Direction.SOUTH, net.minecraft.core.Direction.WEST,
                net.minecraft.core.Direction.NORTH, net.minecraft.core.Direction.EAST}[quart];
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isPickable() {
        return true;
    }

    public boolean hurtServer(net.minecraft.server.level.ServerLevel level, net.minecraft.world.damagesource.DamageSource source, float amount) {
        return false;
    }

    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
    }

    protected void readAdditionalSaveData(net.minecraft.world.level.storage.ValueInput in) {
    }

    /** The entity as the game saves it and loads it back: a fresh entity of the same type, with
     * the same id, position and saved data, its tags and its attachments. */
    public Entity sauverEtRecharger() {
        var out = new net.minecraft.world.level.storage.ValueOutput();
        addAdditionalSaveData(out);
        out.json.add("Tags", new com.google.gson.Gson().toJsonTree(etiquettes));
        out.json.add("neoforge:attachments", sauverAttachments());
        Entity e = type.create(level);
        if (e == null) return this;
        e.id = id;
        e.uuid = uuid;
        e.setPos(getX(), getY(), getZ());
        e.yRot = yRot;
        e.nomPropre = nomPropre;
        e.readAdditionalSaveData(new net.minecraft.world.level.storage.ValueInput(out.json));
        out.json.getAsJsonArray("Tags").forEach(t -> e.etiquettes.add(t.getAsString()));
        e.chargerAttachments(out.json.getAsJsonObject("neoforge:attachments"));
        return e;
    }

    protected void addAdditionalSaveData(net.minecraft.world.level.storage.ValueOutput out) {
    }

    public Entity getVehicle() {
        return monture;
    }

    public List<Entity> getPassengers() {
        return passagers;
    }

    /** The first rider, who steers. */
    public LivingEntity getControllingPassenger() {
        // The game's default is null, leaving steering to entity types that allow it.
        return !passagers.isEmpty() && passagers.get(0) instanceof LivingEntity l ? l : null;
    }

    public void discard() {
        removed = true;
        stopRiding();
        level.retirer(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    public void tick() {
        tickCount++;
    }
}
