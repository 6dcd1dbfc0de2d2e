/*
 * Stand-in for the app's meeting server (the REST service behind commonlib/Http/IAVDSdkRetrofit),
 * which is not to be had here. A small HTTP server on 127.0.0.1 that keeps its state in memory,
 * starting from data.json beside this file (the site, the newest version, default room
 * parameters, accounts and rooms), and answers from that state every endpoint the app's jobs
 * call. Requests encrypted with the maker's public key cannot be read here: the certificate and
 * app-token requests are refused, and a sign-in that carries an e-mail and a password signs in
 * as the data file's first account.
 */
package meetingserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MeetingServer {

    /** ret of a room that does not exist, as the app reads it. */
    public static final int ROOM_NOT_FOUND = 40004;
    private static final int REFUSED = 10001;
    private static final int BAD_TOKEN = 40001;
    private static final int WRONG_PASSWORD = 10438;

    private final JsonObject data;
    private final File folder;
    private final Map<String, JsonObject> rooms = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final HttpServer http;

    private MeetingServer(File dataFile, int port) throws IOException {
        folder = dataFile.getParentFile();
        data = new Gson().fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement room : data.getAsJsonArray("rooms")) {
            rooms.put(room.getAsJsonObject().get("room_id").getAsString(), room.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on a free loopback port, with the state of the given data file. */
    public static MeetingServer start(File dataFile) throws IOException {
        return start(dataFile, 0);
    }

    /** Starts on the given loopback port (0: a free one), with the state of the given data file. */
    public static MeetingServer start(File dataFile, int port) throws IOException {
        MeetingServer server = new MeetingServer(dataFile, port);
        server.http.start();
        return server;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            q.putAll(query(new String(readAll(exchange), StandardCharsets.UTF_8)));
        }
        try {
            if (path.startsWith("/download/")) {
                File file = new File(folder, new File(path.substring("/download/".length())).getName());
                if (file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, new byte[0]);
                }
                return;
            }
            JsonObject reply = answer(path.replaceAll("/+$", ""), q, exchange.getRequestHeaders().getFirst("Host"));
            send(exchange, reply == null ? 404 : 200, reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String path, Map<String, String> q, String host) {
        switch (path) {
            case "/get_site_id":
                return put(ok(), "site_id", data.get("site_id"));
            case "/avd2api/v1/system/get_version": {
                JsonObject version = data.getAsJsonObject("version");
                JsonObject reply = ok();
                for (String key : new String[]{"last_version", "need_upgrade", "must_upgrade"}) {
                    reply.add(key, version.get(key));
                }
                reply.addProperty("apk_download_uri", "http://" + host + "/download/" + version.get("file").getAsString());
                return reply;
            }
            case "/avd2api/v1/certificate/get":
            case "/sdkapi/v2/app/get_token":
                return fail(REFUSED, "the request is encrypted with a key this server does not hold");
            case "/avd2api/v1/auth/login":
                return login(q);
            case "/avd2api/v1/auth/get_room_token":
                // A token is given for any room id; the room check that follows tells of an unknown room.
                return put(ok(), "room_token", new JsonPrimitive(token(q.getOrDefault("room_id", ""))));
            case "/sdkapi/v2/room/read": {
                if (!tokens.containsKey(q.getOrDefault("token", ""))) {
                    return fail(BAD_TOKEN, "invalid token");
                }
                JsonObject room = rooms.get(q.getOrDefault("room_id", ""));
                return room == null ? fail(ROOM_NOT_FOUND, "no such room")
                        : put(put(ok(), "room_id", room.get("room_id")), "name", room.get("topic"));
            }
            case "/avd2api/v1/room/get_room_params": {
                JsonObject room = rooms.get(q.getOrDefault("room_id", ""));
                return room == null ? fail(ROOM_NOT_FOUND, "no such room") : put(ok(), "data", params(room));
            }
            case "/avd2api/v1/room/room_pass_validate": {
                JsonObject room = rooms.get(q.getOrDefault("room_id", ""));
                if (room == null) {
                    return fail(ROOM_NOT_FOUND, "no such room");
                }
                String password = room.get("password").getAsString();
                return password.isEmpty() || md5(password).equalsIgnoreCase(q.getOrDefault("password", ""))
                        ? ok() : fail(WRONG_PASSWORD, "wrong password");
            }
            case "/avd2api/v1/room/room_lock": {
                JsonObject room = rooms.get(q.getOrDefault("room_id", ""));
                if (room == null) {
                    return fail(ROOM_NOT_FOUND, "no such room");
                }
                room.addProperty("is_lock", Boolean.parseBoolean(q.get("is_lock")));
                return ok();
            }
            case "/avd2api/v1/room/get_invited_list":
                return invitedList(q.getOrDefault("user_id", ""));
            default:
                return null;
        }
    }

    /** The e-mail and password cannot be read; a request that carries both signs in. */
    private JsonObject login(Map<String, String> q) {
        if (q.getOrDefault("email", "").isEmpty() || q.getOrDefault("password", "").isEmpty()) {
            return fail(REFUSED, "e-mail and password are required");
        }
        JsonObject account = data.getAsJsonArray("accounts").get(0).getAsJsonObject();
        JsonObject room = rooms.get(account.get("room_id").getAsString());
        JsonObject reply = put(ok(), "site_id", data.get("site_id"));
        for (String key : new String[]{"user_id", "name", "room_id"}) {
            reply.add(key, account.get(key));
        }
        reply.addProperty("is_company_admin", 0);
        reply.add("check_str", room.get("password"));
        reply.addProperty("session_id", UUID.randomUUID().toString());
        reply.addProperty("room_token", token(room.get("room_id").getAsString()));
        return reply;
    }

    private String token(String roomId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, roomId);
        return token;
    }

    private JsonObject params(JsonObject room) {
        JsonObject params = data.getAsJsonObject("params").deepCopy();
        if (room.has("params")) {
            for (Map.Entry<String, JsonElement> e : room.getAsJsonObject("params").entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        }
        String password = room.get("password").getAsString();
        params.addProperty("is_have_password", !password.isEmpty());
        params.addProperty("room_password", password);
        params.addProperty("is_lock", room.has("is_lock") && room.get("is_lock").getAsBoolean());
        params.addProperty("topic", room.get("topic").getAsString());
        return params;
    }

    /** The scheduled rooms the user owns or is invited to, earliest first. */
    private JsonObject invitedList(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (!room.has("start_time")) {
                continue;
            }
            boolean invited = room.get("owner_id").getAsString().equals(userId)
                    || room.has("invited") && room.getAsJsonArray("invited").contains(new JsonPrimitive(userId));
            if (invited) {
                list.add(room);
            }
        }
        list.sort((a, b) -> Long.compare(a.get("start_time").getAsLong(), b.get("start_time").getAsLong()));
        JsonArray roomList = new JsonArray();
        for (JsonObject room : list) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"room_id", "owner_id", "topic", "start_time", "end_time"}) {
                item.addProperty(key, room.get(key).getAsString());
            }
            roomList.add(item);
        }
        JsonObject listData = new JsonObject();
        listData.add("room_list", roomList);
        return put(ok(), "data", listData);
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", 0);
        reply.addProperty("msg", "success");
        return reply;
    }

    private static JsonObject fail(int ret, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", ret);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject put(JsonObject reply, String key, JsonElement value) {
        reply.add(key, value);
        return reply;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException ignored) {
            }
        }
        return map;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
