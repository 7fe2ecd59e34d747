/*
 * Holds a built-in rule set as a single JSON text constant that gates items, blocks and animals
 * behind a job ("metier") and a minimum level ("niveau"). The class has no logic: code in the same
 * package reads the constant and does the parsing and checks. Each top-level section is an array
 * of entries, and most entries pair one level with a list of namespaced ids. Some sections name a
 * job per entry; others ("cuire", "elever", "bois", "minerais", "gibier") carry only a level. Ids
 * may appear in several sections, such as minecraft:chicken in "cuire", "elever", "gibier" and
 * "betail".
 */
package fr.garmefen.regle;

/** JSON des regles metiers par defaut. */
final class DefautRegles {

    /**
     * The private constructor and the final class together keep the type from being created or
     * subclassed, so it works only as a holder for the static constant. Because the class is
     * package-private, only code in this package can reach it.
     */
    private DefautRegles() {
    }

    /**
     * A Java text block: indentation is stripped to the closing delimiter's column, so the JSON
     * starts at column zero and ends with a newline. Levels used are 0, 10, 22, 28, 35 and 50.
     * Repair levels sit one tier above craft levels for the same item; for example, a
     * forgeron_outils crafts minecraft:copper_pickaxe at 10 and repairs it with copper_ingot at
     * 22. Extra fields such as hache_fer, planche, libre, bonus, ingredient and peau appear only
     * in some sections or entries. The gibier entries for chicken and dinde have no "peau".
     */
    static final String JSON = """
        {
          "_version": 7,
          "_aide": "Restrictions de metier. Tout ce qui n'est pas liste reste libre. Apres modification : /wwadmin regles recharger.",
          "outils": [
            {
              "metier": "mineur",
              "niveau": 10,
              "objets": [
                "minecraft:copper_pickaxe"
              ]
            },
            {
              "metier": "mineur",
              "niveau": 22,
              "objets": [
                "minecraft:iron_pickaxe"
              ]
            },
            {
              "metier": "mineur",
              "niveau": 35,
              "objets": [
                "garmefen:pioche_acier"
              ]
            },
            {
              "metier": "bucheron",
              "niveau": 10,
              "objets": [
                "minecraft:copper_axe"
              ]
            },
            {
              "metier": "bucheron",
              "niveau": 22,
              "objets": [
                "minecraft:iron_axe"
              ]
            },
            {
              "metier": "bucheron",
              "niveau": 35,
              "objets": [
                "garmefen:hache_acier"
              ]
            },
            {
              "metier": "fermier",
              "niveau": 10,
              "objets": [
                "minecraft:copper_hoe"
              ]
            },
            {
              "metier": "fermier",
              "niveau": 22,
              "objets": [
                "minecraft:iron_hoe"
              ]
            },
            {
              "metier": "fermier",
              "niveau": 35,
              "objets": [
                "garmefen:houe_acier"
              ]
            }
          ],
          "fabriquer": [
            {
              "metier": "bucheron",
              "niveau": 0,
              "objets": [
                "garmefen:petite_enseigne",
                "garmefen:grande_enseigne"
              ]
            },
            {
              "metier": "forgeron_outils",
              "niveau": 0,
              "objets": [
                "minecraft:stone_pickaxe",
                "minecraft:stone_axe",
                "minecraft:stone_shovel",
                "minecraft:stone_hoe",
                "garmefen:racloir_pierre"
              ]
            },
            {
              "metier": "forgeron_outils",
              "niveau": 10,
              "objets": [
                "minecraft:copper_pickaxe",
                "minecraft:copper_axe",
                "minecraft:copper_shovel",
                "minecraft:copper_hoe",
                "garmefen:racloir_cuivre"
              ]
            },
            {
              "metier": "forgeron_outils",
              "niveau": 22,
              "objets": [
                "minecraft:iron_pickaxe",
                "minecraft:iron_axe",
                "minecraft:iron_shovel",
                "minecraft:iron_hoe",
                "garmefen:racloir_fer"
              ]
            },
            {
              "metier": "forgeron_outils",
              "niveau": 35,
              "objets": [
                "garmefen:lingot_acier",
                "garmefen:pioche_acier",
                "garmefen:hache_acier",
                "garmefen:pelle_acier",
                "garmefen:houe_acier",
                "garmefen:racloir_acier"
              ]
            },
            {
              "metier": "forgeron_armes",
              "niveau": 0,
              "objets": [
                "garmefen:couteau_pierre",
                "minecraft:stone_spear",
                "minecraft:bow"
              ]
            },
            {
              "metier": "forgeron_armes",
              "niveau": 10,
              "objets": [
                "garmefen:couteau_cuivre",
                "garmefen:douille_cuivre",
                "garmefen:balle_revolver",
                "garmefen:revolver",
                "garmefen:colt_navy",
                "minecraft:copper_spear"
              ]
            },
            {
              "metier": "forgeron_armes",
              "niveau": 22,
              "objets": [
                "garmefen:couteau_fer",
                "garmefen:douille_fer",
                "garmefen:balle_carabine",
                "garmefen:carabine_levier",
                "garmefen:revolver_remington",
                "garmefen:schofield",
                "garmefen:canon_scie",
                "garmefen:spencer",
                "minecraft:iron_spear",
                "minecraft:crossbow",
                "minecraft:iron_helmet",
                "minecraft:iron_chestplate",
                "minecraft:iron_leggings",
                "minecraft:iron_boots"
              ]
            },
            {
              "metier": "forgeron_armes",
              "niveau": 35,
              "objets": [
                "garmefen:couteau_acier",
                "garmefen:lance_acier",
                "garmefen:carabine_1866",
                "garmefen:douille_or",
                "garmefen:cartouche_fusil_chasse",
                "garmefen:fusil_chasse",
                "garmefen:colt_lightning",
                "garmefen:henry",
                "minecraft:golden_helmet",
                "minecraft:golden_chestplate",
                "minecraft:golden_leggings",
                "minecraft:golden_boots"
              ]
            },
            {
              "metier": "forgeron_armes",
              "niveau": 50,
              "objets": [
                "garmefen:douille_acier",
                "garmefen:balle_precision",
                "garmefen:fusil_precision",
                "garmefen:fusil_pompe",
                "garmefen:sharps",
                "garmefen:winchester_1876"
              ]
            },
            {
              "metier": "chasseur",
              "niveau": 0,
              "objets": [
                "minecraft:arrow"
              ]
            },
            {
              "metier": "mineur",
              "niveau": 22,
              "objets": [
                "garmefen:baton_dynamite",
                "minecraft:tnt"
              ]
            },
            {
              "metier": "cuisinier",
              "niveau": 0,
              "objets": [
                "minecraft:mushroom_stew"
              ]
            },
            {
              "metier": "cuisinier",
              "niveau": 10,
              "objets": [
                "minecraft:beetroot_soup"
              ]
            },
            {
              "metier": "cuisinier",
              "niveau": 22,
              "objets": [
                "minecraft:bread"
              ]
            },
            {
              "metier": "cuisinier",
              "niveau": 28,
              "objets": [
                "garmefen:pain_mais"
              ]
            },
            {
              "metier": "cuisinier",
              "niveau": 35,
              "objets": [
                "minecraft:pumpkin_pie"
              ]
            },
            {
              "metier": "cuisinier",
              "niveau": 50,
              "objets": [
                "minecraft:rabbit_stew",
                "minecraft:cake",
                "garmefen:ragout_gibier"
              ]
            },
            {
              "metier": "sellier_tanneur",
              "niveau": 0,
              "objets": [
                "minecraft:bundle",
                "minecraft:book",
                "minecraft:item_frame"
              ]
            },
            {
              "metier": "sellier_tanneur",
              "niveau": 10,
              "objets": [
                "minecraft:saddle",
                "minecraft:leather_boots",
                "minecraft:leather_helmet"
              ]
            },
            {
              "metier": "sellier_tanneur",
              "niveau": 22,
              "objets": [
                "minecraft:leather_chestplate",
                "minecraft:leather_leggings",
                "minecraft:leather_horse_armor",
                "garmefen:carquois"
              ]
            },
            {
              "metier": "sellier_tanneur",
              "niveau": 35,
              "objets": [
                "garmefen:sacoches_selle",
                "garmefen:cartouchiere"
              ]
            },
            {
              "metier": "sellier_tanneur",
              "niveau": 50,
              "objets": [
                "garmefen:selle_maitre"
              ]
            }
          ],
          "cuire": [
            {
              "niveau": 0,
              "objets": [
                "minecraft:potato",
                "minecraft:chicken"
              ]
            },
            {
              "niveau": 10,
              "objets": [
                "minecraft:rabbit",
                "minecraft:mutton",
                "garmefen:dinde_crue"
              ]
            },
            {
              "niveau": 22,
              "objets": [
                "minecraft:porkchop",
                "garmefen:venaison_crue",
                "garmefen:bouquetin_cru"
              ]
            },
            {
              "niveau": 28,
              "objets": [
                "garmefen:epi_mais"
              ]
            },
            {
              "niveau": 35,
              "objets": [
                "minecraft:beef",
                "garmefen:bison_cru",
                "garmefen:puma_cru"
              ]
            }
          ],
          "planter": [
            {
              "metier": "fermier",
              "niveau": 0,
              "blocs": [
                "minecraft:potatoes"
              ]
            },
            {
              "metier": "fermier",
              "niveau": 10,
              "blocs": [
                "minecraft:carrots",
                "minecraft:beetroots",
                "minecraft:sugar_cane"
              ]
            },
            {
              "metier": "fermier",
              "niveau": 22,
              "blocs": [
                "minecraft:wheat"
              ]
            },
            {
              "metier": "fermier",
              "niveau": 28,
              "blocs": [
                "garmefen:mais"
              ]
            },
            {
              "metier": "fermier",
              "niveau": 35,
              "blocs": [
                "minecraft:pumpkin_stem",
                "minecraft:melon_stem"
              ]
            },
            {
              "metier": "bucheron",
              "niveau": 0,
              "blocs": [
                "minecraft:oak_sapling",
                "minecraft:birch_sapling"
              ]
            },
            {
              "metier": "bucheron",
              "niveau": 10,
              "blocs": [
                "minecraft:spruce_sapling",
                "minecraft:mangrove_propagule"
              ]
            },
            {
              "metier": "bucheron",
              "niveau": 22,
              "blocs": [
                "minecraft:acacia_sapling",
                "minecraft:jungle_sapling",
                "minecraft:poplar_sapling"
              ]
            },
            {
              "metier": "bucheron",
              "niveau": 35,
              "blocs": [
                "minecraft:dark_oak_sapling",
                "minecraft:pale_oak_sapling"
              ]
            },
            {
              "metier": "bucheron",
              "niveau": 50,
              "blocs": [
                "minecraft:cherry_sapling"
              ]
            }
          ],
          "elever": [
            {
              "niveau": 0,
              "animaux": [
                "minecraft:chicken"
              ]
            },
            {
              "niveau": 10,
              "animaux": [
                "minecraft:sheep"
              ]
            },
            {
              "niveau": 22,
              "animaux": [
                "minecraft:pig"
              ]
            },
            {
              "niveau": 35,
              "animaux": [
                "minecraft:cow",
                "minecraft:mooshroom"
              ]
            },
            {
              "niveau": 50,
              "animaux": [
                "minecraft:horse",
                "minecraft:donkey",
                "minecraft:mule"
              ]
            }
          ],
          "bois": [
            {
              "niveau": 0,
              "hache_fer": false,
              "planche": "minecraft:oak_planks",
              "blocs": [
                "minecraft:oak_log",
                "minecraft:oak_wood"
              ]
            },
            {
              "niveau": 0,
              "hache_fer": false,
              "planche": "minecraft:birch_planks",
              "blocs": [
                "minecraft:birch_log",
                "minecraft:birch_wood"
              ]
            },
            {
              "niveau": 10,
              "hache_fer": false,
              "planche": "minecraft:spruce_planks",
              "blocs": [
                "minecraft:spruce_log",
                "minecraft:spruce_wood"
              ]
            },
            {
              "niveau": 10,
              "hache_fer": false,
              "planche": "minecraft:mangrove_planks",
              "blocs": [
                "minecraft:mangrove_log",
                "minecraft:mangrove_wood"
              ]
            },
            {
              "niveau": 22,
              "hache_fer": false,
              "planche": "minecraft:acacia_planks",
              "blocs": [
                "minecraft:acacia_log",
                "minecraft:acacia_wood"
              ]
            },
            {
              "niveau": 22,
              "hache_fer": false,
              "planche": "minecraft:jungle_planks",
              "blocs": [
                "minecraft:jungle_log",
                "minecraft:jungle_wood"
              ]
            },
            {
              "niveau": 22,
              "hache_fer": false,
              "planche": "minecraft:poplar_planks",
              "blocs": [
                "minecraft:poplar_log",
                "minecraft:poplar_wood"
              ]
            },
            {
              "niveau": 35,
              "hache_fer": true,
              "planche": "minecraft:dark_oak_planks",
              "blocs": [
                "minecraft:dark_oak_log",
                "minecraft:dark_oak_wood"
              ]
            },
            {
              "niveau": 35,
              "hache_fer": true,
              "planche": "minecraft:pale_oak_planks",
              "blocs": [
                "minecraft:pale_oak_log",
                "minecraft:pale_oak_wood"
              ]
            },
            {
              "niveau": 50,
              "hache_fer": true,
              "planche": "minecraft:cherry_planks",
              "blocs": [
                "minecraft:cherry_log",
                "minecraft:cherry_wood"
              ]
            }
          ],
          "minerais": [
            {
              "niveau": 0,
              "libre": true,
              "bonus": false,
              "blocs": [
                "minecraft:stone",
                "minecraft:deepslate"
              ]
            },
            {
              "niveau": 0,
              "bonus": true,
              "blocs": [
                "minecraft:coal_ore",
                "minecraft:deepslate_coal_ore"
              ]
            },
            {
              "niveau": 0,
              "bonus": true,
              "blocs": [
                "minecraft:copper_ore",
                "minecraft:deepslate_copper_ore"
              ]
            },
            {
              "niveau": 10,
              "bonus": true,
              "blocs": [
                "minecraft:iron_ore",
                "minecraft:deepslate_iron_ore"
              ]
            },
            {
              "niveau": 22,
              "bonus": false,
              "blocs": [
                "minecraft:gold_ore",
                "minecraft:deepslate_gold_ore"
              ]
            },
            {
              "niveau": 35,
              "bonus": false,
              "blocs": [
                "minecraft:lapis_ore",
                "minecraft:deepslate_lapis_ore",
                "minecraft:diamond_ore",
                "minecraft:deepslate_diamond_ore",
                "minecraft:emerald_ore",
                "minecraft:deepslate_emerald_ore"
              ]
            }
          ],
          "reparer": [
            {
              "metier": "forgeron_outils",
              "niveau": 10,
              "ingredient": "minecraft:cobblestone",
              "objets": [
                "minecraft:stone_pickaxe",
                "minecraft:stone_axe",
                "minecraft:stone_shovel",
                "minecraft:stone_hoe",
                "garmefen:racloir_pierre"
              ]
            },
            {
              "metier": "forgeron_outils",
              "niveau": 22,
              "ingredient": "minecraft:copper_ingot",
              "objets": [
                "minecraft:copper_pickaxe",
                "minecraft:copper_axe",
                "minecraft:copper_shovel",
                "minecraft:copper_hoe",
                "garmefen:racloir_cuivre"
              ]
            },
            {
              "metier": "forgeron_outils",
              "niveau": 35,
              "ingredient": "minecraft:iron_ingot",
              "objets": [
                "minecraft:iron_pickaxe",
                "minecraft:iron_axe",
                "minecraft:iron_shovel",
                "minecraft:iron_hoe",
                "garmefen:racloir_fer"
              ]
            },
            {
              "metier": "forgeron_outils",
              "niveau": 50,
              "ingredient": "garmefen:lingot_acier",
              "objets": [
                "garmefen:pioche_acier",
                "garmefen:hache_acier",
                "garmefen:pelle_acier",
                "garmefen:houe_acier",
                "garmefen:racloir_acier"
              ]
            },
            {
              "metier": "forgeron_armes",
              "niveau": 10,
              "ingredient": "minecraft:cobblestone",
              "objets": [
                "garmefen:couteau_pierre",
                "minecraft:stone_spear"
              ]
            },
            {
              "metier": "forgeron_armes",
              "niveau": 10,
              "ingredient": "minecraft:string",
              "objets": [
                "minecraft:bow"
              ]
            },
            {
              "metier": "forgeron_armes",
              "niveau": 22,
              "ingredient": "minecraft:copper_ingot",
              "objets": [
                "garmefen:couteau_cuivre",
                "garmefen:revolver",
                "garmefen:colt_navy",
                "minecraft:copper_spear"
              ]
            },
            {
              "metier": "forgeron_armes",
              "niveau": 35,
              "ingredient": "minecraft:iron_ingot",
              "objets": [
                "garmefen:couteau_fer",
                "garmefen:carabine_levier",
                "garmefen:revolver_remington",
                "garmefen:schofield",
                "garmefen:canon_scie",
                "garmefen:spencer",
                "minecraft:iron_spear",
                "minecraft:crossbow",
                "minecraft:iron_helmet",
                "minecraft:iron_chestplate",
                "minecraft:iron_leggings",
                "minecraft:iron_boots"
              ]
            },
            {
              "metier": "forgeron_armes",
              "niveau": 50,
              "ingredient": "garmefen:lingot_acier",
              "objets": [
                "garmefen:couteau_acier",
                "garmefen:lance_acier",
                "garmefen:carabine_1866",
                "garmefen:fusil_chasse",
                "garmefen:fusil_precision",
                "garmefen:fusil_pompe",
                "garmefen:sharps",
                "garmefen:winchester_1876"
              ]
            },
            {
              "metier": "forgeron_armes",
              "niveau": 50,
              "ingredient": "minecraft:gold_ingot",
              "objets": [
                "garmefen:colt_lightning",
                "garmefen:henry",
                "minecraft:golden_helmet",
                "minecraft:golden_chestplate",
                "minecraft:golden_leggings",
                "minecraft:golden_boots"
              ]
            },
            {
              "metier": "sellier_tanneur",
              "niveau": 22,
              "ingredient": "minecraft:leather",
              "objets": [
                "minecraft:leather_helmet",
                "minecraft:leather_boots",
                "minecraft:saddle"
              ]
            },
            {
              "metier": "sellier_tanneur",
              "niveau": 35,
              "ingredient": "minecraft:leather",
              "objets": [
                "minecraft:leather_chestplate",
                "minecraft:leather_leggings"
              ]
            },
            {
              "metier": "sellier_tanneur",
              "niveau": 50,
              "ingredient": "minecraft:leather",
              "objets": [
                "garmefen:selle_maitre"
              ]
            }
          ],
          "gibier": [
            {
              "animal": "minecraft:rabbit",
              "niveau": 0,
              "peau": "lapin"
            },
            {
              "animal": "minecraft:chicken",
              "niveau": 0
            },
            {
              "animal": "minecraft:fox",
              "niveau": 10,
              "peau": "renard"
            },
            {
              "animal": "garmefen:dinde",
              "niveau": 10
            },
            {
              "animal": "minecraft:wolf",
              "niveau": 22,
              "peau": "loup"
            },
            {
              "animal": "garmefen:cerf",
              "niveau": 22,
              "peau": "cerf"
            },
            {
              "animal": "garmefen:bison",
              "niveau": 35,
              "peau": "bison"
            },
            {
              "animal": "garmefen:bouquetin",
              "niveau": 22,
              "peau": "bouquetin"
            },
            {
              "animal": "garmefen:puma",
              "niveau": 35,
              "peau": "puma"
            },
            {
              "animal": "garmefen:ours",
              "niveau": 50,
              "peau": "ours"
            }
          ],
          "betail": [
            "minecraft:cow",
            "minecraft:mooshroom",
            "minecraft:sheep",
            "minecraft:pig",
            "minecraft:chicken"
          ]
        }
        """;
}
