/*
 * Stand-in for the IM WebSocket server, on 127.0.0.1. A connection needs the Access-Key header; then
 * each text frame {"route", "request_id", "data"} is acked with {"request_id", "code", "message", "data"}
 * (code 0 on success). Signs accounts in, stores messages with ids, deletes them, keeps group notice
 * settings; the groups come from stubs/server/data/im/groups.json.
 */
package server.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class ImServer {

    private static final Pattern ROUTE = Pattern.compile("(post|put|delete) /(chat|group_chat|group_chat/notice|login)(?:/([^/]+))?");

    private static MockWebServer server;
    private static int lastId;
    /** Stored messages by id: from, to, type, content, ext, kind ("chat" or "group_chat"). */
    public static final Map<String, JSONObject> messages = new ConcurrentHashMap<>();
    /** Group notice status by "account/group". */
    public static final Map<String, Integer> notices = new ConcurrentHashMap<>();
    private static final Set<String> groups = ConcurrentHashMap.newKeySet();
    private static final Set<WebSocket> sockets = ConcurrentHashMap.newKeySet();

    /** Starts the server (once) and returns its ws URL, the value for the "im.host" property. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/im/groups.json")), StandardCharsets.UTF_8);
            for (Object group : JSON.parseArray(json)) {
                groups.add(((JSONObject) group).getString("id"));
            }
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String key = request.getHeader("Access-Key");
                    return key == null || key.isEmpty() ? new MockResponse().setResponseCode(401)
                            : new MockResponse().withWebSocketUpgrade(new Session());
                }
            });
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        }
        return "ws://127.0.0.1:" + server.getPort() + "/";
    }

    public static synchronized void stop() throws IOException {
        if (server != null) {
            for (WebSocket ws : sockets) {
                ws.close(1001, "server stopping");
            }
            server.shutdown();
            server = null;
        }
    }

    /** One client connection; account is set by "post /login". */
    private static class Session extends WebSocketListener {
        private String account;

        @Override
        public void onOpen(WebSocket ws, okhttp3.Response response) {
            sockets.add(ws);
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(code, null);
            sockets.remove(ws);
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            JSONObject request = JSON.parseObject(text);
            JSONObject data = request.getJSONObject("data");
            JSONObject ack = new JSONObject();
            ack.put("request_id", request.getString("request_id"));
            JSONObject out = new JSONObject();
            String refused;
            synchronized (ImServer.class) {
                refused = handle(String.valueOf(request.getString("route")), data == null ? new JSONObject() : data, out);
            }
            ack.put("code", refused == null ? 0 : refused.startsWith("not signed") ? 401 : 404);
            ack.put("message", refused == null ? "ok" : refused);
            ack.put("data", out);
            ws.send(ack.toJSONString());
        }

        /** Does the request; returns null, or the reason it is refused. */
        private String handle(String route, JSONObject data, JSONObject out) {
            Matcher m = ROUTE.matcher(route);
            if (!m.matches()) {
                return "unknown route " + route;
            }
            String method = m.group(1), path = m.group(2), id = m.group(3);
            if (path.equals("login")) {
                if (!method.equals("post") || id != null) {
                    return "unknown route " + route;
                }
                if (isEmpty(data.getString("account")) || isEmpty(data.getString("token"))) {
                    return "not signed in: account and token are needed";
                }
                account = data.getString("account");
                out.put("account", account);
                return null;
            }
            if (account == null) {
                return "not signed in";
            }
            if (method.equals("post") && id == null && !path.contains("notice")) {
                boolean group = path.equals("group_chat");
                String to = data.getString(group ? "group_id" : "receiver_username");
                if (group ? !groups.contains(String.valueOf(to)) : isEmpty(to)) {
                    return (group ? "no such group: " : "no such receiver: ") + to;
                }
                JSONObject msg = new JSONObject();
                msg.put("id", String.valueOf(++lastId));
                msg.put("kind", path);
                msg.put("from", account);
                msg.put("to", to);
                msg.put("type", data.get("type"));
                msg.put("content", data.get("content"));
                msg.put("ext", data.get("ext"));
                messages.put(msg.getString("id"), msg);
                out.put("id", msg.getString("id"));
                return null;
            }
            if (path.equals("group_chat/notice") && method.equals("put") && id != null) {
                if (!groups.contains(id)) {
                    return "no such group: " + id;
                }
                notices.put(account + "/" + id, data.getIntValue("status"));
                out.put("id", id);
                return null;
            }
            if (id == null || method.equals("post") || path.endsWith("notice")) {
                return "unknown route " + route;
            }
            JSONObject msg = messages.get(id);
            if (msg == null || !msg.getString("kind").equals(path) || !account.equals(msg.getString("from"))) {
                return "no such message: " + id;
            }
            if (method.equals("delete")) {
                messages.remove(id);
            }
            out.put("id", id);
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
