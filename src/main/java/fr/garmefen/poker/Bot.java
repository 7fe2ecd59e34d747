/*
 * Chooses a poker bot's moves from the strength of its five-card hand. force turns the packed
 * score from Cartes into a 0–5 scale. decider combines that scale, the amount to call and one
 * random draw into fold, call or raise, using different thresholds before and after the card
 * exchange. echange builds the bitmask of cards to throw away, and limiter caps it at three cards.
 * The caller supplies the Random, so the bot keeps no state of its own.
 */
package fr.garmefen.poker;

import java.util.Arrays;
import java.util.Random;

/**
 * Bot de poker. Il décide selon la force de sa main, avec une part d'aléatoire
 * pour que la table reste vivante et qu'on puisse parfois le battre.
 */
final class Bot {

    private Bot() {}

    enum Choix { COUCHER, SUIVRE, RELANCER }

    /** Force 0 (rien) à 5 (quinte ou mieux). */
    static int force(int[] main) {
        long s = Cartes.score(main);
        int cat = Cartes.categorie(s);
        if (cat >= 4) return 5;                                        // quinte ou mieux
        if (cat == 3) return 4;                                        // brelan
        if (cat == 2) return 3;                                        // double paire
        // Bits 16–19 of the score hold the pair's rank. Index 9 is V in Cartes.RANGS, so jacks or
        // better give 2, while a pair of 4s (index 2) gives 1.
        if (cat == 1) return ((s >> 16) & 0xF) >= 9 ? 2 : 1;           // paire de valets et + / paire faible
        return 0;                                                      // rien
    }

    /**
     * @param aSuivre     ce qu'il faut payer pour voir
     * @param peutRelancer true si une relance est encore permise
     * @param apresEchange false = avant l'échange, true = après
     */
    static Choix decider(int[] main, int aSuivre, boolean peutRelancer, boolean apresEchange, Random r) {
        int f = force(main);
        // This single draw settles every random branch below. For example, before the exchange
        // with force 2 and a raise allowed, x = 0.1 gives RELANCER and x = 0.3 gives SUIVRE.
        double x = r.nextDouble();
        if (!apresEchange) {
            // ---- AVANT L'ÉCHANGE ----
            if (f >= 3) return peutRelancer && x < 0.70 ? Choix.RELANCER : Choix.SUIVRE;
            if (f == 2) return peutRelancer && x < 0.25 ? Choix.RELANCER : Choix.SUIVRE;
            // A weak pair always calls when the call costs 20 or less; otherwise it calls on half
            // the draws and folds on the rest.
            if (f == 1) return aSuivre <= 20 || x < 0.50 ? Choix.SUIVRE : Choix.COUCHER;
            // With nothing to pay, SUIVRE acts as a check, and there is an 8% bluff raise when
            // raising is still allowed.
            if (aSuivre == 0) return peutRelancer && x < 0.08 ? Choix.RELANCER : Choix.SUIVRE; // passer, bluff rare
            return x < 0.25 ? Choix.SUIVRE : Choix.COUCHER;
        }
        // ---- APRÈS L'ÉCHANGE ----
        if (f >= 4) return peutRelancer && x < 0.80 ? Choix.RELANCER : Choix.SUIVRE;           // brelan ou mieux
        if (f == 3) return peutRelancer && x < 0.45 ? Choix.RELANCER : Choix.SUIVRE;           // double paire
        if (f == 2) return aSuivre <= 40 || x < 0.60 ? Choix.SUIVRE : Choix.COUCHER;           // paire forte
        if (f == 1) return aSuivre == 0 || x < 0.40 ? Choix.SUIVRE : Choix.COUCHER;            // paire faible
        if (aSuivre == 0) return peutRelancer && x < 0.10 ? Choix.RELANCER : Choix.SUIVRE;     // rien, passer
        return x < 0.12 ? Choix.SUIVRE : Choix.COUCHER;                                        // rien face à une mise : se couche le plus souvent
    }

    /** Masque des cartes à jeter (bit i = carte i). */
    static int echange(int[] main) {
        int[] compte = new int[13];
        int[] couleurs = new int[4];
        for (int c : main) {
            compte[Cartes.rang(c)]++;
            couleurs[Cartes.couleur(c)]++;
        }
        int cat = Cartes.categorie(Cartes.score(main));
        // A straight or better, including four of a kind with its kicker, keeps all five cards, so
        // the mask is 0.
        if (cat >= 4) return 0;                                                                // main faite : on garde tout
        int masque = 0;
        if (cat >= 1) {                                                                        // paire / double paire / brelan
            // Every card whose rank appears only once is thrown, which keeps the pair, both pairs
            // or the trips. That means three cards for a pair, two for trips and one for two pair.
            for (int i = 0; i < 5; i++) if (compte[Cartes.rang(main[i])] == 1) masque |= 1 << i;
            return limiter(masque, main);
        }
        for (int k = 0; k < 4; k++) {                                                          // tirage couleur
            // This is only reached with no pair at all: four cards of one suit means throwing the
            // single off-suit card.
            if (couleurs[k] == 4) {
                for (int i = 0; i < 5; i++) if (Cartes.couleur(main[i]) != k) masque |= 1 << i;
                return masque;
            }
        }
        Integer[] ordre = {0, 1, 2, 3, 4};                                                     // rien : jeter les 3 cartes les plus basses
        // Hand positions are sorted by ascending rank. With no pair all ranks differ, so the first
        // three are the lowest cards. For example, ranks [12,3,7,0,9] give positions 3, 1, 2 and
        // mask 0b01110.
        Arrays.sort(ordre, (a, b) -> Cartes.rang(main[a]) - Cartes.rang(main[b]));
        for (int i = 0; i < 3; i++) masque |= 1 << ordre[i];
        return masque;
    }

    /**
     * Limite l'échange à 3 cartes en gardant les plus fortes.
     * @param masque cartes à échanger
     * @param main cartes du joueur
     */
    private static int limiter(int masque,int[] main){
        // Each pass removes the highest-ranked card still marked, so that card is kept. A tie goes
        // to the first position because the test is strict. Passes repeat until at most three bits
        // remain, so a four-bit mask loses one bit.
        while (Integer.bitCount(masque) > 3) {
            int haute = -1;
            for (int i = 0; i < 5; i++)
                if ((masque & (1 << i)) != 0 && (haute < 0 || Cartes.rang(main[i]) > Cartes.rang(main[haute])))
                    haute = i;
            masque &= ~(1 << haute);
        }
        return masque;
    }
}
