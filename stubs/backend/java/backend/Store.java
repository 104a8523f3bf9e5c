// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** All state of the backend stand-in; callers synchronize on the store. */
public final class Store {
    public final JsonObject data;

    Store(JsonObject data) {
        this.data = data;
    }

    /** A fresh copy of the class-path resource backend/seed.json. */
    static Store seed() throws IOException {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("backend/seed.json is not on the class path");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(r).getAsJsonObject());
        }
    }

    public JsonArray list(String key) {
        JsonArray a = data.getAsJsonArray(key);
        if (a == null) {
            a = new JsonArray();
            data.add(key, a);
        }
        return a;
    }

    public int nextId(String key) {
        int max = 0;
        for (JsonElement e : list(key)) {
            if (e.isJsonObject()) {
                max = Math.max(max, Json.num(e.getAsJsonObject(), "id", 0));
            }
        }
        return max + 1;
    }

    public JsonObject find(String key, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(key)) {
            if (e.isJsonObject()) {
                JsonElement f = e.getAsJsonObject().get(field);
                if (f != null && f.isJsonPrimitive() && value.equals(f.getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
