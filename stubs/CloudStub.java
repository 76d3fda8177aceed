/*
 * A plain stand-in of the Aldevia IoT cloud, for the example only. It is not the cloud and not a
 * rebuild of it: it answers just the calls that example/Example.java makes, computing each answer
 * from what the call sends, with its state in memory. The error codes 4031002 and 4031003 are the
 * cloud's; the other codes here are this stand-in's own.
 *
 * Run: java CloudStub <port>   (listens on 127.0.0.1 only)
 */

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudStub {
    private static final Pattern USER = Pattern.compile("/v2/user/(\\d+)(/register_device|/subscribe/devices)?");
    private static final Pattern FEEDBACK = Pattern.compile("/module/feedback/([^/]+)/api/(feedback/save|class/list)");

    private final Gson gson = new Gson();
    private final Map<String, User> usersByAccount = new HashMap<>();
    private final Map<String, String> pluginTokenApps = new HashMap<>();
    private final Map<String, List<JsonObject>> feedbackByApp = new HashMap<>();
    private int nextDeviceId = 1000;

    private static class User {
        int id;
        String email;
        String password;
        String nickname;
        String corpId;
        String accessToken;
        final List<Map<String, Object>> devices = new ArrayList<>();
    }

    /** An answer other than 200: the status and the cloud's error body. */
    private static class Failure extends Exception {
        final int status;
        final int code;

        Failure(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        CloudStub stub = new CloudStub();
        server.createContext("/", stub::handle);
        server.start();
        System.out.println("cloud stand-in listening on 127.0.0.1:" + port);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            JsonElement sent = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            JsonObject body = sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject();
            answer = route(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), body, exchange.getRequestHeaders().getFirst("Access-Token"));
        } catch (Failure failure) {
            status = failure.status;
            answer = map("error", map("msg", failure.getMessage(), "code", failure.code));
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String call, String query, JsonObject body, String token) throws Failure {
        if (call.equals("POST /v2/user_register")) {
            return register(body);
        }
        if (call.equals("POST /v2/user_auth")) {
            return login(body);
        }
        if (call.equals("POST /v2/plugin/apply_token")) {
            userOfToken(token);
            String appId = text(body, "app_id");
            String pluginToken = UUID.randomUUID().toString();
            pluginTokenApps.put(pluginToken, appId);
            return map("app_id", appId, "access_token", pluginToken);
        }
        Matcher user = USER.matcher(call.substring(call.indexOf(' ') + 1));
        if (user.matches()) {
            User owner = userOfToken(token);
            if (owner.id != Integer.parseInt(user.group(1))) {
                throw new Failure(403, 4031003, "Access-Token invalid");
            }
            if (user.group(2) == null) {
                return map("id", owner.id, "email", owner.email, "nickname", owner.nickname,
                        "corp_id", owner.corpId, "status", 1);
            }
            if (user.group(2).equals("/register_device")) {
                Map<String, Object> device = map("id", nextDeviceId++, "product_id", text(body, "product_id"),
                        "mac", text(body, "mac"), "name", text(body, "name"), "role", 0);
                owner.devices.add(device);
                Map<String, Object> registered = new LinkedHashMap<>(device);
                registered.put("device_id", registered.remove("id"));
                return registered;
            }
            return subscribedDevices(owner, query);
        }
        Matcher feedback = FEEDBACK.matcher(call.substring(call.indexOf(' ') + 1));
        if (call.startsWith("POST ") && feedback.matches()) {
            String appId = feedback.group(1);
            if (!appId.equals(pluginTokenApps.get(token))) {
                throw new Failure(403, 4031002, "plugin Access-Token required");
            }
            List<JsonObject> items = feedbackByApp.computeIfAbsent(appId, id -> new ArrayList<>());
            if (feedback.group(2).equals("feedback/save")) {
                body.addProperty("_id", appId + "-" + (items.size() + 1));
                body.addProperty("status", 0);
                items.add(body);
                return map("_id", body.get("_id"));
            }
            int offset = body.has("offset") ? body.get("offset").getAsInt() : 0;
            int limit = body.has("limit") && body.get("limit").getAsInt() > 0 ? body.get("limit").getAsInt() : items.size();
            List<JsonObject> page = items.subList(Math.min(offset, items.size()), Math.min(offset + limit, items.size()));
            return map("count", items.size(), "list", page);
        }
        throw new Failure(404, 4040001, "the stand-in does not answer " + call);
    }

    private Object register(JsonObject body) throws Failure {
        String email = text(body, "email");
        String password = text(body, "password");
        if (email == null || password == null) {
            throw new Failure(400, 4001001, "email and password are required");
        }
        if (usersByAccount.containsKey(email)) {
            throw new Failure(400, 4001002, "account " + email + " is already registered");
        }
        User user = new User();
        user.id = usersByAccount.size() + 1;
        user.email = email;
        user.password = password;
        user.nickname = text(body, "nickname");
        user.corpId = text(body, "corp_id");
        usersByAccount.put(email, user);
        return map("email", email);
    }

    private Object login(JsonObject body) throws Failure {
        User user = usersByAccount.get(text(body, "email"));
        if (user == null || !user.password.equals(text(body, "password"))) {
            throw new Failure(400, 4001003, "account or password is wrong");
        }
        user.accessToken = UUID.randomUUID().toString();
        return map("user_id", user.id, "access_token", user.accessToken,
                "refresh_token", UUID.randomUUID().toString(), "expire_in", 7200);
    }

    private Object subscribedDevices(User owner, String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> macs = params.containsKey("filter") ? Arrays.asList(params.get("filter").split(",")) : null;
        for (Map<String, Object> device : owner.devices) {
            if (macs == null || macs.contains(device.get("mac"))) {
                list.add(device);
            }
        }
        return map("version", params.containsKey("version") ? Integer.parseInt(params.get("version")) : 0,
                "list", list);
    }

    private User userOfToken(String token) throws Failure {
        for (User user : usersByAccount.values()) {
            if (token != null && token.equals(user.accessToken)) {
                return user;
            }
        }
        throw new Failure(403, 4031003, "Access-Token invalid");
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
