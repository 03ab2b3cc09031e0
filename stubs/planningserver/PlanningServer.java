// Replacement for the app's sync server, which cannot be had: the JSON protocol of /download, /upload,
// /subscribe, /unsubscribe, /get-share-token and /update-device-id as the app speaks it, plus /login for the
// sign-in stand-in (signin.SignInRequest). Plain Java on the JDK's HTTP server, bound to 127.0.0.1 on a free
// port; it keeps everything in memory. Runs and tests start it and point server_address at address().
package planningserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Every path is served through handle, which reads the body as JSON (an empty body counts as an
 * empty object) and computes the answer under the server's lock. It then moves any "status" field
 * from the answer into the HTTP status, or answers 400 when the body is not valid JSON. Accounts
 * are found by name, session token, share key or connectID. Each account keeps six tables, keyed
 * by the first IDENTITY fields of a row joined with "/". Every stored row takes the next value of
 * the shared counter seq, and the last seq each device downloaded drives delta downloads. An
 * upload keeps only the fields listed in FIELDS, as strings, and replaces a stored row only when
 * the new lm_ts is strictly larger. A share key is eight characters drawn from KEY_CHARS and is
 * drawn again if it is already taken.
 */
public class PlanningServer {

    /** The six tables, the fields the app reads from each, and the fields that make a row's identity. */
    private static final String[] TABLES = {"plannings", "types", "journees", "rdvs", "extras", "publicShares"};
    private static final String[][] FIELDS = {
            {"cr_id", "cr_ts", "nom", "deleted", "lm_ts"},
            {"cr_id", "cr_ts", "pl_cr_id", "pl_cr_ts", "libelle", "description", "couleur", "heure", "minute", "deleted", "lm_ts"},
            {"pl_cr_id", "pl_cr_ts", "date", "ty_cr_ts", "ty_cr_id", "lm_ts"},
            {"cr_id", "cr_ts", "pl_cr_id", "pl_cr_ts", "date", "heure", "minute", "libelle", "deleted", "lm_ts"},
            {"pl_cr_id", "pl_cr_ts", "date", "heure", "minute", "description", "lm_ts"},
            {"cr_id", "cr_ts", "shareToken", "bShareRdvs", "bShareExtras", "bDisabled", "lm_ts"}};
    private static final int[] IDENTITY = {2, 2, 3, 2, 3, 2};
    private static final int PLANNINGS = 0, RDVS = 3, EXTRAS = 4, SHARES = 5;
    private static final String KEY_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private record Row(JSONObject data, long seq) {}

    private static class Account {
        final String uid = UUID.randomUUID().toString();
        final int connectID;
        int nbPl = 1;
        final Set<String> devices = new HashSet<>();
        /** Per device, the last change it has downloaded. */
        final Map<String, Long> sent = new HashMap<>();
        final List<Map<String, Row>> tables = new ArrayList<>();

        Account(int connectID) {
            this.connectID = connectID;
            for (String ignored : TABLES) tables.add(new LinkedHashMap<>());
        }
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byName = new HashMap<>(), byToken = new HashMap<>(), byShare = new HashMap<>();
    private final Map<Integer, Account> byConnectID = new HashMap<>();
    /** subID -> {share token, device}. */
    private final Map<String, String[]> subscriptions = new HashMap<>();
    private long seq;

    private PlanningServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    public static PlanningServer start() throws IOException {
        PlanningServer server = new PlanningServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base address, without a trailing slash, as server_address takes it. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Ends a session: its token is then answered with 401. */
    public synchronized void expire(String token) {
        byToken.remove(token);
    }

    /** The devices known for an account. */
    public synchronized Set<String> devices(int connectID) {
        Account account = byConnectID.get(connectID);
        return account == null ? Set.of() : new HashSet<>(account.devices);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        JSONObject answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject request = body.isBlank() ? new JSONObject() : new JSONObject(body);
            synchronized (this) {
                answer = answer(exchange.getRequestURI().getPath(), request);
            }
            status = answer.optInt("status", 200);
            answer.remove("status");
        } catch (JSONException e) {
            status = 400;
            answer = new JSONObject(Map.of("result", "bad request"));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, JSONObject request) throws JSONException {
        switch (path) {
            case "/login": return login(request);
            case "/download": return request.has("subID") ? downloadSub(request) : download(request);
            case "/upload": return upload(request);
            case "/get-share-token": return shareToken(request);
            case "/subscribe": return subscribe(request);
            case "/unsubscribe":
                subscriptions.remove(request.optString("subID"));
                return result("ok");
            case "/update-device-id": return updateDeviceId(request);
            default: return result("not found").put("status", 404);
        }
    }

    private static JSONObject result(String result) throws JSONException {
        return new JSONObject().put("result", result);
    }

    private static JSONObject unauthorized() throws JSONException {
        return result("unauthorized").put("status", 401);
    }

    /** Signs in the sign-in stand-in's account from this device: a new token, the account's uid and connectID. */
    private JSONObject login(JSONObject request) throws JSONException {
        String name = request.optString("account"), device = request.optString("deviceID");
        if (name.isEmpty() || device.isEmpty()) return result("bad request").put("status", 400);
        Account account = byName.computeIfAbsent(name, n -> new Account(byConnectID.size() + 1));
        byConnectID.put(account.connectID, account);
        account.devices.add(device);
        String token = UUID.randomUUID().toString();
        byToken.put(token, account);
        return result("ok").put("uid", account.uid).put("token", token).put("connectID", account.connectID);
    }

    /** The account's allowance grows as its devices report theirs; -1 is unlimited. */
    private static void allowance(Account account, JSONObject request) {
        int nb = request.optInt("nbPlanning", 1);
        if (account.nbPl != -1 && (nb == -1 || nb > account.nbPl)) account.nbPl = nb;
    }

    /** Stores each row sent, unless the stored one was modified later (lm_ts). */
    private JSONObject upload(JSONObject request) throws JSONException {
        Account account = byToken.get(request.optString("token"));
        if (account == null) return unauthorized();
        allowance(account, request);
        JSONObject content = request.optJSONObject("content");
        for (int t = 0; content != null && t < TABLES.length; t++) {
            JSONArray rows = content.optJSONArray(TABLES[t]);
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = new JSONObject();
                for (String field : FIELDS[t]) row.put(field, rows.getJSONObject(i).optString(field, ""));
                Row stored = account.tables.get(t).get(identity(t, row));
                if (stored == null || stored.data.optLong("lm_ts") < row.optLong("lm_ts")) {
                    account.tables.get(t).put(identity(t, row), new Row(row, ++seq));
                }
            }
        }
        return result("ok");
    }

    private static String identity(int table, JSONObject row) {
        StringBuilder key = new StringBuilder();
        for (int f = 0; f < IDENTITY[table]; f++) key.append(row.optString(FIELDS[table][f])).append('/');
        return key.toString();
    }

    /** Everything, or what changed since this device's last download (delta 1). */
    private JSONObject download(JSONObject request) throws JSONException {
        Account account = byToken.get(request.optString("token"));
        if (account == null) return unauthorized();
        allowance(account, request);
        String device = request.optString("deviceID");
        long since = request.optInt("delta") == 1 ? account.sent.getOrDefault(device, 0L) : 0;
        JSONObject answer = result("ok").put("nbPl", account.nbPl);
        for (int t = 0; t < TABLES.length; t++) {
            JSONArray rows = new JSONArray();
            for (Row row : account.tables.get(t).values()) if (row.seq > since) rows.put(row.data);
            answer.put(TABLES[t], rows);
        }
        account.sent.put(device, seq);
        return answer;
    }

    /** The rule of a share token, from its owner's public shares; null once it is gone. */
    private JSONObject rule(String shareToken) {
        Account owner = byShare.get(shareToken);
        if (owner == null) return null;
        for (Row row : owner.tables.get(SHARES).values()) {
            if (row.data.optString("shareToken").equals(shareToken)) return row.data;
        }
        return null;
    }

    /** A shared planning: the planning, its types and days, appointments and extra hours as its rule shares them. */
    private JSONObject downloadSub(JSONObject request) throws JSONException {
        String[] subscription = subscriptions.get(request.optString("subID"));
        if (subscription == null) return result("unknown subscription").put("status", 404);
        JSONObject rule = rule(subscription[0]);
        if (rule == null) rule = new JSONObject().put("bShareRdvs", 0).put("bShareExtras", 0).put("bDisabled", 1);
        JSONObject answer = result("ok").put(TABLES[SHARES], new JSONArray().put(rule));
        String planning = rule.optString("cr_id") + "/" + rule.optString("cr_ts") + "/";
        boolean shared = !rule.optString("bDisabled").equals("1");
        for (int t = 0; t < SHARES; t++) {
            JSONArray rows = new JSONArray();
            boolean sharedTable = shared && (t != RDVS || rule.optString("bShareRdvs").equals("1"))
                    && (t != EXTRAS || rule.optString("bShareExtras").equals("1"));
            for (Row row : sharedTable ? byShare.get(subscription[0]).tables.get(t).values() : List.<Row>of()) {
                String owner = t == PLANNINGS ? identity(t, row.data) : row.data.optString("pl_cr_id") + "/" + row.data.optString("pl_cr_ts") + "/";
                if (owner.equals(planning)) rows.put(row.data);
            }
            answer.put(TABLES[t], rows);
        }
        return answer;
    }

    /** Issues a key for one of the account's plannings; it is subscribable at once with the rule given. */
    private JSONObject shareToken(JSONObject request) throws JSONException {
        Account account = byToken.get(request.optString("token"));
        if (account == null) return unauthorized();
        StringBuilder key = new StringBuilder();
        while (key.length() < 8 || byShare.containsKey(key.toString())) {
            if (key.length() == 8) key.setLength(0);
            key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        byShare.put(key.toString(), account);
        JSONObject rule = new JSONObject().put("cr_id", request.optString("pl_cr")).put("cr_ts", request.optString("pl_ts"))
                .put("shareToken", key.toString()).put("bShareRdvs", request.optString("bShareRdvs", "0"))
                .put("bShareExtras", request.optString("bShareExtras", "0")).put("bDisabled", "0").put("lm_ts", "0");
        account.tables.get(SHARES).put(identity(SHARES, rule), new Row(rule, ++seq));
        return result("ok").put("shareToken", key.toString());
    }

    private JSONObject subscribe(JSONObject request) throws JSONException {
        String key = request.optString("shareToken");
        JSONObject rule = rule(key);
        if (rule == null || rule.optString("bDisabled").equals("1")) return result("unknown key").put("status", 404);
        String subID = UUID.randomUUID().toString();
        subscriptions.put(subID, new String[]{key, request.optString("deviceID")});
        Row planning = byShare.get(key).tables.get(PLANNINGS).get(identity(SHARES, rule));
        return result("ok").put("subId", subID).put("name", planning == null ? "" : planning.data.optString("nom"))
                .put("shareRdvs", rule.optInt("bShareRdvs")).put("shareExtras", rule.optInt("bShareExtras"));
    }

    /** A device's id changed: its account and its subscriptions follow. */
    private JSONObject updateDeviceId(JSONObject request) throws JSONException {
        String old = request.optString("oldDeviceID"), device = request.optString("deviceID");
        Account account = byConnectID.get(request.optInt("connectID"));
        if (account != null && account.devices.remove(old)) {
            account.devices.add(device);
            Long sent = account.sent.remove(old);
            if (sent != null) account.sent.put(device, sent);
        }
        for (String[] subscription : subscriptions.values()) {
            if (subscription[1].equals(old)) subscription[1] = device;
        }
        return result("ok");
    }
}
