/*
 * Turns the breaking of a standing tree's log into an animated fall. A break event only queues a
 * Coupe. On the next server tick, commencer re-reads the world, flood-fills the trunk, gathers the
 * leaves that belong to it, checks build rights at every landing cell, swaps the blocks for block
 * displays and returns a Chute. On each later tick, avancer rotates the displays about a hinge at
 * the foot of the trunk. finir then removes the displays, laying logs flat and turning leaves into
 * drops. The static lists EN_ATTENTE and CHUTES carry this state between ticks.
 */
package fr.garmefen.monde;

import com.mojang.math.Transformation;

import fr.garmefen.WW;
import fr.garmefen.bande.Bandes;
import fr.garmefen.bande.ProtectionBande;
import fr.garmefen.metier.RegistreMetiers;
import fr.garmefen.mixin.BlockDisplayAcces;
import fr.garmefen.mixin.DisplayAcces;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Abattage réaliste. Quand un joueur casse une bûche d'un arbre debout,
 * l'arbre bascule dans la direction du joueur.
 *
 * <p>Au tick suivant la cassure, le reste du tronc, ses branches et sa
 * frondaison sont transformés en <b>display entities</b> (un bloc virtuel par
 * bloc réel), puis animés autour d'une charnière placée au pied du tronc,
 * dans le sens de la chute.</p>
 *
 * <p>À l'impact, les displays disparaissent : les bûches sont reposées
 * couchées au sol, les feuilles rendent leurs drops.</p>
 */
public final class ChuteArbres {

    /** Au-delà, on n'abat pas. */
    private static final int MAX_BUCHES = 400;
    /**
     * Leaves past this count are broken in place with drops instead of being animated.
     */
    private static final int MAX_FEUILLES_ANIMEES = 300;
    /**
     * Horizontal limit, measured on X and Z from the cut log, for the trunk flood-fill in voisins;
     * farther positions are never queued.
     */
    private static final int RAYON = 14;
    /** Distance (en pas de feuille à feuille) de rattachement des feuilles à leur tronc. */
    private static final int PORTEE_FEUILLES = 7;
    /**
     * A connected log group with fewer attached leaves than this is not treated as a tree and is
     * left standing.
     */
    private static final int MIN_FEUILLES = 4;

    /** Animation de la chute : la bascule s'accélère (gravité). */
    private static final int DUREE = 24;
    /**
     * Number of rotation updates; with DUREE 24, each one is interpolated over 24 / 6 = 4 ticks.
     */
    private static final int ETAPES = 6;

    private ChuteArbres() {}

    /**
     * A cut waiting for the next tick: the broken position, the direction the player faced (which
     * becomes the fall direction), and the player, used for rights and drops.
     */
    private record Coupe(ServerLevel niveau, BlockPos pos, Direction sens,
            ServerPlayer joueur) {}
    /**
     * One falling block: its position before the fall, its state, whether it is a log (laid down
     * on landing) or a leaf (turned into drops), and its display, which is null only while
     * commencer builds the list.
     */
    private record Morceau(BlockPos origine, BlockState etat, boolean buche,
            Display.BlockDisplay affichage) {}

    /**
     * State of one fall in progress; pivot is the hinge point and age counts the ticks since
     * commencer created it.
     */
    private static final class Chute {
        final ServerLevel niveau;
        final ServerPlayer joueur;
        final Vec3 pivot;
        final Direction sens;
        final Vector3f axe;
        final List<Morceau> morceaux = new ArrayList<>();
        int age;

        /**
         * The cross product gives the axis (stepZ, 0, -stepX); for sens EAST that is (0, 0, -1),
         * and a positive rotation about it turns straight up into +X, so the tree falls toward
         * sens.
         */
        Chute(ServerLevel niveau, ServerPlayer joueur, Vec3 pivot, Direction sens) {
            this.niveau = niveau;
            this.joueur = joueur;
            this.pivot = pivot;
            this.sens = sens;
            // Axe horizontal perpendiculaire au sens de chute.
            this.axe = new Vector3f(0, 1, 0).cross(
                    new Vector3f(sens.getStepX(), 0, sens.getStepZ()));
        }

        /**
         * Rotation by angle radians about axe; HALF_PI is the fully fallen pose.
         */
        Quaternionf rotation(float angle) {
            return new Quaternionf().rotationAxis(angle, axe.x, axe.y, axe.z);
        }

        /**
         * Offset of the block's minimum corner from the pivot, in floats.
         */
        Vector3f relatif(BlockPos p) {
            return new Vector3f((float) (p.getX() - pivot.x),
                    (float) (p.getY() - pivot.y),
                    (float) (p.getZ() - pivot.z));
        }

        /** Position finale (couché) d'un bloc. */
        BlockPos finale(BlockPos p) {
            // Example for sens EAST, cut at (0, 64, 0), pivot (1.0, 64, 0.5): block (0, 66, 0) has
            // centre offset (-0.5, 2.5, 0), which the quarter turn maps to (2.5, 0.5, 0), so the
            // block lands in cell (3, 64, 0). The centre is rotated because a rotated corner is no
            // longer the block's minimum corner.
            Vector3f centre = relatif(p).add(0.5f, 0.5f, 0.5f);
            rotation(Mth.HALF_PI).transform(centre);
            return BlockPos.containing(pivot.x + centre.x, pivot.y + centre.y,
                    pivot.z + centre.z);
        }
    }

    /**
     * Cuts recorded by surCasse, consumed on the next server tick.
     */
    private static final List<Coupe> EN_ATTENTE = new ArrayList<>();
    /**
     * Falls being animated; an entry leaves the list once avancer returns true or throws.
     */
    private static final List<Chute> CHUTES = new ArrayList<>();

    public static void enregistrer() {
        // LOWEST priority with receiveCanceled false: a cut is queued only after the other
        // listeners have run, and only if none of them canceled the break.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, ChuteArbres::surCasse);
        NeoForge.EVENT_BUS.addListener(ChuteArbres::surTick);
    }

    private static void surCasse(BreakBlockEvent event) {
        // Only server-side breaks made by a player count.
        if (!(event.getPlayer() instanceof ServerPlayer joueur)
                || !(event.getLevel() instanceof ServerLevel niveau)) return;
        if (!event.getState().is(BlockTags.LOGS)) return;
        // Report au tick suivant : la bille coupée a alors quitté le monde.
        EN_ATTENTE.add(new Coupe(niveau, event.getPos().immutable(),
                joueur.getDirection(), joueur));
    }

    private static void surTick(ServerTickEvent.Post event) {
        if (!EN_ATTENTE.isEmpty()) {
            // The list is copied and cleared before processing, so a cut queued while commencer
            // runs waits for the next tick. An exception in one cut is logged and does not stop
            // the others.
            List<Coupe> coupes = new ArrayList<>(EN_ATTENTE);
            EN_ATTENTE.clear();
            for (Coupe c : coupes) {
                try {
                    Chute ch = commencer(c);
                    if (ch != null) CHUTES.add(ch);
                } catch (RuntimeException ex) {
                    WW.LOGGER.warn("Chute d'arbre annulée en {} : {}",
                            c.pos(), ex.toString());
                }
            }
        }
        // An explicit iterator lets finished or failing falls be removed during the loop.
        Iterator<Chute> it = CHUTES.iterator();
        while (it.hasNext()) {
            Chute ch = it.next();
            try {
                if (avancer(ch)) it.remove();
            } catch (RuntimeException ex) {
                // Une chute en erreur est abandonnée.
                WW.LOGGER.warn("Chute d'arbre interrompue : {}", ex.toString());
                it.remove();
            }
        }
    }

    // ---- Détection -----------------------------------------------------

    private static Chute commencer(Coupe c) {
        ServerLevel niveau = c.niveau();
        BlockPos coupe = c.pos();
        BlockState tige = niveau.getBlockState(coupe);
        if (tige.is(BlockTags.LOGS)) return null; // la bille est toujours là : pas de chute
        // Flood-fill depuis le tronc coupé, en restant sur et au-dessus de la
        // bille coupée (dessous = racines, hors sujet). Une bûche posée par un
        // joueur annule la chute.
        List<BlockPos> buches = new ArrayList<>();
        // vus marks every position ever queued, so each one is examined once even though voisins
        // reaches it from many logs.
        Set<BlockPos> vus = new HashSet<>();
        ArrayDeque<BlockPos> file = new ArrayDeque<>();
        // The search starts around the cut position, which is air by now, so only its neighbours
        // can become logs of the tree.
        voisins(coupe, coupe, vus, file);
        while (!file.isEmpty()) {
            BlockPos p = file.poll();
            if (!niveau.getBlockState(p).is(BlockTags.LOGS)) continue;
            if (posee(niveau, p)) return null; // mur, poutre de maison : on n'abat pas
            buches.add(p);
            // More than MAX_BUCHES logs aborts before anything in the world has changed.
            if (buches.size() > MAX_BUCHES) return null;
            voisins(p, coupe, vus, file);
        }
        if (buches.isEmpty()) return null;

        // Il faut une bûche verticale juste au-dessus de la coupe : un tronc
        // couché ne tombe pas.
        boolean debout = false;
        // Checks the 3x3 layer just above the cut; a log with no AXIS property counts as vertical.
        for (BlockPos q : BlockPos.betweenClosed(coupe.offset(-1, 1, -1),
                coupe.offset(1, 1, 1))) {
            BlockState s = niveau.getBlockState(q);
            if (s.is(BlockTags.LOGS) && (!s.hasProperty(RotatedPillarBlock.AXIS)
                    || s.getValue(RotatedPillarBlock.AXIS) == Direction.Axis.Y)) {
                debout = true;
                break;
            }
        }
        if (!debout) return null;

        // feuillesDe keeps only leaves closer to this trunk than to any other.
        Set<BlockPos> feuilles = feuillesDe(niveau, buches, coupe);
        if (feuilles.size() < MIN_FEUILLES) return null; // billes, troncs de structure...

        // Example: cut at (10, 64, 20) with sens NORTH (step Z -1) gives pivot (10.5, 64, 20.0),
        // the middle of the cut block's bottom north edge.
        Direction sens = c.sens();
        // Pied = bord du bloc coupé côté chute, au sol : charnière de rotation.
        Vec3 pivot = new Vec3(
                coupe.getX() + 0.5 + sens.getStepX() * 0.5,
                coupe.getY(),
                coupe.getZ() + 0.5 + sens.getStepZ() * 0.5);

        Chute ch = new Chute(niveau, c.joueur(), pivot, sens);

        // Chaque bûche doit avoir le droit d'être posée là où elle tombera.
        for (BlockPos b : buches)
            if (!autorise(c.joueur(), niveau, ch.finale(b))) return null;

        // All rights checks ran before any block or entity is touched, so an abort leaves the
        // world as it was; logs are listed first, then leaves.
        for (BlockPos b : buches) ch.morceaux.add(new Morceau(b, niveau.getBlockState(b), true, null));

        // Seules les premières feuilles sont animées ; les autres sont
        // cassées sur place plus bas.
        int n = 0;
        for (BlockPos f : feuilles) {
            // Leaves are taken in the HashSet's iteration order; the second loop below walks the
            // same unchanged set in the same order, so it breaks exactly the leaves skipped here.
            if (n++ >= MAX_FEUILLES_ANIMEES) break;
            ch.morceaux.add(new Morceau(f, niveau.getBlockState(f), false, null));
        }

        List<Morceau> avecAffichage = new ArrayList<>();
        for (Morceau m : ch.morceaux) {
            // Each display sits at the pivot and carries its block as a translation equal to the
            // block's offset, so at zero rotation it covers the real block exactly, and later
            // rotations turn it about the pivot.
            Display.BlockDisplay d = new Display.BlockDisplay(EntityTypes.BLOCK_DISPLAY, niveau);
            d.setPos(pivot.x, pivot.y, pivot.z);
            ((BlockDisplayAcces) d).ww$bloc(m.etat());
            // Décalage du bloc par rapport à la charnière.
            ((DisplayAcces) d).ww$transformation(new Transformation(
                    ch.relatif(m.origine()), new Quaternionf(), null, null));
            niveau.addFreshEntity(d);
            // Morceau is a record, so a new one holding the display is built and replaces the list
            // contents below.
            avecAffichage.add(new Morceau(m.origine(), m.etat(), m.buche(), d));
        }
        ch.morceaux.clear();
        ch.morceaux.addAll(avecAffichage);

        // Le monde est vidé d'un coup (sans drops ni particules) ; les
        // displays prennent le relais.
        for (Morceau m : ch.morceaux) niveau.setBlock(m.origine(), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
        // Leaves beyond MAX_FEUILLES_ANIMEES are destroyed with their drops, credited to the
        // player.
        n = 0;
        for (BlockPos f : feuilles) {
            if (n++ < MAX_FEUILLES_ANIMEES) continue;
            niveau.destroyBlock(f, true, c.joueur());
        }

        niveau.playSound(null, coupe, SoundEvents.WOOD_BREAK, SoundSource.BLOCKS, 1.5f, 0.6f);
        return ch;
    }

    // ---- Animation -----------------------------------------------------

    private static boolean avancer(Chute ch) {
        // Age 1 is a pause; updates fire at ages 2, 6, 10, 14, 18 and 22, each starting a 4-tick
        // interpolation.
        ch.age++;
        int pas = DUREE / ETAPES;
        if (ch.age >= 2 && (ch.age - 2) % pas == 0 && ch.age - 2 < DUREE) {
            // Example: age 10 gives k = 3, t = 0.5 and an angle of a quarter of HALF_PI, 22.5
            // degrees; age 22 gives k = 6 and the full 90 degrees.
            int k = (ch.age - 2) / pas + 1; // 1..ETAPES
            // Angle en k² : départ doux, bascule nette à la fin.
            float t = k / (float) ETAPES;
            float angle = Mth.HALF_PI * t * t;
            Quaternionf r = ch.rotation(angle);
            for (Morceau m : ch.morceaux) {
                if (m.affichage() == null || m.affichage().isRemoved()) continue;
                // The translation is the rotated offset and the left rotation is the same
                // quaternion, so every point of the block turns about the pivot as one rigid
                // piece.
                Vector3f translation = r.transform(ch.relatif(m.origine()));
                DisplayAcces d = (DisplayAcces) m.affichage();
                d.ww$transformation(new Transformation(translation, new Quaternionf(r), null, null));
                // Interpolating over pas ticks with no delay makes the display glide to its new
                // pose until the next update.
                d.ww$dureeInterpolation(pas);
                d.ww$delaiInterpolation(0);
            }
            return false;
        }
        // The last interpolation runs from age 22 to 26; at age 27 the tree lands and the Chute is
        // removed from CHUTES.
        if (ch.age < 27) return false;
        finir(ch);
        return true;
    }

    /** Impact : rendu des blocs. */
    private static void finir(Chute ch) {
        ServerLevel niveau = ch.niveau;
        // Cells filled during this impact, so two logs never land in the same cell.
        Set<BlockPos> poses = new HashSet<>();
        // Shared counter capping the landing effects at 12 per fall, across leaves and logs.
        int particules = 0;
        for (Morceau m : ch.morceaux) {
            if (m.affichage() != null) m.affichage().discard();
            // Every piece, log or leaf, targets the cell its centre reaches after a quarter turn.
            BlockPos cible = ch.finale(m.origine());

            if (!m.buche()) {
                // Feuille : on ne la repose pas, on rend ses drops.
                BlockPos sol = sol(niveau, cible, poses);
                // When no free cell is found, the drops appear at the raw target instead.
                Block.dropResources(m.etat(), niveau, sol != null ? sol : cible,
                        null, ch.joueur, ItemStack.EMPTY);
                if (particules++ < 12)
                    niveau.levelEvent(2001, sol != null ? sol : cible, Block.getId(m.etat()));
                continue;
            }

            // The placed state is re-oriented to lie along the fall; the original state is kept
            // for the item dropped when no cell is usable.
            BlockState etat = tourner(m.etat(), ch.sens);
            BlockPos sol = sol(niveau, cible, poses);
            // Pas de bûche posée à travers une créature : elle est rendue en objet.
            if (sol != null && !niveau.getEntitiesOfClass(LivingEntity.class, new AABB(sol)).isEmpty())
                sol = null;
            if (sol == null) {
                // One item of the log's block is dropped at the target in place of the placed log.
                Block.popResource(niveau, cible, new ItemStack(m.etat().getBlock()));
                continue;
            }
            niveau.setBlock(sol, etat, Block.UPDATE_ALL);
            // Recorded so that later pieces treat this cell as occupied.
            poses.add(sol);
            if (particules++ < 12)
                niveau.levelEvent(2001, sol, Block.getId(etat));
        }
        // Impact sounds play three blocks past the pivot, along the fall.
        BlockPos impact = BlockPos.containing(ch.pivot
                .add(ch.sens.getStepX() * 3.0, 0, ch.sens.getStepZ() * 3.0));
        niveau.playSound(null, impact, SoundEvents.WOOD_BREAK, SoundSource.BLOCKS, 2.0f, 0.5f);
        niveau.playSound(null, impact, SoundEvents.ROOTED_DIRT_BREAK, SoundSource.BLOCKS, 1.5f, 0.6f);
    }

    /**
     * Case de rendu : on remonte (5 cases au plus) jusqu'à trouver une case
     * libre, puis on descend (6 cases au plus) jusqu'à buter sur un bloc.
     * Null si aucune case libre n'est trouvée en remontant.
     */
    private static BlockPos sol(ServerLevel niveau, BlockPos cible, Set<BlockPos> poses) {
        BlockPos p = cible;
        // Climbs at most 5 times while the cell is taken.
        for (int i = 0; i < 5 && !libre(niveau, p, poses); i++) p = p.above();
        if (!libre(niveau, p, poses)) return null;
        // Then sinks while the cell below is free, at most 6 steps. Example: a target in air 3
        // above the ground sinks 3, while a target buried 2 deep rises 2 and does not sink.
        for (int j = 0; j < 6 && libre(niveau, p.below(), poses); j++) p = p.below();
        return p;
    }

    private static boolean libre(ServerLevel niveau, BlockPos p, Set<BlockPos> poses) {
        if (poses.contains(p)) return false; // un autre morceau y est déjà posé
        BlockState s = niveau.getBlockState(p);
        // Une feuille naturelle se fait écraser.
        return s.isAir() || s.canBeReplaced() || feuilleNaturelle(niveau, p, s);
    }

    private static boolean feuilleNaturelle(ServerLevel niveau, BlockPos p, BlockState s) {
        // Leaves count as natural unless they are persistent and also recorded in the chunk's
        // placed-block set; persistent leaves not recorded there still count.
        return s.getBlock() instanceof LeavesBlock
                && (!s.getValue(LeavesBlock.PERSISTENT)
                || !posee(niveau, p));
    }

    /** Une bûche qui vient d'être remise à plat s'étale au lieu de pointer. */
    private static BlockState tourner(BlockState s, Direction sens) {
        if (!s.hasProperty(RotatedPillarBlock.AXIS)) return s;
        Direction.Axis a = s.getValue(RotatedPillarBlock.AXIS);
        Direction.Axis chute = sens.getAxis();
        // Y maps to the fall axis and the fall axis maps to Y; the other horizontal axis, the
        // rotation axis, is unchanged. Example with sens EAST: a trunk on Y lies along X, a branch
        // on X stands on Y, and a branch on Z keeps Z.
        Direction.Axis b = a == Direction.Axis.Y ? chute : a == chute ? Direction.Axis.Y : a;
        return s.setValue(RotatedPillarBlock.AXIS, b);
    }

    // ---- Feuilles et voisinage -------------------------------------------

    /**
     * Les feuilles rattachées à CET arbre : feuilles naturelles, à portée
     * d'une bille de CET arbre, et plus proches de lui que de tout autre
     * tronc.
     */
    private static Set<BlockPos> feuillesDe(ServerLevel niveau, List<BlockPos> buches,
            BlockPos coupe) {
        Set<BlockPos> nos = new HashSet<>(buches);
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (BlockPos b : buches) {
            minX = Math.min(minX, b.getX()); minY = Math.min(minY, b.getY());
            minZ = Math.min(minZ, b.getZ()); maxX = Math.max(maxX, b.getX());
            maxY = Math.max(maxY, b.getY()); maxZ = Math.max(maxZ, b.getZ());
        }
        int m = PORTEE_FEUILLES + 1;
        // The box is the logs' bounds widened by PORTEE_FEUILLES + 1; its floor never goes lower
        // than one block under the cut.
        BlockPos a = new BlockPos(minX - m, Math.max(coupe.getY() - 1, minY - m), minZ - m);
        BlockPos b = new BlockPos(maxX + m, maxY + m, maxZ + m);

        // BFS multi-sources depuis toutes les bûches : chaque feuille prend le
        // camp (1 = cet arbre, 2 = autre tronc) de la bûche la plus proche.
        // Les feuilles atteintes à égalité par les deux camps sont neutres.
        Map<BlockPos, Integer> camp = new HashMap<>();
        ArrayDeque<BlockPos> file = new ArrayDeque<>();
        Map<BlockPos, Integer> dist = new HashMap<>();
        for (BlockPos p : BlockPos.betweenClosed(a, b)) {
            // Every log in the box at or above the cut is a source: ours in camp 1, any other
            // tree's in camp 2.
            if (!niveau.getBlockState(p).is(BlockTags.LOGS) || p.getY() < coupe.getY()) continue;
            // betweenClosed reuses one mutable position, so it must be copied before being stored
            // as a key.
            p = p.immutable();
            camp.put(p, nos.contains(p) ? 1 : 2);
            dist.put(p, 0);
            file.add(p);
        }
        Set<BlockPos> conflit = new HashSet<>();
        while (!file.isEmpty()) {
            BlockPos p = file.poll();
            int d = dist.get(p);
            int c = camp.get(p);
            // Expansion stops at distance PORTEE_FEUILLES and at contested leaves, which belong to
            // neither camp.
            if (d >= PORTEE_FEUILLES || conflit.contains(p)) continue;
            for (Direction dir : Direction.values()) {
                BlockPos q = p.relative(dir);
                if (q.getX() < a.getX() || q.getY() < a.getY() || q.getZ() < a.getZ()
                        || q.getX() > b.getX() || q.getY() > b.getY() || q.getZ() > b.getZ()) continue;
                Integer dq = dist.get(q);
                if (dq != null) {
                    // A leaf is contested when the other camp reaches it at the same distance as
                    // the camp that claimed it; a visit from farther away changes nothing.
                    if (dq == d + 1 && !camp.get(q).equals(c)) conflit.add(q);
                } else {
                    BlockState s = niveau.getBlockState(q);
                    // Only natural leaves carry the search on; air, logs and other blocks stop it.
                    if (!feuilleNaturelle(niveau, q, s)) continue;
                    dist.put(q, d + 1);
                    camp.put(q, c);
                    file.add(q);
                }
            }
        }
        Set<BlockPos> out = new HashSet<>();
        for (var e : camp.entrySet()) {
            BlockPos p = e.getKey();
            // Camp-1 logs are sources, not leaves, so they are excluded, along with contested
            // leaves and leaves below the cut.
            if (e.getValue() == 1 && !nos.contains(p) && !conflit.contains(p)
                    && p.getY() >= coupe.getY())
                out.add(p);
        }
        return out;
    }

    private static void voisins(BlockPos p, BlockPos coupe, Set<BlockPos> vus,
            ArrayDeque<BlockPos> file) {
        // Neighbours are the 17 cells of the same layer and the layer above, diagonals included,
        // so the search never moves down, yet branches joined only by an edge or a corner are
        // still followed.
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = 0; dy <= 1; dy++)
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    BlockPos q = p.offset(dx, dy, dz);
                    // Nothing below the cut's height is queued, which keeps roots and ground out
                    // of the fall.
                    if (q.getY() < coupe.getY()) continue;
                    if (Math.abs(q.getX() - coupe.getX()) > RAYON
                            || Math.abs(q.getZ() - coupe.getZ()) > RAYON) continue;
                    if (vus.add(q)) file.add(q);
                }
    }

    // ---- Protection et droits --------------------------------------------

    private static boolean posee(ServerLevel niveau, BlockPos p) {
        // The chunk's BLOCS_POSES data is read as a set of packed positions; a position found
        // there counts as placed.
        return niveau.getChunkAt(p).getData(RegistreMetiers.BLOCS_POSES).contains(p.asLong());
    }

    /** Droits de pose à la position d'arrivée d'une bûche. */
    private static boolean autorise(ServerPlayer p, ServerLevel niveau, BlockPos pos) {
        // Creative or exempted players may always land logs.
        if (p.isCreative() || Admin.exempte(p)) return true;
        // Refused inside a town, on land owned by a band the player is not a member of, or when
        // ProtectionCarte.refus returns a reason; only a null reason allows.
        if (Villes.estEnVille(niveau, pos)) return false;
        Bandes.Bande proprio = ProtectionBande.proprietaire(niveau, pos);
        if (proprio != null && !proprio.membres.containsKey(p.getUUID())) return false;
        return ProtectionCarte.refus(p, niveau, pos) == null;
    }
}
