/*
 * Stand-in for the forum's HTTP API server (the host in HostManager.HOST). Serves every endpoint of
 * the app's service interfaces from the data files in stubs/server/data/forum and does their work
 * in memory: sign-in and sign-out, follows, view and praise counts, replies, module data and comments paged by
 * cursor, post details with their share poster page, the offline-package list and the smiles
 * package zip (built at start from smiles/), the reward-ad config, the app settings, the images in img/ and the videos in media/. "{host}" in the data becomes the
 * server's URL. Binds 127.0.0.1 only.
 */
package com.evnonex.forum.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evnonex.forum.base.retrofit.HostManager;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import lib.util.net.ApiClient;
import okio.Buffer;

public class ForumApiServer extends Dispatcher {

    /** Module items and comments per page. */
    public static final int PAGE_SIZE = 3;
    /** Module type of a video comment (data: a reply with its nested replies in items). */
    public static final int TYPE_VIDEO_COMMENT = 300;

    private static ForumApiServer current;
    private static String hostBefore;

    private final MockWebServer web = new MockWebServer();
    private final JSONArray users = JSON.parseArray(text("users.json"));
    private final JSONObject posts = JSON.parseObject(text("posts.json"));
    private final JSONObject modules = JSON.parseObject(text("modules.json"));
    private final JSONObject videos = JSON.parseObject(text("videos.json"));
    private final JSONObject site = JSON.parseObject(text("site.json"));
    private final String smilesVersion = JSON.parseObject(text("smiles/face.json")).getString("version");
    private final byte[] smilesZip = buildSmilesZip();
    /** Tokens of the users signed in since start. */
    private final Set<String> sessions = new HashSet<>();
    private int nextReplyId = 1000;
    private String host;

    /** Starts the server (once), points the host setting at it and returns its base URL. */
    public static synchronized String start() {
        if (current == null) {
            ForumApiServer server = new ForumApiServer();
            server.web.setDispatcher(server);
            try {
                server.web.start(InetAddress.getByName("127.0.0.1"), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.host = server.web.url("/").toString();
            current = server;
            hostBefore = System.getProperty("forum.host");
        }
        System.setProperty("forum.host", current.host);
        HostManager.HOST = current.host;
        return current.host;
    }

    /** Stops the server and restores the host setting; the next start() begins again from the data files. */
    public static synchronized void stop() {
        if (current != null) {
            try {
                current.web.shutdown();
            } catch (IOException ignored) {
            }
            current = null;
            if (hostBefore == null) {
                System.clearProperty("forum.host");
            } else {
                System.setProperty("forum.host", hostBefore);
            }
        }
    }

    /** Runs the main looper until done holds, for at most 10 s: API callbacks arrive there. */
    public static boolean runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the main looper until no API call is under way any more, and once after. */
    public static void runUntilAnswered() {
        runUntil(() -> ApiClient.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        Map<String, String> p = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            p.put(name, url.queryParameter(name));
        }
        String body = request.getBody().readUtf8();
        if (!body.isEmpty()) {
            HttpUrl form = HttpUrl.get("http://form/?" + body);
            for (String name : form.queryParameterNames()) {
                p.put(name, form.queryParameter(name));
            }
        }
        synchronized (this) {
            JSONObject me = userBy("token", bearer(request.getHeader("Authorization")));
            switch (url.encodedPath().substring(1)) {
                case "user/login": return login(p);
                case "user/logout": return me != null && sessions.remove(me.getString("token")) ? answer(0, "", null) : answer(1001, "未登录", null);
                case "user/info": return userInfo(me, p);
                case "user/follow": return follow(me, p);
                case "site/offline-list": return offlineList();
                case "site/settings": return answer(0, "", site.getJSONObject("settings"));
                case "offline/smiles.zip":
                    return new MockResponse().setHeader("Content-Type", "application/zip").setBody(new Buffer().write(smilesZip));
                case "forum/post-detail": return postDetail(p);
                case "wap/poster": return poster(p);
                case "module/topic": return moduleData(modules.getJSONObject("topics").getJSONObject(p.get("tid")), start(p.get("cursor")));
                case "module/channel": return moduleData(modules.getJSONObject("channels").getJSONObject(p.get("tab_id")), start(p.get("cursor")));
                case "base/page": return moduleData(modules.getJSONObject("base"), (num(p.get("page")) - 1) * PAGE_SIZE);
                case "ad/reward": return rewardAd(p);
                case "video/detail": return videoDetail(p);
                case "video/view": return videoCount(p, "view_num");
                case "video/praise": return videoCount(p, "like_num");
                case "video/reply": return reply(me, p);
                default: return file(url.encodedPath().substring(1));
            }
        }
    }

    /** A file of the data folder's img/ (the credential images) or media/ (the videos), else 404. */
    private static MockResponse file(String path) {
        boolean media = path.startsWith("media/");
        if (!media && !path.startsWith("img/") || !hasData(path)) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", media ? "video/mp4" : "image/png").setBody(new Buffer().write(bytes(path)));
    }

    /** The length in ms of each media file served, by its URL: the time_out ("mm:ss") of the video that names it. */
    public static synchronized Map<String, Long> mediaLengths() {
        Map<String, Long> lengths = new HashMap<>();
        for (Object video : current.videos.values()) {
            JSONObject info = ((JSONObject) video).getJSONObject("video");
            String[] time = info.getString("time_out").split(":");
            for (Object url : info.getJSONObject("attach").values()) {
                String path = String.valueOf(url).replace("{host}", "");
                if (path.startsWith("media/") && hasData(path)) {
                    lengths.put(current.host + path, (num(time[0]) * 60L + num(time[1])) * 1000);
                }
            }
        }
        return lengths;
    }

    private MockResponse login(Map<String, String> p) {
        JSONObject user = userBy("username", p.get("username"));
        if (user == null || !user.getString("password").equals(p.get("password"))) {
            return answer(1, "用户名或密码错误", null);
        }
        sessions.add(user.getString("token"));
        JSONObject data = new JSONObject();
        for (String key : new String[]{"uid", "username", "avatar", "token"}) {
            data.put(key, user.get(key));
        }
        return answer(0, "", data);
    }

    private MockResponse userInfo(JSONObject me, Map<String, String> p) {
        JSONObject user = userBy("uid", num(p.get("uid")));
        if (user == null) {
            return answer(1, "用户不存在", null);
        }
        JSONObject data = new JSONObject();
        data.put("id", user.getIntValue("uid"));
        data.put("username", user.getString("username"));
        data.put("icon", user.getString("avatar"));
        data.put("is_followed", me != null && me.getJSONArray("follows").contains(user.getIntValue("uid")) ? 1 : 0);
        return answer(0, "", data);
    }

    private MockResponse follow(JSONObject me, Map<String, String> p) {
        if (me == null) {
            return answer(1001, "请先登录", null);
        }
        JSONObject user = userBy("uid", num(p.get("user_id")));
        if (user == null || user == me) {
            return answer(1, "用户不存在", null);
        }
        JSONArray follows = me.getJSONArray("follows");
        Integer uid = user.getIntValue("uid");
        follows.remove(uid);
        if (num(p.get("type")) == 1) {
            follows.add(uid);
            return answer(0, "", "关注成功");
        }
        return answer(0, "", "已取消关注");
    }

    private MockResponse offlineList() {
        JSONObject smiles = new JSONObject();
        smiles.put("name", "smiles");
        smiles.put("ver", smilesVersion);
        smiles.put("url", "{host}offline/smiles.zip");
        JSONObject data = new JSONObject();
        data.put("list", arr(smiles));
        return answer(0, "", data);
    }

    private MockResponse postDetail(Map<String, String> p) {
        JSONObject post = posts.getJSONObject(String.valueOf(p.get("tid")));
        if (post == null) {
            return answer(1, "帖子不存在", null);
        }
        JSONObject data = copy(post);
        data.put("params", obj("share_poster_url", "{host}wap/poster?tid=" + post.getString("tid")));
        return answer(0, "", data);
    }

    private MockResponse poster(Map<String, String> p) {
        JSONObject post = posts.getJSONObject(String.valueOf(p.get("tid")));
        if (post == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body><h1>" + post.getString("title") + "</h1><p>" + post.getString("content") + "</p></body></html>");
    }

    /** A page of a module list from start: head and ext with the first page, feed by cursor. */
    private MockResponse moduleData(JSONObject list, int start) {
        if (list == null) {
            return answer(1, "内容不存在", null);
        }
        JSONArray feed = list.getJSONArray("feed");
        return answer(0, "", page(start == 0 ? modules(list.getJSONArray("head")) : new JSONArray(),
                modules(feed), start, list.getJSONObject("ext")));
    }

    private JSONObject page(JSONArray head, JSONArray all, int start, JSONObject ext) {
        int from = Math.max(0, Math.min(start, all.size()));
        int end = Math.min(from + PAGE_SIZE, all.size());
        JSONObject data = new JSONObject();
        data.put("head", head);
        data.put("feed", new JSONArray(all.subList(from, end)));
        data.put("ext", copy(ext));
        data.put("cursors", String.valueOf(end));
        data.put("hasModuleData", end < all.size());
        return data;
    }

    /** Copies of the modules, with each "video_ids" list turned into the videos' current "items". */
    private JSONArray modules(JSONArray source) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < source.size(); i++) {
            JSONObject module = copy(source.getJSONObject(i));
            JSONObject data = module.getJSONObject("data");
            JSONArray ids = data == null ? null : (JSONArray) data.remove("video_ids");
            if (ids != null) {
                JSONArray items = new JSONArray();
                for (Object id : ids) {
                    items.add(copy(videos.getJSONObject(String.valueOf(id)).getJSONObject("video")));
                }
                data.put("items", items);
            }
            out.add(module);
        }
        return out;
    }

    private MockResponse rewardAd(Map<String, String> p) {
        String adId = site.getJSONObject("reward_ads").getString(String.valueOf(p.get("sign_type")));
        if (adId == null) {
            return answer(1, "没有此类广告", null);
        }
        JSONObject data = new JSONObject();
        data.put("nonce", UUID.randomUUID().toString());
        data.put("ad", obj("data", obj("android_ad_id", adId)));
        return answer(0, "", data);
    }

    /** First page (cursor empty or "0"): the video as head module, hot replies and share in ext. */
    private MockResponse videoDetail(Map<String, String> p) {
        JSONObject video = videos.getJSONObject(String.valueOf(p.get("video_id")));
        if (video == null) {
            return answer(1, "视频不存在", null);
        }
        JSONArray comments = video.getJSONArray("comments");
        JSONArray all = new JSONArray();
        JSONArray hot = new JSONArray();
        for (int i = 0; i < comments.size(); i++) {
            JSONObject module = commentModule(comments.getJSONObject(i));
            all.add(module);
            if (video.getJSONArray("hot").contains(comments.getJSONObject(i).getIntValue("id"))) {
                hot.add(copy(module));
            }
        }
        int start = start(p.get("cursor"));
        JSONArray head = new JSONArray();
        JSONObject ext = new JSONObject();
        if (start == 0) {
            JSONObject info = copy(video.getJSONObject("video"));
            JSONObject data = new JSONObject();
            data.put("item_per_row", 1);
            data.put("title", info.getString("title"));
            data.put("items", arr(info));
            head.add(module(128, data));
            ext.put("hot_reply", hot);
            ext.put("share", video.getJSONObject("share"));
        }
        return answer(0, "", page(head, all, start, ext));
    }

    private JSONObject commentModule(JSONObject comment) {
        return module(TYPE_VIDEO_COMMENT, copy(comment));
    }

    private static JSONObject module(int type, JSONObject data) {
        JSONObject module = new JSONObject();
        module.put("type", type);
        module.put("line", 1);
        module.put("data", data);
        return module;
    }

    /** Counts one view or praise of a video; a praise also marks it liked and answers the count. */
    private MockResponse videoCount(Map<String, String> p, String key) {
        JSONObject video = videos.getJSONObject(String.valueOf(p.get("video_id")));
        if (video == null) {
            return answer(1, "视频不存在", null);
        }
        JSONObject info = video.getJSONObject("video");
        increment(info, key);
        if (!"like_num".equals(key)) {
            return answer(0, "", null);
        }
        info.put("is_like", true);
        return answer(0, "", obj("like_num", info.getString("like_num")));
    }

    /** Appends a reply to a video (reply_id 0) or to one of its comments; answers it and the count. */
    private MockResponse reply(JSONObject me, Map<String, String> p) {
        if (me == null) {
            return answer(1001, "请先登录", null);
        }
        JSONObject video = videos.getJSONObject(String.valueOf(p.get("side_id")));
        if (video == null) {
            return answer(1, "视频不存在", null);
        }
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) {
            return answer(2, "内容不能为空", null);
        }
        JSONArray target = video.getJSONArray("comments");
        JSONObject parent = null;
        if (num(p.get("reply_id")) != 0) {
            for (int i = 0; i < target.size() && parent == null; i++) {
                if (target.getJSONObject(i).getIntValue("id") == num(p.get("reply_id"))) {
                    parent = target.getJSONObject(i);
                }
            }
            if (parent == null) {
                return answer(1, "评论不存在", null);
            }
            target = parent.getJSONArray("items");
            increment(parent, "reply_num");
        }
        JSONObject reply = new JSONObject();
        reply.put("id", nextReplyId++);
        reply.put("user_id", me.getIntValue("uid"));
        reply.put("nick", me.getString("username"));
        reply.put("avatar", me.getString("avatar"));
        reply.put("content", content);
        reply.put("reply_num", "0");
        reply.put("items", new JSONArray());
        target.add(reply);
        JSONObject info = video.getJSONObject("video");
        increment(info, "reply_num");
        JSONObject data = new JSONObject();
        data.put("reply", obj("data", copy(reply)));
        data.put("reply_num", info.getString("reply_num"));
        return answer(0, "", data);
    }

    private MockResponse answer(int ret, String text, Object data) {
        JSONObject body = new JSONObject();
        body.put("ret", ret);
        body.put("text", text);
        body.put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toJSONString().replace("{host}", host));
    }

    private JSONObject userBy(String key, Object value) {
        for (int i = 0; i < users.size(); i++) {
            if (users.getJSONObject(i).get(key).equals(value)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static String bearer(String header) {
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    private static int start(String cursor) {
        return cursor == null || cursor.isEmpty() ? 0 : num(cursor);
    }

    private static int num(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void increment(JSONObject o, String key) {
        o.put(key, String.valueOf(Integer.parseInt(o.getString(key)) + 1));
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static JSONArray arr(Object... items) {
        JSONArray a = new JSONArray();
        a.addAll(Arrays.asList(items));
        return a;
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString());
    }

    private static boolean hasData(String name) {
        return ForumApiServer.class.getClassLoader().getResource("forum/" + name) != null;
    }

    private static byte[] bytes(String name) {
        try (InputStream in = ForumApiServer.class.getClassLoader().getResourceAsStream("forum/" + name)) {
            if (in == null) {
                throw new IOException("no data file forum/" + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String text(String name) {
        return new String(bytes(name), StandardCharsets.UTF_8);
    }

    /** The smiles package: face.json and every image it lists. */
    private static byte[] buildSmilesZip() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("face.json"));
            zip.write(bytes("smiles/face.json"));
            for (Object face : JSON.parseObject(text("smiles/face.json")).getJSONArray("face")) {
                String path = ((JSONObject) face).getString("path");
                zip.putNextEntry(new ZipEntry(path));
                zip.write(bytes("smiles/" + path));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
