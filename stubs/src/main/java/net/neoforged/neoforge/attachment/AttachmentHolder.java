// Stand-in of NeoForge's attachment holder (entities, chunks): values per attachment type, made
// from the default on first read; serializable ones are saved to and loaded from JSON.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.google.gson.JsonObject;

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

    /** Writes the serializable attachments, one JSON object per registered name. */
    public JsonObject sauverAttachments(Map<AttachmentType<?>, String> noms) {
        JsonObject o = new JsonObject();
        attachments.forEach((t, v) -> {
            if (t.codec != null && noms.containsKey(t)) {
                JsonObject j = new JsonObject();
                ((AttachmentType<Object>) t).codec.encode(v, j);
                o.add(noms.get(t), j);
            }
        });
        return o;
    }

    public void chargerAttachments(JsonObject o, Map<String, AttachmentType<?>> types) {
        o.entrySet().forEach(e -> {
            AttachmentType<?> t = types.get(e.getKey());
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
