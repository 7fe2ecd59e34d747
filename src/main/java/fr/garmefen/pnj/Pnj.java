/*
 * Defines a stationary, persistent NPC whose right-click is handed to the behaviour of its fixed
 * role: serving, recruiting, the merchant counter, the buyer, or nothing. Speed 0, full knockback
 * resistance, no pushing and no despawning keep it in place. Damage is taken only from creative
 * players. A skin identifier is kept in synched entity data, written to and read from the save
 * under "Peau", and a default name tag is applied from the role if none is set.
 */
package fr.garmefen.pnj;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * PNJ figés du saloon : immobiles (vitesse 0, résistance au knockback totale),
 * persistants, immunisés à tout sauf aux coups en créatif ; c'est leur CLIC qui
 * sert. Le rôle répartit le geste — servir (barman), embaucher (recruteur),
 * vendre (marchand), racheter (acheteur), ou rien pour un figurant — et la peau,
 * synchronisée et sauvegardée, est l'un des identifiants de {@link #PEAUX}.
 */
public class Pnj extends PathfinderMob {
    /**
     * The role is fixed when the entity is built and decides both the default skin or name and
     * what a click does.
     */
    public enum Role { BARMAN, RECRUTEUR, MARCHAND, FIGURANT, ACHETEUR }

    /** Identifiants des peaux de PNJ connues. */
    public static final List<String> PEAUX = List.of(
            "marchand", "barman", "recruteur", "fermier", "eleveur",
            "bucheron", "mineur", "chasseur", "forgeron_outils", "forgeron_armes",
            "cuisinier", "sellier_tanneur");

    /** Peau courante (identifiant dans la liste). « marchand » par défaut. */
    private static final EntityDataAccessor<String> PEAU =
            SynchedEntityData.defineId(Pnj.class, EntityDataSerializers.STRING);

    private final Role role;

    public Pnj(EntityType<? extends Pnj> type, Level level, Role role) {
        super(type, level);
        this.role = role;
        // Persistence keeps the entity from despawning. Invulnerability is paired with the
        // hurtServer override below, which lets only creative players damage it.
        this.setPersistenceRequired();       // jamais de despawn
        this.setPermanentlyInvulnerable(true);
        // Peau par défaut selon le rôle ; modifiable via {@link #definirPeau}.
        this.entityData.set(PEAU, peauParDefaut(role));
    }

    /** Peau d'origine selon le rôle. */
    public static String peauParDefaut(Role role) {
        return switch (role) {
            case BARMAN -> "barman";
            case RECRUTEUR -> "recruteur";
            case MARCHAND -> "marchand";
            case FIGURANT -> "fermier";
            case ACHETEUR -> "marchand";
        };
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // This default cannot depend on the role, because role is still unset when this runs. The
        // constructor replaces it right afterwards.
        builder.define(PEAU, "marchand");
    }

    /** Identifiant de la peau courante (ex. {@code "barman"}). */
    public String peau() {
        return this.entityData.get(PEAU);
    }

    /** Change la peau du PNJ (synchronisée avec les joueurs, sauvegardée). */
    public void definirPeau(String peau) {
        // No check against PEAUX is made here. Unknown identifiers are only replaced on load.
        this.entityData.set(PEAU, peau);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putString("Peau", peau());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        // A save without "Peau" and one holding an identifier missing from PEAUX both fall back to
        // the role's default. A FIGURANT, for example, reloads as "fermier".
        String p = in.getStringOr("Peau", peauParDefaut(role));
        // Identifiant inconnu : repli sur le défaut.
        this.definirPeau(PEAUX.contains(p) ? p : peauParDefaut(role));
    }

    /**
     * Nom affiché par défaut au-dessus de la tête selon le rôle ; aucun pour les
     * figurants. Appliqué seulement si le PNJ n'a pas déjà de nom.
     */
    public static String nomParDefaut(Role role) {
        return switch (role) {
            case BARMAN -> "Barman";
            case RECRUTEUR -> "Recruteur";
            case MARCHAND -> "Marchand";
            case FIGURANT -> null; // pas de nom par défaut
            case ACHETEUR -> "Acheteur";
        };
    }

    @Override
    public void tick() {
        super.tick();
        // Une fois par seconde, côté serveur : donne le nom par défaut si le PNJ n'en a pas.
        if (!this.level().isClientSide() && this.tickCount % 20 == 1 && !this.hasCustomName()) {
            String nom = nomParDefaut(this.role);
            if (nom != null) {
                this.setCustomName(Component.literal(nom));
                this.setCustomNameVisible(true);
            }
        }
    }

    public Role role() {
        return this.role;
    }

    public static AttributeSupplier.Builder attributs() {
        // A movement speed of 0 keeps path-finding from moving the NPC, and a knockback resistance
        // of 1.0 cancels knockback.
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0)   // ne bouge jamais de sa place
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    protected void registerGoals() {
        // Ne bouge pas de sa place, mais regarde le joueur proche et, sinon,
        // tourne la tête au hasard.
        this.goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        // Lower numbers take precedence, so looking at a player within 8 blocks wins over looking
        // around at random.
        this.goalSelector.addGoal(2, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Only hits whose source entity is a creative player reach vanilla damage handling. All
        // other damage is ignored and reported as not applied.
        if (source.getEntity() instanceof Player p && p.isCreative()) {
            return super.hurtServer(level, source, amount);
        }
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean removeWhenFarAway(double distSqr) {
        return false;
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Off-hand interactions are passed on, so a single click triggers the role action once
        // rather than once per hand.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (player instanceof ServerPlayer sp) {
            switch (this.role) {
                case BARMAN -> Pnjs.servir(sp, this);
                case RECRUTEUR -> Pnjs.recruter(sp);
                case MARCHAND -> Marchand.ouvrir(sp);
                case ACHETEUR -> Acheteur.ouvrir(sp);
                case FIGURANT -> { /* acteur décoratif */ }
            }
        }
        // SUCCESS is returned on both sides and for figurants too, so the click is always consumed
        // by the NPC.
        return InteractionResult.SUCCESS;
    }
}
