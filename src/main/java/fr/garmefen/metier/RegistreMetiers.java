/*
 * Registers the job attachments: METIER on players (saved, kept across death) and BLOCS_POSES on
 * chunks, the packed positions of blocks placed by players.
 */
package fr.garmefen.metier;

import java.util.ArrayList;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Attachements de données des métiers. */
public final class RegistreMetiers {

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "garmefen");

    public static final Supplier<AttachmentType<DonneesMetier>> METIER = ATTACHMENTS.register("metier",
            () -> AttachmentType.builder(() -> DonneesMetier.AUCUN).serialize(DonneesMetier.CODEC).copyOnDeath().build());

    public static final Supplier<AttachmentType<LongOpenHashSet>> BLOCS_POSES = ATTACHMENTS.register("blocs_poses",
            () -> AttachmentType.builder(LongOpenHashSet::new)
                    .serialize(Codec.LONG.listOf().xmap(LongOpenHashSet::new, ArrayList::new)).build());

    private RegistreMetiers() {
    }

    public static void enregistrer(IEventBus modBus) {
        ATTACHMENTS.register(modBus);
    }
}
