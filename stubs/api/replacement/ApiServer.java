package replacement;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The replacement of the app's REST API (the real server can't be had): an in-memory HTTP server on a
 * loopback port, seeded from the JSON files in stubs/data (their top-level keys merged). It answers the paths of AppRequestBuilder under /app/api/
 * in the envelope AppResponseListener reads: {"_status":{code,success,message},"results":...}; a
 * validation failure is code 204 with the ValidationErrors shape; a missing or unknown TOKEN is 401.
 * Each area's paths are added by a class beside this one (see {@link #start()}).
 */
public class ApiServer {
    /** The system property that the app reads to send its requests here. */
    public static final String SETTING = "eldavex.api.url";
    private static ApiServer running;

    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a route to answer with code 204 and this field's validation error. */
    public static class Invalid extends RuntimeException {
        final String field;

        public Invalid(String field, String message) {
            super(message);
            this.field = field;
        }
    }

    /** Answers with this code in "_status" and success false. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its path groups, form and query fields, uploaded files and signed-in user. */
    public static class Call {
        public final String method;
        public final Matcher path;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public JsonObject user;
        public String message = "OK";

        Call(String method, Matcher path, Map<String, String> params, Map<String, byte[]> files) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.files = files;
        }

        public String param(String key) {
            return params.get(key);
        }

        public int intParam(String key) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
        }

        public int pathInt(int group) {
            return Integer.parseInt(path.group(group));
        }

        /** The values of key[0], key[1], ... in order. */
        public List<String> list(String key) {
            List<String> values = new ArrayList<>();
            for (int i = 0; params.containsKey(key + "[" + i + "]"); i++) {
                values.add(params.get(key + "[" + i + "]"));
            }
            return values;
        }
    }

    private static class Entry {
        final String method;
        final Pattern pattern;
        final boolean open;
        final Route route;

        Entry(String method, String regex, boolean open, Route route) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.open = open;
            this.route = route;
        }
    }

    public final Gson gson = new Gson();
    public final JsonObject data;
    public final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final List<Entry> routes = new ArrayList<>();
    private final List<byte[]> files = new ArrayList<>();
    private final HttpServer server;

    private ApiServer() throws IOException {
        data = new JsonObject();
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.list(Paths.get("stubs/data"))) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files.sorted()::iterator) {
                JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                        .getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        on("GET", "localdata", true, call -> localData());
        Auth.register(this);
        Profile.register(this);
        Education.register(this);
        PersonalActivities.register(this);
        EntrancePreferences.register(this);
        Colleges.register(this);
        CollegeDetails.register(this);
        Mail.register(this);
        Reviews.register(this);
        Settings.register(this);
    }

    /**
     * Starts the replacement once in this JVM, on a free loopback port, and points the app's setting
     * at it. Returns its address.
     */
    public static synchronized String start() throws IOException {
        if (running == null) {
            running = new ApiServer();
            System.setProperty(SETTING, running.url());
        }
        return running.url();
    }

    public static ApiServer get() {
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Adds a path (a regex over the path below /app/api/, slashes at its ends dropped). */
    public void on(String method, String regex, boolean open, Route route) {
        routes.add(new Entry(method, regex, open, route));
    }

    /** Starts a session for the user and returns its token. */
    public String signIn(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return token;
    }

    /** Keeps an uploaded file and returns the address it is served at. */
    public synchronized String keep(byte[] file) {
        files.add(file);
        return url() + "files/" + (files.size() - 1);
    }

    /** Marks a profile step done in the user's sign-up steps, once. */
    public static void addStep(JsonObject user, String step) {
        JsonArray steps = user.getAsJsonArray("signup_steps");
        if (!steps.contains(new JsonPrimitive(step))) {
            steps.add(step);
        }
    }

    /** Ends every session of the user. */
    public void signOut(JsonObject user) {
        sessions.values().removeIf(u -> u == user);
    }

    public JsonObject find(String list, int id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject localData() {
        JsonObject local = new JsonObject();
        for (String key : new String[]{"countries", "states", "cities", "majors", "focused_countries", "careers"}) {
            local.add(key, data.get(key));
        }
        JsonObject boards = new JsonObject();
        for (int level = 9; level <= 12; level++) {
            JsonObject groups = new JsonObject();
            for (String group : new String[]{"International", "National", "State"}) {
                groups.add(group, new JsonArray());
            }
            for (JsonElement e : data.getAsJsonArray("boards")) {
                JsonObject board = e.getAsJsonObject();
                if (board.get("class_level").getAsInt() == level) {
                    groups.getAsJsonArray(board.get("group").getAsString()).add(board);
                }
            }
            boards.add("class_level_" + level, groups);
        }
        local.add("boards", boards);
        return local;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        try {
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", png(path.hashCode()));
                return;
            }
            if (path.matches("/files/\\d+")) {
                int n = Integer.parseInt(path.substring("/files/".length()));
                synchronized (this) {
                    if (n < files.size()) {
                        send(exchange, 200, "application/octet-stream", files.get(n));
                        return;
                    }
                }
            }
            path = path.replaceFirst("^/app/api", "").replaceAll("^/|/$", "");
            Map<String, byte[]> files = new LinkedHashMap<>();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, params, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            for (Entry entry : routes) {
                Matcher matcher = entry.pattern.matcher(path);
                if (!entry.method.equals(exchange.getRequestMethod()) || !matcher.matches()) {
                    continue;
                }
                Call call = new Call(entry.method, matcher, params, files);
                synchronized (this) {
                    call.user = sessions.get(token(exchange));
                    if (call.user == null && !entry.open) {
                        envelope(exchange, 401, 401, false, "Authentication failed", null);
                        return;
                    }
                    Object results;
                    try {
                        results = entry.route.handle(call);
                    } catch (Failure failure) {
                        envelope(exchange, 200, failure.code, false, failure.getMessage(), null);
                        return;
                    } catch (Invalid invalid) {
                        JsonObject error = new JsonObject();
                        error.addProperty("field", invalid.field);
                        error.addProperty("message", invalid.getMessage());
                        JsonObject errors = new JsonObject();
                        JsonArray list = new JsonArray();
                        list.add(error);
                        errors.add("validation_errors", list);
                        envelope(exchange, 200, 204, false, invalid.getMessage(), errors);
                        return;
                    }
                    envelope(exchange, 200, 200, true, call.message, results);
                }
                return;
            }
            envelope(exchange, 404, 404, false, "Not found: " + path, null);
        } catch (Exception e) {
            e.printStackTrace();
            envelope(exchange, 500, 500, false, String.valueOf(e), null);
        }
    }

    private String token(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("TOKEN");
        if (token == null) {
            return null;
        }
        try {
            return new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void envelope(HttpExchange exchange, int httpCode, int code, boolean success, String message,
                          Object results) throws IOException {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("success", success);
        status.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("_status", status);
        if (results != null) {
            answer.add("results", gson.toJsonTree(results));
        }
        send(exchange, httpCode, "application/json; charset=utf-8",
                answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A 64x64 PNG of one solid colour, chosen by the seed: the images that the data names. */
    static byte[] png(int seed) throws IOException {
        int size = 64;
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = y * (size * 3 + 1) + 1 + x * 3;
                raw[at] = (byte) (seed >> 16);
                raw[at + 1] = (byte) (seed >> 8);
                raw[at + 2] = (byte) seed;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        for (long v : new long[]{body.length, -1, crc.getValue()}) {
            if (v == -1) {
                out.write(type.getBytes(StandardCharsets.US_ASCII));
                out.write(body);
            } else {
                out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
            }
        }
    }
}
