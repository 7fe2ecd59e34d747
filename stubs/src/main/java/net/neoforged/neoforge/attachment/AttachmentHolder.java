// Stand-in of NeoForge's attachment holder (entities, chunks): values per attachment type, made
// from the default on first read; serializable ones are saved to and loaded from JSON under their
// registered ids.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@SuppressWarnings("unchecked")
public class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaut.get());
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    public <T> T setData(AttachmentType<T> type, T value) {
        return (T) attachments.put(type, value);
    }

    public <T> T setData(Supplier<AttachmentType<T>> type, T value) {
        return setData(type.get(), value);
    }

    public boolean hasData(Supplier<? extends AttachmentType<?>> type) {
        return attachments.containsKey(type.get());
    }

    /** Writes the serializable attachments, each under the id it is registered by. */
    public JsonObject sauverAttachments() {
        var registre = BuiltInRegistries.de(NeoForgeRegistries.Keys.ATTACHMENT_TYPES);
        JsonObject o = new JsonObject();
        attachments.forEach((t, v) -> {
            if (t.codec != null && registre.getKey(t) != null) {
                JsonObject j = new JsonObject();
                ((AttachmentType<Object>) t).codec.encode(v, j);
                o.add(registre.getKey(t).toString(), j);
            }
        });
        return o;
    }

    public void chargerAttachments(JsonObject o) {
        var registre = BuiltInRegistries.de(NeoForgeRegistries.Keys.ATTACHMENT_TYPES);
        o.entrySet().forEach(e -> {
            AttachmentType<?> t = registre.getValue(Identifier.parse(e.getKey()));
            if (t != null && t.codec != null) attachments.put(t, t.codec.decode(e.getValue().getAsJsonObject()));
        });
    }

    /** Copies what survives death (the copyOnDeath types) to the respawned holder. */
    public void copierALaMort(AttachmentHolder nouveau) {
        attachments.forEach((t, v) -> {
            if (t.copyOnDeath) nouveau.attachments.put(t, v);
        });
    }
}
