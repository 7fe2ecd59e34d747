/*
 * Runs one four-seat five-card draw poker table: seating and leaving, the ante and deal, a first
 * betting round, a draw of up to three cards, a second betting round, and a showdown with side
 * pots. Players act through asseoir, quitter and agir. tick is driven from outside; it counts down
 * waits and turn timers, makes bots act through Bot, and moves the phases ATTENTE → MISE_1 →
 * ECHANGE → MISE_2 → ABATTAGE → ATTENTE. Each seat tracks its chips for the current round (mise)
 * and for the whole hand (contribution), and the pot split reads contribution. Visible changes set
 * modifie. etat builds one viewer's JSON snapshot, which hides other hands until the showdown.
 */
package fr.garmefen.poker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Une table de poker : 4 sièges, une machine à états (mises → échanges → abattage),
 * la répartition des pots (paris secondaires inclus), et le minuteur tick-piloté.
 * En partie, jusqu'à 4 joueurs réels s'affrontent ; en entraînement, un joueur seul
 * affronte Doc, Billy et Calamity.
 */
final class Table {
    static final int PLACES = 4;
    static final int DEPART = 500;
    static final int ANTE = 10;
    static final int MISE_1 = 20;
    /**
     * Raise sizes for the first and second betting rounds, as returned by pas().
     */
    static final int MISE_2 = 40;
    /**
     * Cap on raises per betting round, counted in relances and reset by debutTour.
     */
    static final int RELANCES_MAX = 3;
    /**
     * Timers are in ticks: 600 ticks for 30 s and 140 ticks for 7 s mean 20 ticks per second,
     * which is why etat and tick divide or step chrono by 20.
     */
    static final int TEMPS_JEU = 600;       // 30 s pour parler / changer
    static final int PAUSE_ABATTAGE = 140;  // 7 s avant la prochaine donne
    static final int PAUSE_DEBUT = 80;      // 4 s avant la première donne

    /**
     * In training, seat i (1 to 3) takes the name NOMS_BOTS[i - 1].
     */
    static final String[] NOMS_BOTS = {"Doc", "Billy", "Calamity"};

    enum Phase { ATTENTE, MISE_1, ECHANGE, MISE_2, ABATTAGE }

    /**
     * Per-seat state. joueur is null for bots, and main is empty outside a hand.
     */
    static final class Siege {
        UUID joueur;
        String nom;
        boolean bot;
        int jetons;
        int mise;              // engagé dans le tour de mises courant
        int contribution;      // engagé dans le coup entier (pour les pots)
        boolean couche;        // couché dans le coup (ou absent)
        boolean tapis;
        boolean aParle;
        boolean absent;        // assis mais hors du coup en cours : attend la prochaine donne
        boolean echangeFait;
        /**
         * Card codes 0–51 taken from paquet, with length 5 during a hand and 0 otherwise.
         */
        int[] main = new int[0];
        String action = "";    // dernière action affichée à la table
        String nomMain = "";
        int gain;              // jetons remportés cette donne (affichage)
        int pensee;            // compte à rebours de « réflexion » pour les bots
    }

    final ResourceKey<Level> dimension;
    final BlockPos pos;
    final Siege[] sieges = new Siege[PLACES];
    /**
     * Viewers who are not seated; sitting down removes a player from this set.
     */
    final Set<UUID> spectateurs = new LinkedHashSet<>();
    /**
     * Holds at most the five latest messages, trimmed by dire.
     */
    final List<String> journal = new ArrayList<>();
    final Random hasard = new Random();

    boolean entrainement;
    Phase phase = Phase.ATTENTE;
    /**
     * Starts at -1, so the first deal's suivant(-1, …) gives the first occupied seat from 0.
     */
    int donneur = -1;
    /**
     * Index of the seat whose turn it is, or -1 when nobody is to act.
     */
    int tour = -1;
    /**
     * Highest mise of the current betting round; what each seat must match.
     */
    int miseCourante;
    int relances;
    /**
     * Ticks left for the current player to act, or for the whole exchange phase.
     */
    int chrono;
    /**
     * Ticks before the next deal (in ATTENTE) or before the showdown is cleared (in ABATTAGE).
     */
    int attente;
    int abandons;            // contributions des joueurs partis en cours de coup (grossissent le pot)
    /**
     * Remaining deck; cards are always drawn from the end of the list.
     */
    List<Integer> paquet = new ArrayList<>();
    /**
     * Dirty flag, set whenever visible state changes; this class never clears it.
     */
    boolean modifie = true;

    Table(ResourceKey<Level> dimension, BlockPos pos) {
        this.dimension = dimension;
        this.pos = pos.immutable();
    }

    /**
     * Skips bot seats, so only a human's seat index is returned, or -1.
     */
    int place(UUID joueur) {
        for (int i = 0; i < PLACES; i++) {
            if (sieges[i] != null && !sieges[i].bot && joueur.equals(sieges[i].joueur)) return i;
        }
        return -1;
    }

    int humains() {
        int n = 0;
        for (Siege s : sieges) if (s != null && !s.bot) n++;
        return n;
    }

    boolean vide() {
        return humains() == 0;
    }

    /** Asseoir (solo = s'entraîner contre les robots à une table libre). */
    @Nullable String asseoir(UUID joueur, String nom, boolean solo) {
        if (place(joueur) >= 0) return null;
        if (solo) {
            if (!vide()) return "La table est occupée : l'entraînement se joue seul à une table libre.";
            entrainement = true;
            sieges[0] = nouveau(joueur, nom, false);
            for (int i = 1; i < PLACES; i++) sieges[i] = nouveau(null, NOMS_BOTS[i - 1], true);
            dire(nom + " s'entraîne contre 3 bots.");
        } else {
            if (entrainement) return "Un entraînement est en cours à cette table.";
            int libre = -1;
            for (int i = 0; i < PLACES && libre < 0; i++) if (sieges[i] == null) libre = i;
            if (libre < 0) return "La table est complète (4 joueurs).";
            Siege s = nouveau(joueur, nom, false);
            // Arrivée en pleine donne : le joueur attend la suivante (assis mais couché).
            if (phase != Phase.ATTENTE) { s.absent = true; s.couche = true; }
            sieges[libre] = s;
            dire(nom + " s'assoit (500 jetons).");
        }
        spectateurs.remove(joueur);
        // Each arrival during ATTENTE restarts the 80-tick countdown, so the first deal comes 4 s
        // after the latest arrival.
        if (phase == Phase.ATTENTE) attente = PAUSE_DEBUT;
        modifie = true;
        return null;
    }

    private Siege nouveau(@Nullable UUID joueur, String nom, boolean bot) {
        Siege s = new Siege();
        s.joueur = joueur;
        s.nom = nom;
        s.bot = bot;
        s.jetons = DEPART;
        // Delay before the bot's first decision, in ticks.
        s.pensee = 20;
        return s;
    }

    /** Quitter la table : rend les jetons. @return le nombre de jetons rendus, ou -1 si non assis. */
    int quitter(UUID joueur) {
        int i = place(joueur);
        if (i < 0) return -1;
        Siege s = sieges[i];
        if (phase != Phase.ATTENTE && phase != Phase.ABATTAGE && !s.couche) {
            s.couche = true;
            s.action = "Couché";
            if (tour == i) avancer();
        }
        // The seat's contribution would vanish with the seat, so it moves into abandons; e.g. a
        // leaver who put in 30 adds 30 to the pot still paid out at showdown.
        if (phase != Phase.ATTENTE && phase != Phase.ABATTAGE) abandons += s.contribution;
        sieges[i] = null;
        dire(s.nom + " quitte la table avec " + s.jetons + " jetons.");
        // Leaving a training table clears it entirely, bots included; at a real table the hand may
        // end at once if one player remains.
        if (entrainement) reinitialiser();
        else verifierFin();
        modifie = true;
        return s.jetons;
    }

    private void reinitialiser() {
        for (int i = 0; i < PLACES; i++) sieges[i] = null;
        entrainement = false;
        phase = Phase.ATTENTE;
        tour = -1;
        donneur = -1;
        journal.clear();
    }

    void dire(String m) {
        journal.add(m);
        while (journal.size() > 5) journal.remove(0);
        modifie = true;
    }

    // ───── Donne ─────────────────────────────────────────────────────────────

    private boolean peutDonner() {
        int n = 0;
        for (Siege s : sieges) if (s != null && s.jetons >= ANTE) n++;
        return n >= 2 && humains() >= 1 && (entrainement || humains() >= 2);
    }

    /**
     * Refills broke bots, shuffles a fresh 52-card deck, and moves the dealer to the next occupied
     * seat. It then resets every seat, collects the ante and deals five cards to each seat that
     * can pay, and opens the first betting round.
     */
    private void nouvelleDonne() {
        // Les bots ruinés se rechargent au départ.
        for (Siege s : sieges) if (s != null && s.bot && s.jetons < ANTE) s.jetons = DEPART;
        abandons = 0;
        paquet = new ArrayList<>();
        for (int c = 0; c < 52; c++) paquet.add(c);
        Collections.shuffle(paquet, hasard);
        donneur = suivant(donneur, s -> true);

        for (Siege s : sieges) {
            if (s == null) continue;
            s.mise = 0;
            s.contribution = 0;
            s.tapis = false;
            s.aParle = false;
            s.echangeFait = false;
            s.gain = 0;
            s.nomMain = "";
            s.action = "";
            s.absent = s.jetons < ANTE;  // sans de quoi payer l'ante, le siège reste hors du coup
            s.couche = s.absent;
            s.main = new int[0];
            if (!s.absent) {
                // payer adds the ante to mise as well, so mise is zeroed next. The ante then
                // counts only toward the pot (contribution 10, mise 0), and nobody owes anything
                // when the round opens.
                payer(s, ANTE);  // l'ante part au pot, sans appel à suivre
                s.mise = 0;
                s.main = new int[5];
                for (int k = 0; k < 5; k++) s.main[k] = paquet.remove(paquet.size() - 1);
            }
        }
        phase = Phase.MISE_1;
        dire("Nouvelle donne : ante de " + ANTE + " jetons, "
                + (sieges[donneur] != null ? sieges[donneur].nom : "?") + " distribue.");
        debutTour();
    }

    /**
     * Resets round state and gives the turn to the first seat after the dealer that can still act.
     * If no seat can act, or only one can and nothing is owed, the round ends at once; for
     * example, when every other player is all-in.
     */
    private void debutTour() {
        miseCourante = 0;
        relances = 0;
        for (Siege s : sieges) {
            if (s != null) {
                s.mise = 0;
                s.aParle = false;
            }
        }
        tour = suivant(donneur, s -> doitJouer(s));
        chrono = TEMPS_JEU;
        if (tour < 0 || (actifsPouvantJouer() <= 1 && toutAligne())) finTour();
        modifie = true;
    }

    /** Taille des relances de ce tour. */
    int pas() {
        return phase == Phase.MISE_2 ? MISE_2 : MISE_1;
    }

    /**
     * A seat takes turns only while neither folded nor all-in.
     */
    private boolean doitJouer(Siege s) {
        return !s.couche && !s.tapis;
    }

    private int enJeu() {
        int n = 0;
        for (Siege s : sieges) if (s != null && !s.couche) n++;
        return n;
    }

    private int actifsPouvantJouer() {
        int n = 0;
        for (Siege s : sieges) if (s != null && doitJouer(s)) n++;
        return n;
    }

    private boolean toutAligne() {
        for (Siege s : sieges)
            if (s != null && doitJouer(s) && s.mise < miseCourante) return false;
        return true;
    }

    /** Prochain siège depuis « depuis » (sens horaire) satisfaisant le prédicat, ou -1. */
    private int suivant(int depuis, Predicate<Siege> condition) {
        for (int k = 1; k <= PLACES; k++) {
            int i = Math.floorMod(depuis + k, PLACES);
            if (sieges[i] != null && condition.test(sieges[i])) return i;
        }
        return -1;
    }

    /**
     * Payment is capped at the chips left, and reaching zero makes the seat all-in; e.g. 15 chips
     * paying 20 pays 15 and sets tapis.
     */
    private void payer(Siege s, int montant) {
        int m = Math.min(montant, s.jetons);
        s.jetons -= m;
        s.mise += m;
        s.contribution += m;
        if (s.jetons == 0) s.tapis = true;
    }

    // ───── Actions ───────────────────────────────────────────────────────────

    int aSuivre(Siege s) {
        return Math.max(0, miseCourante - s.mise);
    }

    /**
     * Needs raises left this round and more chips than the call, so a raise always lifts the seat
     * above miseCourante.
     */
    boolean peutRelancer(Siege s) {
        return relances < RELANCES_MAX && s.jetons > aSuivre(s);
    }

    /** @param masque pour « echanger » : bits (1 << carte) des cartes à changer. */
    void agir(int i, String action, int masque) {
        Siege s = sieges[i];
        if (s == null) return;

        if (phase == Phase.ECHANGE) {
            if (action.equals("echanger") && !s.couche && !s.echangeFait) {
                echanger(s, masque);
                // The last seat to exchange opens the second betting round.
                if (toutEchange()) {
                    phase = Phase.MISE_2;
                    dire("Échanges terminés : 2e tour d'enchères (mise " + MISE_2 + ").");
                    debutTour();
                }
                modifie = true;
            }
            return;
        }
        if ((phase != Phase.MISE_1 && phase != Phase.MISE_2) || i != tour) return;

        int du = aSuivre(s);
        switch (action) {
            case "coucher" -> {
                s.couche = true;
                s.action = "Couché";
            }
            case "suivre" -> {
                // With nothing owed, suivre is a check ("Parole").
                payer(s, du);
                s.action = du == 0 ? "Parole" : (s.tapis ? "Tapis" : "Suit " + du);
            }
            case "relancer" -> {
                if (!peutRelancer(s)) return;
                // A raise pays the call plus the step; e.g. miseCourante 20, seat mise 0, step 20
                // → pays 40 and miseCourante becomes 40.
                payer(s, du + pas());
                if (s.mise > miseCourante) {
                    miseCourante = s.mise;
                    relances++;
                    // A raise reopens the action, so every other seat must speak again.
                    for (Siege o : sieges) if (o != null && o != s) o.aParle = false;
                }
                // The first raise of a round made with nothing owed is labelled a bet ("Mise 20");
                // later ones are labelled "Relance".
                s.action = s.tapis ? "Tapis"
                        : (miseCourante == s.mise && relances == 1 && du == 0 ? "Mise " : "Relance ") + pas();
            }
            default -> {
                return;
            }
        }
        s.aParle = true;
        avancer();
    }

    /**
     * Ends the hand if one seat remains unfolded. Ends the round once every seat that can act has
     * spoken and matched miseCourante. Otherwise it hands the turn to the next seat that still
     * must act and restarts its timer.
     */
    private void avancer() {
        modifie = true;
        if (enJeu() <= 1) {
            abattage();
            return;
        }
        boolean fini = true;
        for (Siege o : sieges)
            if (o != null && doitJouer(o) && (!o.aParle || o.mise < miseCourante)) fini = false;
        if (fini) {
            finTour();
            return;
        }
        tour = suivant(tour, s -> doitJouer(s) && (!s.aParle || s.mise < miseCourante));
        chrono = TEMPS_JEU;
        if (tour < 0) finTour();
    }

    /**
     * After MISE_1 the table moves to the exchange phase; after MISE_2, or with one player left,
     * it goes to the showdown.
     */
    private void finTour() {
        tour = -1;
        if (enJeu() <= 1) {
            abattage();
        } else if (phase == Phase.MISE_1) {
            phase = Phase.ECHANGE;
            chrono = TEMPS_JEU;
            // Folded seats keep their "Couché" label; other labels are cleared for the exchange.
            for (Siege s : sieges) if (s != null) s.action = s.couche ? s.action : "";
            dire("Échange : choisissez jusqu'à 3 cartes à changer.");
            modifie = true;
        } else {
            abattage();
        }
    }

    /**
     * Bit k replaces card k, lowest indices first, and stops after three cards or an empty deck;
     * e.g. 0b10110 replaces cards 1, 2 and 4, while 0b11111 replaces only 0, 1 and 2.
     */
    private void echanger(Siege s, int masque) {
        int n = 0;
        for (int k = 0; k < 5; k++) {
            if ((masque & (1 << k)) != 0 && n < 3 && !paquet.isEmpty()) {
                s.main[k] = paquet.remove(paquet.size() - 1);
                n++;
            }
        }
        s.echangeFait = true;
        s.action = n == 0 ? "Garde tout" : "Change " + n;
    }

    private boolean toutEchange() {
        for (Siege s : sieges)
            if (s != null && !s.couche && !s.echangeFait) return false;
        return true;
    }

    // ───── Abattage ──────────────────────────────────────────────────────────

    private void abattage() {
        phase = Phase.ABATTAGE;
        tour = -1;
        List<Siege> joueurs = new ArrayList<>();
        for (Siege s : sieges) if (s != null) joueurs.add(s);

        List<Siege> restants = new ArrayList<>();
        for (Siege s : joueurs) if (!s.couche) restants.add(s);

        if (restants.isEmpty()) {  // plus personne en jeu
            attente = PAUSE_ABATTAGE;
            abandons = 0;
            return;
        }
        if (restants.size() == 1) {
            Siege g = restants.get(0);
            int pot = abandons;
            for (Siege s : joueurs) pot += s.contribution;
            g.jetons += pot;
            g.gain = pot;
            dire(g.nom + " remporte " + pot + " jetons (les autres se sont couchés).");
        } else {
            for (Siege s : restants) s.nomMain = Cartes.nom(s.main);
            List<Integer> niveaux = new ArrayList<>();
            for (Siege s : joueurs) if (s.contribution > 0 && !niveaux.contains(s.contribution)) niveaux.add(s.contribution);
            Collections.sort(niveaux);
            int precedent = 0;
            for (int niveau : niveaux) {
                int pot = 0;
                for (Siege s : joueurs) pot += Math.max(0, Math.min(s.contribution, niveau) - precedent);
                List<Siege> eligibles = new ArrayList<>();
                long meilleur = -1;
                for (Siege s : restants) {
                    if (s.contribution < niveau) continue;
                    long sc = Cartes.score(s.main);
                    if (sc > meilleur) { meilleur = sc; eligibles.clear(); }
                    if (sc == meilleur) eligibles.add(s);
                }
                precedent = niveau;
                if (pot == 0) continue;
                if (eligibles.isEmpty()) eligibles.add(restants.get(0)); // sécurité
                int part = pot / eligibles.size();
                int reste = pot % eligibles.size();
                // Odd chips go one each to the first eligible seats in seat order; e.g. a pot of
                // 25 split two ways gives 13 and 12.
                for (Siege g : eligibles) {
                    int recu = part + (reste-- > 0 ? 1 : 0);
                    g.jetons += recu;
                    g.gain += recu;
                }
            }
            // Les jetons des joueurs partis en cours de coup vont au meilleur des showdowners.
            if (abandons > 0) {
                // On equal scores the earliest seat in seat order keeps the abandoned chips.
                Siege meilleur = restants.get(0);
                for (Siege s : restants) if (Cartes.score(s.main) > Cartes.score(meilleur.main)) meilleur = s;
                meilleur.jetons += abandons;
                meilleur.gain += abandons;
            }
            for (Siege s : restants)
                if (s.gain > 0) dire(s.nom + " gagne " + s.gain + " jetons avec : " + s.nomMain + ".");
        }
        abandons = 0;
        attente = PAUSE_ABATTAGE;
        modifie = true;
    }

    /**
     * Called after a departure at a real table, to end the hand or finish the exchange phase the
     * leaver was holding up.
     */
    private void verifierFin() {
        // Plus qu'un joueur en jeu : le coup se termine aussitôt.
        if (phase != Phase.ATTENTE && phase != Phase.ABATTAGE && enJeu() <= 1) {
            abattage();
        } else if (phase == Phase.ECHANGE && toutEchange()) {
            // Le joueur parti était le dernier à devoir échanger.
            phase = Phase.MISE_2;
            dire("Échanges terminés : 2e tour d'enchères (mise " + MISE_2 + ").");
            debutTour();
        }
    }

    // ───── Tick ──────────────────────────────────────────────────────────────

    void tick() {
        switch (phase) {
            case ATTENTE -> {
                if (!peutDonner()) return;
                // attente decreases only while a deal is possible, so the countdown freezes when
                // players are missing.
                if (--attente <= 0) nouvelleDonne();
            }
            case MISE_1, MISE_2 -> {
                if (tour < 0) return;
                Siege s = sieges[tour];
                // Skips a turn that points at an emptied seat.
                if (s == null) {
                    avancer();
                    return;
                }
                if (s.bot) {
                    // The bot waits pensee ticks, then decides and draws a new delay of 20–49
                    // ticks.
                    if (--s.pensee <= 0) {
                        s.pensee = 20 + hasard.nextInt(30);
                        Bot.Choix c = Bot.decider(s.main, aSuivre(s), peutRelancer(s),
                                phase == Phase.MISE_2, hasard);
                        // coucher gratuit = parole
                        agir(tour, c == Bot.Choix.COUCHER ? (aSuivre(s) == 0 ? "suivre" : "coucher")
                                : c == Bot.Choix.RELANCER ? "relancer" : "suivre", 0);
                    }
                } else if (--chrono <= 0) {
                    agir(tour, aSuivre(s) == 0 ? "suivre" : "coucher", 0);
                    dire(s.nom + " a mis trop de temps.");
                } else if (chrono % 20 == 0) {
                    modifie = true; // mise à jour du compte à rebours
                }
            }
            case ECHANGE -> {
                for (int i = 0; i < PLACES; i++) {
                    Siege s = sieges[i];
                    if (s != null && s.bot && !s.couche && !s.echangeFait && --s.pensee <= 0) {
                        s.pensee = 15 + hasard.nextInt(25);
                        agir(i, "echanger", Bot.echange(s.main));
                    }
                }
                // The phase is checked again because a bot's exchange may already have started
                // MISE_2. On timeout, seats still waiting keep all their cards.
                if (phase == Phase.ECHANGE && --chrono <= 0) {
                    for (int i = 0; i < PLACES; i++) {
                        Siege s = sieges[i];
                        if (s != null && !s.couche && !s.echangeFait) agir(i, "echanger", 0);
                    }
                }
            }
            case ABATTAGE -> {
                // After the pause every seat is unfolded and its cards cleared, chips kept, and
                // the 80-tick wait before the next deal starts.
                if (--attente <= 0) {
                    phase = Phase.ATTENTE;
                    for (Siege s : sieges) {
                        if (s == null) continue;
                        s.main = new int[0];
                        s.action = "";
                        s.nomMain = "";
                        s.gain = 0;
                        s.couche = false;
                        s.absent = false;
                    }
                    attente = PAUSE_DEBUT;
                    modifie = true;
                }
            }
            default -> {
            }
        }
    }

    // ───── État client ───────────────────────────────────────────────────────

    JsonObject etat(int place, long plafondRestant) {
        JsonObject o = new JsonObject();
        o.addProperty("pos", pos.asLong());
        o.addProperty("mode", entrainement ? "entrainement" : (vide() ? "vide" : "partie"));
        o.addProperty("phase", phase.name());
        int pot = 0;
        for (Siege s : sieges) if (s != null) pot += s.contribution;
        pot += abandons;
        // In ATTENTE contributions from the last hand are still stored, so the pot is shown as 0.
        o.addProperty("pot", phase == Phase.ATTENTE ? 0 : pot);
        o.addProperty("moi", place);
        o.addProperty("tour", tour);
        o.addProperty("donneur", donneur);
        o.addProperty("temps", phase == Phase.MISE_1 || phase == Phase.MISE_2 || phase == Phase.ECHANGE
                ? Math.max(0, chrono / 20) : -1);
        o.addProperty("pas", pas());
        o.addProperty("miseCourante", miseCourante);
        o.addProperty("plafond", plafondRestant);

        Siege moi = place >= 0 ? sieges[place] : null;
        if (moi != null) {
            o.addProperty("aSuivre", aSuivre(moi));
            o.addProperty("peutRelancer", peutRelancer(moi));
            o.addProperty("doitEchanger", phase == Phase.ECHANGE && !moi.couche && !moi.echangeFait);
            o.addProperty("depart", DEPART);
        }

        JsonArray js = new JsonArray();
        for (int i = 0; i < PLACES; i++) {
            Siege s = sieges[i];
            JsonObject j = new JsonObject();
            if (s == null) {
                j.addProperty("etat", "vide");
                js.add(j);
                continue;
            }
            j.addProperty("nom", s.nom);
            j.addProperty("bot", s.bot);
            j.addProperty("jetons", s.jetons);
            j.addProperty("mise", s.mise);
            j.addProperty("action", s.action);
            j.addProperty("etat", s.absent ? "absent" : (s.couche ? "couche" : (s.tapis ? "tapis" : "actif")));
            j.addProperty("nbCartes", s.main.length);
            j.addProperty("gain", s.gain);
            // Cartes visibles : les miennes, et celles des joueurs encore en jeu à l'abattage.
            boolean visibles = i == place || (phase == Phase.ABATTAGE && !s.couche && enJeu() > 1);
            JsonArray cartes = new JsonArray();
            if (visibles) for (int c : s.main) cartes.add(c);
            j.add("cartes", cartes);
            j.addProperty("main", visibles && s.main.length == 5 ? Cartes.nom(s.main) : "");
            js.add(j);
        }
        o.add("sieges", js);
        JsonArray jr = new JsonArray();
        for (String m : journal) jr.add(m);
        o.add("journal", jr);
        return o;
    }
}
