// Part of the stand-in server (see StubServer): one request's form fields, read from
// an url-encoded or a multipart body, and the reply shapes the app's callers parse.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {

    public final Store store;
    private final Map<String, String> fields = new HashMap<>();
    private final Map<String, List<byte[]>> files = new HashMap<>();

    Req(HttpExchange exchange, byte[] body, Store store) throws UnsupportedEncodingException {
        this.store = store;
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            readForm(new String(body, StandardCharsets.UTF_8));
        }
        if (exchange.getRequestURI().getRawQuery() != null) {
            readForm(exchange.getRequestURI().getRawQuery());
        }
    }

    private void readForm(String form) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String value = part.substring(end + 4, part.length() - 2);
            int at = head.indexOf("name=\"") + 6;
            String name = head.substring(at, head.indexOf('"', at));
            if (head.contains("filename=")) {
                files.computeIfAbsent(name, k -> new ArrayList<>()).add(value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A form field, or "" when the request has none. */
    public String get(String name) {
        return fields.containsKey(name) ? fields.get(name) : "";
    }

    public List<byte[]> files(String name) {
        return files.containsKey(name) ? files.get(name) : new ArrayList<>();
    }

    /** {"code":"1","data":data}. */
    public static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.add("data", data);
        return reply;
    }

    /** {"code":"1","data":{"state":state}}: the answer of a call that changes something. */
    public static JsonObject state(String state) {
        JsonObject data = new JsonObject();
        data.addProperty("state", state);
        return ok(data);
    }

    /** {"code":"0","msg":msg}. */
    public static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.addProperty("msg", msg);
        return reply;
    }
}
