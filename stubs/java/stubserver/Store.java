// Part of the stand-in server (see StubServer): the records it holds, by kind, seeded from JSON
// files on the class path and changed by what the app posts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, JsonArray> kinds = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private String base;
    private int lastId = 1000;

    void setBase(String base) {
        this.base = base;
    }

    /** http://host:port/jiceng: pictures are under base()/Public/. */
    public String base() {
        return base;
    }

    /** Adds the records of a seed file (stubserver/NAME on the class path), kind by kind. */
    public void load(String name) {
        String text = new String(resource(name), StandardCharsets.UTF_8).replace("${base}", base);
        for (Map.Entry<String, JsonElement> kind : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            all(kind.getKey()).addAll(kind.getValue().getAsJsonArray());
        }
    }

    public JsonArray all(String kind) {
        return kinds.computeIfAbsent(kind, k -> new JsonArray());
    }

    /** The records of a kind whose field has the value. */
    public List<JsonObject> where(String kind, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : all(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                found.add(o);
            }
        }
        return found;
    }

    public JsonObject byId(String kind, String id) {
        List<JsonObject> found = where(kind, "id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Keeps a new record, giving it an id when it has none. */
    public JsonObject add(String kind, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", nextId());
        }
        all(kind).add(record);
        return record;
    }

    public String nextId() {
        return String.valueOf(++lastId);
    }

    /** The time now, in seconds, as the app's times are. */
    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Keeps an uploaded picture and answers its address. */
    public String saveUpload(byte[] data) {
        String name = "uploads/" + nextId() + ".png";
        uploads.put(name, data);
        return base + "/Public/" + name;
    }

    /** A picture under /jiceng/Public/: an upload, or one of the seed's in stubserver/. */
    byte[] file(String name) {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        try {
            return resource(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) {
                throw new IllegalArgumentException("no stubserver/" + name);
            }
            return StubServer.readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
