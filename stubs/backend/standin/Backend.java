/*
 * Stand-in for the app's server (not available): a small HTTP server on 127.0.0.1 that answers the
 * paths the app calls from its own data file (stubs/backend/data.json) and state, in the envelope
 * RxNet reads: {"code":"0","msg":"ok","data":...}. Writes change the state that later reads return.
 * It also answers https on port 443 for the full-URL hosts of the code (see stubs/backend/hosts),
 * with a certificate it makes at start and a trust store the JVM is pointed at.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.security.KeyStore;
import java.util.function.Function;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    /** A request as the handlers see it: path below /api/, query and body parameters, the token header. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final JsonObject body;
        public final String token;

        Request(String path, Map<String, String> params, JsonObject body, String token) {
            this.path = path;
            this.params = params;
            this.body = body;
            this.token = token;
        }

        public String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** A refusal with the server's own code and message. */
    public static class Refusal extends RuntimeException {
        final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final String STORE_PASSWORD = "stand-in";
    private final Gson gson = new Gson();
    private final Map<String, Function<Request, Object>> routes = new LinkedHashMap<>();
    private final HttpServer server;
    private HttpsServer httpsServer;
    private final Path dataFile;
    /** Files uploaded to the picture store, by path. */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    public JsonObject state;

    public Backend(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        Routes.register(this);
    }

    /**
     * Starts on a free port of 127.0.0.1 with the data file of stubs/backend, and on 127.0.0.1:443
     * for the hosts of stubs/backend/hosts.
     */
    public static Backend start() throws Exception {
        Backend backend = new Backend(Paths.get("stubs/backend/data.json"));
        backend.server.start();
        backend.startHttps();
        return backend;
    }

    /**
     * https for the hosts that the code names in full URLs: a key made now for those names, which
     * this JVM's trust store (javax.net.ssl.trustStore) is set to.
     */
    public void startHttps() throws Exception {
        Path store = Paths.get("target", "stand-in-tls.p12").toAbsolutePath();
        Path hosts = Paths.get("stubs/backend/hosts");
        if (!Files.exists(store) || Files.getLastModifiedTime(store).compareTo(Files.getLastModifiedTime(hosts)) < 0) {
            Files.deleteIfExists(store);
            StringBuilder names = new StringBuilder("SAN=");
            for (String line : Files.readAllLines(hosts)) {
                if (!line.startsWith("#")) {
                    for (String host : line.trim().split("\\s+")) {
                        if (!host.equals("127.0.0.1")) {
                            names.append(names.length() > 4 ? "," : "").append("dns:").append(host);
                        }
                    }
                }
            }
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stand-in", "-ext", names.toString(), "-storetype", "PKCS12",
                    "-keystore", store.toString(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                    .inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        System.setProperty("javax.net.ssl.trustStore", store.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keys.getKeyManagers(), null, null);
        httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        httpsServer.createContext("/", this::handle);
        httpsServer.start();
    }

    /** Back to the data file's state. */
    public void reset() throws IOException {
        files.clear();
        state = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public void stop() {
        server.stop(0);
        stopHttps();
    }

    public void stopHttps() {
        httpsServer.stop(0);
    }

    /** The base address of the API paths, as the app's BASE_URL setting takes it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** The base address of the web pages, as the app's BASE_H5URL setting takes it. */
    public String h5Url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/h5/";
    }

    public String fileUrl(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    public void route(String path, Function<Request, Object> handler) {
        routes.put(path, handler);
    }

    /** The handler registered for a path, or null. */
    public Function<Request, Object> handler(String path) {
        return routes.get(path);
    }

    public JsonArray table(String name) {
        return state.getAsJsonArray(name);
    }

    /** The row of a table whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            JsonObject dataFile = path.endsWith(".json") && state.has("dataFiles") ? find("dataFiles", "name", path.substring(7)) : null;
            if (path.endsWith(".apk")) {
                sendRange(exchange, "application/vnd.android.package-archive", ("placeholder package " + path).getBytes(StandardCharsets.UTF_8));
            } else if (dataFile != null) {
                // a data file that the state holds (the "dataFiles" table), as it is now
                sendRange(exchange, "application/json", gson.toJson(dataFile.get("content")).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".wav")) {
                sendRange(exchange, "audio/wav", silence(3));
            } else {
                sendRange(exchange, "image/png", placeholder(path));
            }
            return;
        }
        if (path.startsWith("/oss/")) {
            // the picture store: a PUT keeps the file, a GET gives it back
            boolean open = state.getAsJsonObject("pictureStore").get("open").getAsBoolean();
            if ("PUT".equals(exchange.getRequestMethod()) && !open) {
                send(exchange, 503, "text/plain", new byte[0]);
            } else if ("PUT".equals(exchange.getRequestMethod())) {
                files.put(path, exchange.getRequestBody().readAllBytes());
                send(exchange, 200, "text/plain", new byte[0]);
            } else if (files.containsKey(path)) {
                sendRange(exchange, files.get(path));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        if (path.startsWith("/h5/")) {
            String page = "<html><head><title>" + path.substring(4) + "</title></head><body>" + path.substring(4) + "</body></html>";
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String apiPath = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        String raw = readAll(exchange.getRequestBody());
        JsonObject body = new JsonObject();
        if (!raw.isEmpty()) {
            JsonElement parsed = JsonParser.parseString(raw);
            if (parsed.isJsonObject()) {
                body = parsed.getAsJsonObject();
            }
        }
        Function<Request, Object> handler = routes.get(apiPath);
        if (handler == null) {
            send(exchange, 404, "text/plain", ("no path " + apiPath).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            Object data;
            synchronized (this) {
                data = handler.apply(new Request(apiPath, params, body, exchange.getRequestHeaders().getFirst("token")));
            }
            envelope.addProperty("code", "0");
            envelope.addProperty("msg", "ok");
            envelope.add("data", data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
        } catch (Refusal r) {
            envelope.addProperty("code", r.code);
            envelope.addProperty("msg", r.getMessage());
            envelope.add("data", JsonNull.INSTANCE);
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** A stored file, or the part of it that a "Range: bytes=a-b" header asks for (206), as file hosts answer. */
    private static void sendRange(HttpExchange exchange, byte[] file) throws IOException {
        sendRange(exchange, "application/octet-stream", file);
    }

    private static void sendRange(HttpExchange exchange, String type, byte[] file) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        java.util.regex.Matcher m = range == null ? null : java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m == null || !m.matches() || Integer.parseInt(m.group(1)) >= file.length) {
            send(exchange, 200, type, file);
            return;
        }
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(m.group(2)), file.length - 1);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        send(exchange, 206, type, java.util.Arrays.copyOfRange(file, from, to + 1));
    }

    /** A plain placeholder picture: one solid colour that the file's name picks. */
    static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A plain placeholder recording: seconds of silence, 8 kHz mu-law mono WAV. */
    static byte[] silence(int seconds) {
        int size = 8000 * seconds;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + size).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 7).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        while (wav.hasRemaining()) {
            wav.put((byte) 0xff);
        }
        return wav.array();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String readAll(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
