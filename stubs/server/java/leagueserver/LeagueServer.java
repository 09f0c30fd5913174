/*
 * Stand-in for the app's backend (a business server that is not rebuilt). It answers the paths of
 * request/Request.java that the joined screens call, with the envelope that request/MStringCallback
 * reads: {"code":0,"data":...,"message":"..."}. Its state comes from seed.json beside it, and writes
 * change that state. SMS codes are printed to standard output (the SMS gateway's stand-in).
 * Dates in the seed are given relative to today ("@D-3", "@M-2-15 10:00", see resolve) and resolved
 * when the server loads. Uploaded bytes are kept and served back under img/up-N.jpg.
 * JDK HttpServer on 127.0.0.1, port 0. Compiled as test code; tests and the start command use it.
 */
package leagueserver;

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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LeagueServer {

    /** Answers a call: returns the envelope's data, or throws ApiError for a non-zero code. */
    public interface Route {
        Object handle(Call call) throws ApiError;
    }

    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its form fields, uploaded files and the signed-in user, if any. */
    public static class Call {
        public final Map<String, String> form;
        public final Map<String, byte[]> files;
        public final JsonObject user;
        /** The token the call carries (header Token). */
        public final String token;
        /** The device id the app sends (header Uuid). */
        public final String device;
        /** The envelope's message. */
        public String message = "成功";
        /** The envelope's page count ("p"), for the lists that page. */
        public Integer pages;

        Call(Map<String, String> form, Map<String, byte[]> files, JsonObject user, String token, String device) {
            this.form = form;
            this.files = files;
            this.user = user;
            this.token = token;
            this.device = device == null ? "" : device;
        }

        public String get(String key) {
            String value = form.get(key);
            return value == null ? "" : value;
        }
    }

    /** Paths that the app calls without a token. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "init", "login", "login_by_code", "login_by_phone", "login_sendcode", "login/send_code",
            "login/check_alliance_code", "login/check_sms_code", "register", "agreementcloud//list",
            "agreement", "login/forget_sendSmsCode", "login/forget_checkSmsCode", "login/setNewPwd"));

    JsonObject state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Map<String, String>> lastForms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private HttpServer http;
    private String base;

    public LeagueServer() {
        reset();
        Accounts.register(this);
        Pages.register(this);
        Shared.register(this);
        Home.register(this);
        Terminals.register(this);
        Pond.register(this);
        Tribe.register(this);
        Mine.register(this);
        Wallet.register(this);
    }

    /** Loads the seed state again and forgets tokens, codes and uploads. */
    public synchronized void reset() {
        InputStream seed = LeagueServer.class.getResourceAsStream("seed.json");
        state = resolve(JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8))).getAsJsonObject();
        tokens.clear();
        smsCodes.clear();
        uploads.clear();
        lastForms.clear();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts on 127.0.0.1 at a free port; returns the URL pattern for Config.SERVER_URL. */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/api/", this::api);
        http.createContext("/img/", this::image);
        http.start();
        return base + "api/%s";
    }

    public void stop() {
        http.stop(0);
    }

    /** The token handed out at sign-in, for a user of the state. */
    public synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** Signs in the user with this mobile number as a finished login would; returns the token. */
    public synchronized String signIn(String mobile) {
        return issueToken(Accounts.userByMobile(this, mobile));
    }

    /** A fresh 6-digit code for phone and purpose, "sent" by printing it. */
    public synchronized String sendSms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "/" + purpose, code);
        System.out.println("[league-server] SMS to " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** Checks and uses up the code sent to phone for purpose. */
    public synchronized void useSms(String phone, String purpose, String code) throws ApiError {
        String sent = smsCodes.get(phone + "/" + purpose);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError(10001, "验证码错误");
        }
        smsCodes.remove(phone + "/" + purpose);
    }

    /** Ends a token: a later call with it answers 100007. */
    public synchronized void endToken(String token) {
        tokens.remove(token);
    }

    /** Keeps uploaded bytes; returns the state path ("img/up-N.jpg") under which they are served. */
    public synchronized String keepUpload(byte[] bytes) {
        String name = "up-" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, bytes);
        return "img/" + name;
    }

    /** The full URL of a state path ("img/…"), as the app receives it. */
    public String url(String path) {
        return path.startsWith("img/") ? base + path : path;
    }

    /** The app name that init hands out. */
    public synchronized String appName() {
        return state.getAsJsonObject("init").get("app_name").getAsString();
    }

    /** The form fields of the last call of path, as received. */
    public synchronized Map<String, String> lastForm(String path) {
        return lastForms.get(path);
    }

    /** The last code sent to phone for purpose (what the user reads on the phone). */
    public synchronized String lastSms(String phone, String purpose) {
        return smsCodes.get(phone + "/" + purpose);
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject envelope = new JsonObject();
        try {
            Map<String, byte[]> files = new HashMap<>();
            Map<String, String> form = readForm(exchange, files);
            Route route = routes.get(path);
            if (route == null) {
                throw new ApiError(404, "未知接口: " + path);
            }
            JsonObject user = null;
            if (!PUBLIC.contains(path)) {
                synchronized (this) {
                    user = tokens.get(exchange.getRequestHeaders().getFirst("Token"));
                }
                if (user == null) {
                    throw new ApiError(100007, "登录已失效，请重新登录");
                }
            }
            Call call = new Call(form, files, user, exchange.getRequestHeaders().getFirst("Token"),
                    exchange.getRequestHeaders().getFirst("Uuid"));
            Object data;
            synchronized (this) {
                lastForms.put(path, form);
                data = route.handle(call);
            }
            envelope.addProperty("code", 0);
            envelope.add("data", absolute(data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data)));
            if (call.pages != null) {
                envelope.addProperty("p", call.pages);
            }
            envelope.addProperty("message", call.message);
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
        }
        byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Serves the placeholder images under img/ beside this class. */
    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/".length());
        byte[] png;
        synchronized (this) {
            png = uploads.get(name);
        }
        InputStream in = name.contains("/") ? null : LeagueServer.class.getResourceAsStream("img/" + name);
        if (png == null && in == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        png = png != null ? png : readAll(in);
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".jpg") ? "image/jpeg" : "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    /** Image paths of the state ("img/x.png") go out as full URLs of this server. */
    private JsonElement absolute(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                copy.add(e.getKey(), absolute(e.getValue()));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) {
                copy.add(absolute(e));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().startsWith("img/")) {
            return new JsonPrimitive(base + element.getAsString());
        }
        return element;
    }

    private static final Pattern RELATIVE = Pattern.compile("@([DM])([-+])(\\d+)(?:-(\\d{2}))?( .*)?");

    /**
     * Resolves the seed's relative dates against today: "@D-n" is the day n days back (yyyy-MM-dd),
     * "@M-n" the month n months back (yyyy-MM), "@M-n-dd" day dd of it (at most its last day); "+n"
     * counts forward; a time after a space is kept ("@D-1 10:30:00").
     */
    static JsonElement resolve(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                e.setValue(resolve(e.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolve(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(element.getAsString());
            if (m.matches()) {
                int back = Integer.parseInt(m.group(3)) * (m.group(2).equals("-") ? 1 : -1);
                String time = m.group(5) == null ? "" : m.group(5);
                if (m.group(1).equals("D")) {
                    return new JsonPrimitive(LocalDate.now().minusDays(back) + time);
                }
                YearMonth month = YearMonth.now().minusMonths(back);
                return new JsonPrimitive(m.group(4) == null ? month + time
                        : month.atDay(Math.min(Integer.parseInt(m.group(4)), month.lengthOfMonth())) + time);
            }
        }
        return element;
    }

    private static Map<String, String> readForm(HttpExchange exchange, Map<String, byte[]> files) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new HashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), form, files);
            return form;
        }
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws IOException {
        System.out.println(new LeagueServer().start());
    }
}
