/*
 * Stand-in for the Parse server at settings.json's parse_server_url, the app's sign-in and
 * entitlement service. It answers the REST calls that parse-android 1.17.3 makes for users and
 * sessions (sign up, log in, users/me, log out, password reset, revocable session upgrade) and
 * the app's cloud functions, with users and session tokens kept in memory. It verifies no store
 * receipt and knows no promo code: the purchase and redeem functions always refuse, so no user
 * ever holds a purchase here. Script errors carry the app's own code as JSON in the message.
 * It also answers the players' cookie services (cookies.example, auth.cdn.example,
 * live-auth.cdn.example) from its sessions.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the Parse REST calls that ContentServer routes to it. handle strips the /parse/ prefix,
 * reads the JSON body (a _method field there overrides the HTTP method), and then, holding a lock
 * on this object, dispatches on the path to helpers that read and change the users map (keyed by
 * user id) and the sessions map (keyed by session token). Any Failure becomes a {code, error}
 * body, with status 404 for codes 209 and 101 and 400 for the rest. start() must run before any
 * request reaches here; later calls re-route the hosts to the same instance.
 */
public class ParseServer implements HttpHandler {
    public static final String HOST = "parse.regatta-data.example";
    static final int MAX_SESSIONS = 3;

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** E-mail addresses a password reset mail went to, oldest first. */
    public final List<String> resetMails = new ArrayList<>();

    private static ParseServer instance;

    static class User {
        final String id = newId();
        final String createdAt = now();
        final JsonObject fields = new JsonObject();
        String password;
        boolean agreedTerms;
        final List<String> purchases = new ArrayList<>();
    }

    static class Session {
        final String id = newId();
        final String token = "r:" + UUID.randomUUID().toString().replace("-", "");
        final String createdAt = now();
        User user;
        String device;
    }

    /** Parse error: the client turns 4xx bodies {code, error} into a ParseException. */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Starts the content servers (once) and gives them this host and the cookie hosts; returns the
     * server. The routes are set on each call: another Robolectric sandbox may have taken them.
     */
    public static synchronized ParseServer start() throws Exception {
        ContentServer.start();
        if (instance == null) {
            instance = new ParseServer();
        }
        ContentServer.route(HOST, instance);
        for (String host : new String[]{"cookies.example", "auth.cdn.example", "live-auth.cdn.example"}) {
            ContentServer.route(host, instance::cookie);
        }
        return instance;
    }

    /** The players' cookie services: a cookie for a live session's request, 403 for any other. */
    void cookie(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("X-Parse-Session-Token");
        boolean live = token != null && sessions.containsKey(token);
        ContentServer.send(exchange, live ? 200 : 403, (live ? "{\"cookie\": \"" + newId() + "\"}"
                : "{\"error\": \"no live session\"}").getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/parse/", "");
        JsonObject body = readBody(exchange.getRequestBody());
        String method = body.has("_method") ? body.remove("_method").getAsString() : exchange.getRequestMethod();
        // No X-Parse-Application-Id or REST key header is read, so any request is served, unlike a
        // real Parse Server, which refuses a call without its application id.
        String token = exchange.getRequestHeaders().getFirst("X-Parse-Session-Token");
        String device = "Android " + exchange.getRequestHeaders().getFirst("X-Parse-OS-Version");
        int status = 200;
        JsonObject answer;
        try {
            synchronized (this) {
                if (path.equals("users") && method.equals("POST")) {
                    answer = signUp(body, device);
                    status = 201;
                } else if (path.equals("login")) {
                    answer = logIn(body, device);
                } else if (path.equals("users/me")) {
                    Session session = session(token);
                    answer = userJson(session.user, session);
                } else if (path.equals("logout")) {
                    if (token != null) {
                        sessions.remove(token);
                    }
                    answer = new JsonObject();
                } else if (path.equals("requestPasswordReset")) {
                    answer = resetPassword(body);
                } else if (path.equals("upgradeToRevocableSession")) {
                    answer = sessionJson(newSession(session(token).user, device));
                } else if (path.equals("sessions/me")) {
                    answer = sessionJson(session(token));
                } else if (path.equals("functions/getIcecastToken")) {
                    // The audio stream's token for the mount asked for: an id, an expiry in an
                    // hour and a hash of the three.
                    String id = newId(), expiry = Long.toString(System.currentTimeMillis() / 1000 + 3600);
                    JsonObject auth = new JsonObject();
                    auth.addProperty("id", id);
                    auth.addProperty("expiry", expiry);
                    auth.addProperty("hash", UUID.nameUUIDFromBytes((string(body, "mount") + id + expiry)
                            .getBytes(StandardCharsets.UTF_8)).toString());
                    answer = new JsonObject();
                    answer.add("result", auth);
                } else if (path.startsWith("functions/")) {
                    answer = new JsonObject();
                    answer.add("result", function(path.substring("functions/".length()), body, session(token)));
                } else {
                    throw new Failure(119, "unsupported: " + method + " " + path);
                }
            }
        } catch (Failure failure) {
            status = failure.code == 209 || failure.code == 101 ? 404 : 400;
            answer = new JsonObject();
            answer.addProperty("code", failure.code);
            answer.addProperty("error", failure.getMessage());
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ContentServer.send(exchange, status, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject signUp(JsonObject body, String device) throws Failure {
        String username = string(body, "username");
        String password = string(body, "password");
        String email = string(body, "email");
        if (username == null || username.isEmpty()) {
            throw new Failure(200, "bad or missing username");
        }
        if (password == null || password.isEmpty()) {
            throw new Failure(201, "password is required");
        }
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Failure(125, "invalid email address");
        }
        for (User other : users.values()) {
            if (username.equalsIgnoreCase(string(other.fields, "username"))) {
                throw new Failure(202, "Account already exists for this username.");
            }
            if (email != null && email.equalsIgnoreCase(string(other.fields, "email"))) {
                throw new Failure(203, "Account already exists for this email address.");
            }
        }
        User user = new User();
        user.password = password;
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if (!field.getKey().equals("password")) {
                user.fields.add(field.getKey(), field.getValue());
            }
        }
        users.put(user.id, user);
        Session session = newSession(user, device);
        JsonObject answer = new JsonObject();
        answer.addProperty("objectId", user.id);
        answer.addProperty("createdAt", user.createdAt);
        answer.addProperty("sessionToken", session.token);
        return answer;
    }

    private JsonObject logIn(JsonObject body, String device) throws Failure {
        String username = string(body, "username");
        String password = string(body, "password");
        if (username == null || username.isEmpty()) {
            throw new Failure(200, "username/email is required.");
        }
        if (password == null || password.isEmpty()) {
            throw new Failure(201, "password is required.");
        }
        for (User user : users.values()) {
            if (username.equals(string(user.fields, "username")) && password.equals(user.password)) {
                return userJson(user, newSession(user, device));
            }
        }
        throw new Failure(101, "Invalid username/password.");
    }

    private JsonObject resetPassword(JsonObject body) throws Failure {
        String email = string(body, "email");
        if (email == null || email.isEmpty()) {
            throw new Failure(204, "you must provide an email");
        }
        for (User user : users.values()) {
            if (email.equalsIgnoreCase(string(user.fields, "email"))) {
                // The request is only recorded in resetMails: no mail is sent and the password
                // stays as it was, whereas a real Parse Server sends the reset mail through its
                // email adapter.
                resetMails.add(email);
                return new JsonObject();
            }
        }
        throw new Failure(205, "No user found with email " + email + ".");
    }

    private JsonElement function(String name, JsonObject params, Session session) throws Failure {
        User user = session.user;
        switch (name) {
            case "agreeToCurrentTerms":
                user.agreedTerms = true;
                return new com.google.gson.JsonPrimitive("ok");
            case "refreshUser": {
                if (userSessions(user).size() > MAX_SESSIONS) {
                    throw script(800, "Maximum number of sessions reached");
                }
                if (!user.agreedTerms) {
                    throw script(804, "The current terms have not been accepted");
                }
                JsonArray purchases = new JsonArray();
                for (String purchase : user.purchases) {
                    purchases.add(purchase);
                }
                return purchases;
            }
            case "getUserSessions": {
                JsonArray list = new JsonArray();
                for (Session other : userSessions(user)) {
                    JsonArray row = new JsonArray();
                    row.add(other.id);
                    row.add(other == session ? "THIS_DEVICE" : other.device);
                    row.add(other.createdAt);
                    list.add(row);
                }
                return list;
            }
            case "removeSession": {
                String id = string(params, "sessionId");
                for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
                    Session other = it.next();
                    if (other.user == user && other.id.equals(id)) {
                        it.remove();
                        return new com.google.gson.JsonPrimitive("ok");
                    }
                }
                throw script(801, "No such session");
            }
            case "addUserPurchase":
                // No store to verify a receipt with: nothing is recorded.
                throw script(802, "The purchase could not be verified");
            case "redeemToken":
            case "redeemGenericToken":
            case "redeemSweepstake":
                // No code was ever issued here, so none is valid.
                throw script(805, "Invalid code");
            default:
                throw new Failure(141, "Invalid function: \"" + name + "\"");
        }
    }

    private static Failure script(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        return new Failure(141, json.toString());
    }

    private Session session(String token) throws Failure {
        Session session = token == null ? null : sessions.get(token);
        if (session == null) {
            throw new Failure(209, "Invalid session token");
        }
        return session;
    }

    private Session newSession(User user, String device) {
        Session session = new Session();
        session.user = user;
        session.device = device;
        sessions.put(session.token, session);
        return session;
    }

    private List<Session> userSessions(User user) {
        List<Session> list = new ArrayList<>();
        for (Session session : sessions.values()) {
            if (session.user == user) {
                list.add(session);
            }
        }
        list.sort((a, b) -> a.createdAt.compareTo(b.createdAt));
        return list;
    }

    private static JsonObject userJson(User user, Session session) {
        JsonObject json = user.fields.deepCopy();
        json.addProperty("objectId", user.id);
        json.addProperty("createdAt", user.createdAt);
        // updatedAt is set to the creation time, because no route here saves user fields; a real
        // Parse Server moves updatedAt on each save.
        json.addProperty("updatedAt", user.createdAt);
        json.addProperty("sessionToken", session.token);
        return json;
    }

    /**
     * Sessions here carry no expiresAt and never lapse, while a real Parse Server gives each
     * session an expiry.
     */
    private static JsonObject sessionJson(Session session) {
        JsonObject json = new JsonObject();
        json.addProperty("objectId", session.id);
        json.addProperty("createdAt", session.createdAt);
        json.addProperty("sessionToken", session.token);
        return json;
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        String text = out.toString("UTF-8").trim();
        return text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }
}
