package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's data: lists of JSON objects by type ("users", "diseases", ...), filled from the
 * seed file ({"type": [objects...]}) and changed by what the app sends. Every object has an "id".
 * The objects handed out are the stored ones: changing one changes the store.
 */
public final class Store {

    private final Map<String, List<JsonObject>> mTypes = new LinkedHashMap<>();
    private long mNextId = 1;

    Store(String seedPath) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(Path.of(seedPath))).getAsJsonObject();
        for (Map.Entry<String, JsonElement> type : seed.entrySet()) {
            for (JsonElement object : type.getValue().getAsJsonArray()) {
                add(type.getKey(), object.getAsJsonObject());
            }
        }
    }

    public synchronized List<JsonObject> all(String type) {
        return new ArrayList<>(mTypes.getOrDefault(type, new ArrayList<>()));
    }

    /** The objects of the type whose field equals value (compared as text). */
    public synchronized List<JsonObject> where(String type, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject object : mTypes.getOrDefault(type, new ArrayList<>())) {
            if (String.valueOf(value).equals(text(object, field))) {
                found.add(object);
            }
        }
        return found;
    }

    /** The first object of the type whose field equals value, or null. */
    public JsonObject find(String type, String field, Object value) {
        List<JsonObject> found = where(type, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public JsonObject get(String type, long id) {
        return find(type, "id", id);
    }

    /** Stores the object, giving it a new id when it has none. */
    public synchronized JsonObject add(String type, JsonObject object) {
        if (object.has("id")) {
            mNextId = Math.max(mNextId, object.get("id").getAsLong() + 1);
        } else {
            object.addProperty("id", mNextId++);
        }
        mTypes.computeIfAbsent(type, t -> new ArrayList<>()).add(object);
        return object;
    }

    public synchronized void remove(String type, JsonObject object) {
        mTypes.getOrDefault(type, new ArrayList<>()).remove(object);
    }

    /** A field's value as text; null when absent, null or not a plain value. */
    static String text(JsonObject object, String field) {
        JsonElement element = object.get(field);
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    /** Copies the named fields that from has into to, for answers in an entity's shape. */
    static JsonObject copy(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            if (from.has(field)) {
                to.add(field, from.get(field));
            }
        }
        return to;
    }
}
