/*
 * Each request to serve is checked first for a files/ path, which returns the stored bytes or a
 * 404 without looking at any token or building JSON. Every other path has its query string and
 * then its body (multipart or url-encoded form) parsed into one Req, so a body field overwrites a
 * query field of the same name. With the store locked, the token header picks the user and answer
 * dispatches on the path, changing the shared Store in place. A Fail becomes its code and message
 * inside an HTTP 200 reply, while a RuntimeException is printed and sent as a plain-text 500.
 */
package com.fennoto.stubserver;

/*
 * Stands in for the app's own backend (which can't be had): a small HTTP server on 127.0.0.1 that
 * answers every call of com.fennoto.sealove.base.ApiService and com.fennoto.applib.net.RemoteService
 * with {code, msg, data} computed from its in-memory Store (seeded from stubs/server/seed.json).
 * Uploaded files are kept in the store and served at GET /files/<name>.
 * The store's lists are kept oldest first; lists go out newest first.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** one call: its form fields, uploaded files and the user of its token */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, Object[]> files = new TreeMap<>();
        Store.User user;
        String token;
        String msg = "成功";

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Store.User me() throws Fail {
            if (user == null) {
                throw new Fail(401, "登录已过期，请重新登录");
            }
            return user;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Store store;
    private final HttpServer http;
    private final String base;

    private StubServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    /**
     * Starts a server on 127.0.0.1:port with the seed of stubs/server/seed.json (relative to the
     * working directory).
     */
    public static StubServer start(int port) throws IOException {
        return new StubServer(Store.load("stubs/server/seed.json"), port);
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("files/")) {
                Store.FileItem file = store.file(path.substring(6));
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, file.type, file.bytes);
                }
                return;
            }
            Req r = new Req();
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, r);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            synchronized (store) {
                r.token = ex.getRequestHeaders().getFirst("token");
                r.user = r.token == null ? null : store.user(store.tokens.get(r.token));
                try {
                    Object data = answer(path, r);
                    out.put("code", 200);
                    out.put("msg", r.msg);
                    out.put("data", data);
                } catch (Fail f) {
                    out.put("code", f.code);
                    out.put("msg", f.getMessage());
                }
            }
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** fields go to r.p; files to r.files as {file name, content type, bytes}, ordered by part name */
    private static void parseMultipart(byte[] body, String type, Req r) {
        byte[] sep = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, sep, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher ctype = Pattern.compile("(?i)content-type:\\s*([^;\\r\\n]*)").matcher(head);
            String key = name.find() ? name.group(1) : "";
            if (file.find()) {
                String digits = key.replaceAll("\\D", "");
                r.files.put(String.format("%09d%s", digits.isEmpty() ? 0 : Long.parseLong(digits), key),
                        new Object[]{file.group(1), ctype.find() ? ctype.group(1) : "application/octet-stream", data});
            } else {
                r.p.put(key, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- dispatch: one case per path of ApiService / RemoteService ----

    private Object answer(String path, Req r) throws Fail {
        switch (path) {
            // topics
            case "forum/list":
            case "forum/follow":
            case "forum/recommend":
            case "member/collect":
            case "member/forum":
            case "expert/forum":
                return topicList(path, r);
            case "forum/detail": {
                Store.Topic t = liveTopic(r.s("id"));
                if (r.user != null) {
                    for (Iterator<Store.Visit> it = store.visits.iterator(); it.hasNext(); ) {
                        Store.Visit v = it.next();
                        if (v.uid.equals(r.user.id) && v.topicId.equals(t.id)) {
                            it.remove();
                        }
                    }
                    Store.Visit v = new Store.Visit();
                    v.uid = r.user.id;
                    v.topicId = t.id;
                    v.timeline = now();
                    store.visits.add(v);
                }
                return topic(t, r.user);
            }
            case "forum/publish": {
                Store.User me = r.me();
                Store.Topic t = new Store.Topic();
                t.content = required(r, "content", "请输入内容");
                if (!r.s("share_id").isEmpty()) {
                    t.shareId = liveTopic(r.s("share_id")).id;
                    t.type = store.topic(t.shareId).type;
                    r.msg = "转发成功";
                } else {
                    t.type = r.s("forum_type");
                    if (!Arrays.asList("1", "2", "3").contains(t.type)) {
                        throw new Fail(400, "请选择发帖类型");
                    }
                    r.msg = "发布成功";
                }
                t.photos = fileNames(r.s("photo_ids"));
                t.id = store.newId();
                t.uid = me.id;
                t.timeline = now();
                store.topics.add(t);
                return null;
            }
            case "forum/edit": {
                Store.Topic t = ownTopic(r);
                t.content = required(r, "content", "请输入内容");
                t.photos = fileNames(r.s("photo_ids"));
                r.msg = "修改成功";
                return null;
            }
            case "forum/delete":
                ownTopic(r).deleted = true;
                r.msg = "删除成功";
                return null;
            case "forum/reply_list":
            case "member/reply":
            case "member/my_news":
            case "expert/reply":
                return commentList(path, r);
            case "forum/forum_share": {
                List<Object> list = new ArrayList<>();
                for (Store.Topic t : newest(store.topics)) {
                    if (!t.deleted && t.shareId.equals(r.s("id"))) {
                        Store.User a = author(t.uid);
                        list.add(obj("accountPhoto", url(a.avatar), "nickName", a.nickname, "timeline", t.timeline,
                                "isIdentified", a.isIdentified, "content", t.content));
                    }
                }
                return page(list, r);
            }
            case "forum/reply":
            case "news/reply": {
                Store.User me = r.me();
                Store.Comment c = new Store.Comment();
                c.content = required(r, "content", "请输入内容");
                String parentId = r.s("comment_id");
                if (!parentId.isEmpty() && !"0".equals(parentId)) {
                    Store.Comment parent = comment(parentId);
                    c.parentId = parent.id;
                    c.type = parent.type;
                    c.linkId = parent.linkId;
                } else if (path.equals("forum/reply")) {
                    c.linkId = liveTopic(r.s("topic_id")).id;
                } else {
                    c.linkId = news(r.s("news_id")).id;
                    c.type = 3;
                }
                c.id = store.newId();
                c.uid = me.id;
                c.timeline = now();
                store.comments.add(c);
                r.msg = "评论成功";
                return null;
            }
            case "forum/edit_reply":
            case "news/edit_reply": {
                Store.Comment c = ownComment(r, r.s("comment_id"));
                c.content = required(r, "content", "请输入内容");
                r.msg = "修改成功";
                return null;
            }
            case "forum/delete_reply":
            case "news/delete_reply":
                store.comments.remove(ownComment(r, r.s("id")));
                r.msg = "删除成功";
                return null;
            case "forum/support": {
                Store.User me = r.me();
                Store.Topic t = liveTopic(r.s("id"));
                Store.Like like = store.like(me.id, t.id);
                if (like != null) {
                    store.likes.remove(like);
                    r.msg = "已取消点赞";
                } else {
                    like = new Store.Like();
                    like.id = store.newId();
                    like.uid = me.id;
                    like.topicId = t.id;
                    like.timeline = now();
                    store.likes.add(like);
                    r.msg = "点赞成功";
                }
                return null;
            }
            case "forum/collect": {
                Store.User me = r.me();
                int type = r.i("type", 1);
                String id = type == 2 ? news(r.s("id")).id : liveTopic(r.s("id")).id;
                Store.Collect c = store.collect(me.id, id, type);
                if (c != null) {
                    store.collects.remove(c);
                    r.msg = "取消收藏";
                } else {
                    c = new Store.Collect();
                    c.uid = me.id;
                    c.targetId = id;
                    c.type = type;
                    c.timeline = now();
                    store.collects.add(c);
                    r.msg = "收藏成功";
                }
                return null;
            }
            case "forum/report": {
                Store.Report report = new Store.Report();
                report.uid = r.me().id;
                report.targetId = r.s("target_id");
                if (store.topic(report.targetId) == null && store.comment(report.targetId) == null
                        && store.newsItem(report.targetId) == null && store.user(report.targetId) == null) {
                    throw new Fail(404, "举报对象不存在");
                }
                report.type = r.s("type");
                report.reason = required(r, "reason", "请输入举报原因");
                store.reports.add(report);
                r.msg = "举报成功";
                return null;
            }

            // news
            case "news/list":
            case "member/collect_news": {
                List<Store.News> all = new ArrayList<>();
                if (path.equals("news/list")) {
                    all.addAll(store.news);
                    Collections.sort(all, new Comparator<Store.News>() {
                        @Override
                        public int compare(Store.News a, Store.News b) {
                            return b.click - a.click;
                        }
                    });
                } else {
                    Store.User me = r.me();
                    for (Store.Collect c : newest(store.collects)) {
                        Store.News n = store.newsItem(c.targetId);
                        if (c.uid.equals(me.id) && c.type == 2 && n != null && n.title.contains(r.s("search"))) {
                            all.add(n);
                        }
                    }
                }
                List<Object> list = new ArrayList<>();
                for (Store.News n : all) {
                    list.add(news(n, r.user));
                }
                return page(list, r);
            }
            case "news/info": {
                Store.News n = news(r.s("id"));
                n.click++;
                return news(n, r.user);
            }

            // home, experts, search
            case "home/top_bar": {
                Map<String, Object> bar = new LinkedHashMap<>();
                for (Map.Entry<String, Store.Section> e : store.homeBar.entrySet()) {
                    bar.put(e.getKey(), obj("id", e.getValue().id, "number", e.getValue().number));
                }
                return bar;
            }
            case "app/version":
                return obj("status", store.version.status, "version", store.version.name, "title", store.version.code,
                        "url", url(store.version.file));
            case "expert/list": {
                String search = r.s("search");
                String category = r.s("category");
                List<Store.User> experts = new ArrayList<>();
                for (Store.User u : store.users) {
                    if (u.isIdentified == 2 && u.nickname.contains(search)
                            && (category.isEmpty() || "0".equals(category) || category.equals(u.category))) {
                        experts.add(u);
                    }
                }
                Collections.sort(experts, new Comparator<Store.User>() {
                    @Override
                    public int compare(Store.User a, Store.User b) {
                        return fans(b.id).size() - fans(a.id).size();
                    }
                });
                recordSearch(r, 6, search);
                List<Object> list = new ArrayList<>();
                for (Store.User u : experts) {
                    list.add(obj("id", u.id, "photo", url(u.avatar), "nickName", u.nickname, "category", categoryTitle(u),
                            "isIdentified", u.isIdentified));
                }
                return page(list, r);
            }
            case "expert/category":
            case "expert/apply_category": {
                List<Object> list = new ArrayList<>();
                for (Store.Category c : store.categories) {
                    list.add(obj("id", c.id, "title", c.title));
                }
                return all(list);
            }
            case "expert/detail": {
                Store.User u = user(r.s("user_id"));
                String viewer = r.user == null ? "" : r.user.id;
                int replies = 0;
                for (Store.Comment c : store.comments) {
                    replies += c.uid.equals(u.id) ? 1 : 0;
                }
                return obj("id", u.id, "photo", url(u.avatar), "nickName", u.nickname, "category", categoryTitle(u),
                        "isIdentified", u.isIdentified, "phone", u.phone, "forumNum", topicsOf(u.id).size(), "replyNum", replies,
                        "friendNum", followees(u.id).size(), "fansNum", fans(u.id).size(), "friend", relation(viewer, u.id),
                        "myself", u.id.equals(viewer));
            }
            case "expert/apply": {
                Store.User me = r.me();
                if (me.isIdentified == 2) {
                    throw new Fail(400, "您已经是专家了");
                }
                if (me.isIdentified == 1) {
                    throw new Fail(400, "您的申请正在审核中");
                }
                if (store.file(r.s("front_oid")) == null || store.file(r.s("back_oid")) == null) {
                    throw new Fail(400, "请上传身份证正反面照片");
                }
                boolean known = false;
                for (Store.Category c : store.categories) {
                    known |= c.id.equals(r.s("category"));
                }
                if (!known) {
                    throw new Fail(400, "请选择专家类别");
                }
                Store.Application a = new Store.Application();
                a.uid = me.id;
                a.front = r.s("front_oid");
                a.back = r.s("back_oid");
                a.category = r.s("category");
                store.applications.add(a);
                me.isIdentified = 1;
                me.category = a.category;
                r.msg = "申请已提交，请等待审核";
                return null;
            }
            case "search/history": {
                List<Object> list = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (Store.Search s : newest(store.searches)) {
                    if (r.user != null && s.uid.equals(r.user.id) && !seen.contains(s.text)) {
                        seen.add(s.text);
                        list.add(obj("id", String.valueOf(s.type), "title", s.text));
                    }
                }
                return all(list);
            }
            case "search/hot": {
                final Map<String, Integer> counts = new LinkedHashMap<>();
                for (Store.Search s : newest(store.searches)) {
                    counts.put(s.text, counts.containsKey(s.text) ? counts.get(s.text) + 1 : 1);
                }
                List<String> words = new ArrayList<>(counts.keySet());
                Collections.sort(words, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return counts.get(b) - counts.get(a);
                    }
                });
                return all(new ArrayList<Object>(words.subList(0, Math.min(10, words.size()))));
            }
            case "search/delete_history": {
                Store.User me = r.me();
                for (Iterator<Store.Search> it = store.searches.iterator(); it.hasNext(); ) {
                    Store.Search s = it.next();
                    // the screen lists the whole history whatever its tab, so it is cleared whole
                    if (s.uid.equals(me.id)) {
                        it.remove();
                    }
                }
                r.msg = "删除成功";
                return null;
            }

            // follows
            case "member/about": {
                Store.User me = r.me();
                Store.User u = user(r.s("uid"));
                if (u == me) {
                    throw new Fail(400, "不能关注自己");
                }
                Store.Pair p = store.pair(store.follows, me.id, u.id);
                if (p != null) {
                    store.follows.remove(p);
                    r.msg = "已取消关注";
                } else {
                    p = new Store.Pair();
                    p.from = me.id;
                    p.to = u.id;
                    store.follows.add(p);
                    r.msg = "关注成功";
                }
                return obj("friend", relation(me.id, u.id));
            }
            case "expert/friends":
            case "expert/fans":
            case "member/friend":
            case "member/fans": {
                boolean mine = path.startsWith("member/");
                String of = mine ? r.me().id : user(r.s("user_id")).id;
                String type = mine ? r.s("type") : "1";
                List<Object> list = new ArrayList<>();
                for (Store.User u : path.endsWith("fans") ? fans(of) : followees(of)) {
                    if (type.equals("2") && u.isIdentified != 2 || type.equals("3") && u.isIdentified == 2) {
                        continue;
                    }
                    list.add(obj("accountId", u.id, "uid", u.id, "userid", u.id, "photo", url(u.avatar), "nickName", u.nickname,
                            "category", categoryTitle(u), "isIdentified", u.isIdentified,
                            "auditApp", relation(r.user == null ? "" : r.user.id, u.id)));
                }
                return page(list, r);
            }

            // mine
            case "member/info":
                return userInfo(r.me());
            case "member/logout": {
                r.me();
                store.tokens.remove(r.token);
                r.msg = "已退出登录";
                return null;
            }
            case "member/history": {
                Store.User me = r.me();
                List<Object> visited = new ArrayList<>();
                for (Store.Visit v : newest(store.visits)) {
                    Store.Topic t = store.topic(v.topicId);
                    if (v.uid.equals(me.id) && t != null && !t.deleted) {
                        visited.add(v);
                    }
                }
                Map<String, Object> page = page(visited, r);
                Map<String, List<Object>> days = new LinkedHashMap<>();
                for (Object o : (List<?>) page.get("list")) {
                    Store.Visit v = (Store.Visit) o;
                    String day = day(v.timeline);
                    if (!days.containsKey(day)) {
                        days.put(day, new ArrayList<>());
                    }
                    Map<String, Object> row = topic(store.topic(v.topicId), me);
                    row.put("timeline", v.timeline);
                    days.get(day).add(row);
                }
                page.put("list", new ArrayList<>(days.values()));
                return page;
            }
            case "member/clear_history": {
                Store.User me = r.me();
                for (Iterator<Store.Visit> it = store.visits.iterator(); it.hasNext(); ) {
                    if (it.next().uid.equals(me.id)) {
                        it.remove();
                    }
                }
                r.msg = "浏览历史已清空";
                return null;
            }
            case "member/change_info": {
                Store.User me = r.me();
                if (!r.s("oid").isEmpty()) {
                    me.avatar = file(r.s("oid"));
                }
                if (r.p.containsKey("nickname") && r.s("nickname").isEmpty()) {
                    throw new Fail(400, "用户名不能为空");
                }
                me.nickname = r.p.containsKey("nickname") ? r.s("nickname") : me.nickname;
                me.title = r.p.containsKey("title") ? r.s("title") : me.title;
                me.brand = r.p.containsKey("brand") ? r.s("brand") : me.brand;
                me.company = r.p.containsKey("company") ? r.s("company") : me.company;
                me.position = r.p.containsKey("position") ? r.s("position") : me.position;
                me.email = r.p.containsKey("email") ? r.s("email") : me.email;
                me.qq = r.p.containsKey("qq") ? r.s("qq") : me.qq;
                me.qqName = r.p.containsKey("qq_name") ? r.s("qq_name") : me.qqName;
                me.wechat = r.p.containsKey("wechat") ? r.s("wechat") : me.wechat;
                me.wechatName = r.p.containsKey("wechat_name") ? r.s("wechat_name") : me.wechatName;
                r.msg = "修改成功";
                return null;
            }
            case "message/list": {
                Store.User me = r.me();
                List<Object> list = new ArrayList<>();
                for (Store.SysMsg m : newest(store.sysMsgs)) {
                    if (m.uid.equals(me.id)) {
                        list.add(obj("id", m.id, "title", m.title, "status", m.status));
                    }
                }
                return page(list, r);
            }
            case "message/delete": {
                Store.User me = r.me();
                List<String> ids = Arrays.asList(r.s("ids").split(","));
                int removed = 0;
                for (Iterator<Store.SysMsg> it = store.sysMsgs.iterator(); it.hasNext(); ) {
                    Store.SysMsg m = it.next();
                    if (m.uid.equals(me.id) && ids.contains(m.id)) {
                        it.remove();
                        removed++;
                    }
                }
                if (removed == 0) {
                    throw new Fail(404, "消息不存在");
                }
                r.msg = "删除成功";
                return null;
            }
            case "message/support_list": {
                Store.User me = r.me();
                List<Object> list = new ArrayList<>();
                for (Store.Like l : newest(store.likes)) {
                    if (likeOf(l, me.id) && !l.uid.equals(me.id)) {
                        Store.User u = author(l.uid);
                        Store.Comment c = l.type == 3 ? store.comment(l.topicId) : null;
                        Store.Topic t = store.topic(l.topicId);
                        list.add(obj("id", l.id, "photo", url(u.avatar), "nickName", u.nickname, "content", c != null ? c.content : t.content,
                                "isIdentified", u.isIdentified, "type", l.type, "redirectId", c != null ? c.linkId : t.id,
                                "isDel", (c != null ? store.newsItem(c.linkId) == null : t.deleted) ? 1 : 0));
                    }
                }
                return page(list, r);
            }
            case "message/read": {
                Store.User me = r.me();
                int type = r.i("type", 0);
                if (type < 1 || type > 3) {
                    throw new Fail(400, "未知的消息类型");
                }
                for (Store.SysMsg m : store.sysMsgs) {
                    if (type == 1 && m.uid.equals(me.id)) {
                        m.status = 1;
                    }
                }
                for (Store.Comment c : store.comments) {
                    c.read |= type == 2 && notifies(c, me.id);
                }
                for (Store.Like l : store.likes) {
                    l.read |= type == 3 && likeOf(l, me.id);
                }
                return null;
            }

            // login, register, account
            case "sms/send": {
                String phone = r.s("phone");
                int type = r.i("type", -1);
                if (!phone.matches("1[0-9]{10}")) {
                    throw new Fail(400, "请输入正确的手机号");
                }
                boolean known = store.userByPhone(phone) != null;
                if ((type == 0 || type == 4) && known) {
                    throw new Fail(400, "该手机号已注册");
                }
                if ((type == 1 || type == 2) && !known) {
                    throw new Fail(404, "该手机号未注册");
                }
                store.smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                r.msg = "验证码已发送";
                return null;
            }
            case "sms/check":
                checkCode(r.s("phone"), r.s("code"));
                return null;
            case "member/login": {
                Store.User u = store.userByPhone(r.s("phone"));
                if (u == null) {
                    throw new Fail(404, "该手机号未注册");
                }
                if (!u.password.equals(r.s("pwd"))) {
                    throw new Fail(400, "手机号或密码错误");
                }
                r.msg = "登录成功";
                return obj("token", store.issueToken(u.id), "user", userInfo(u));
            }
            case "member/third_login": {
                boolean wechat = r.i("type", 0) == 1;
                String openId = required(r, "open_id", "授权失败");
                for (Store.User u : store.users) {
                    if (openId.equals(wechat ? u.wechat : u.qq)) {
                        r.msg = "登录成功";
                        return obj("token", store.issueToken(u.id), "user", userInfo(u));
                    }
                }
                Store.User u = new Store.User();
                u.nickname = r.s("name");
                if (wechat) {
                    u.wechat = openId;
                    u.wechatName = r.s("name");
                } else {
                    u.qq = openId;
                    u.qqName = r.s("name");
                }
                r.msg = "请完善用户信息";
                return obj("user", userInfo(u));
            }
            case "member/register": {
                Store.User u = new Store.User();
                u.phone = r.s("phone");
                u.qq = r.s("qq");
                u.qqName = r.s("qq_name");
                u.wechat = r.s("wechat");
                u.wechatName = r.s("wechat_name");
                if (u.phone.isEmpty() && u.qq.isEmpty() && u.wechat.isEmpty()) {
                    throw new Fail(400, "请输入手机号");
                }
                if (!u.phone.isEmpty()) {
                    if (store.userByPhone(u.phone) != null) {
                        throw new Fail(400, "该手机号已注册");
                    }
                    checkCode(u.phone, r.s("msg_code"));
                }
                for (Store.User o : store.users) {
                    if (!u.qq.isEmpty() && u.qq.equals(o.qq) || !u.wechat.isEmpty() && u.wechat.equals(o.wechat)) {
                        throw new Fail(400, "该账号已注册");
                    }
                }
                u.password = required(r, "pwd", "请输入您的密码");
                u.name = r.s("name");
                u.nickname = r.s("nickname").isEmpty() ? u.name : r.s("nickname");
                if (u.nickname.isEmpty()) {
                    throw new Fail(400, "请输入您的用户名");
                }
                u.brand = r.s("brand");
                u.company = r.s("company");
                u.position = r.s("position");
                u.email = r.s("email");
                u.id = store.newId();
                store.users.add(u);
                store.smsCodes.remove(u.phone);
                r.msg = "注册成功";
                return obj("token", store.issueToken(u.id), "user", userInfo(u));
            }
            case "member/reset_pwd": {
                Store.User u = store.userByPhone(r.s("phone"));
                if (u == null) {
                    throw new Fail(404, "该手机号未注册");
                }
                checkCode(u.phone, r.s("code"));
                u.password = required(r, "pwd", "请输入新密码");
                store.smsCodes.remove(u.phone);
                store.tokens.values().removeAll(Collections.singleton(u.id));
                r.msg = "密码已重置，请重新登录";
                return null;
            }
            case "member/change_pwd": {
                Store.User me = r.me();
                if (!me.password.equals(r.s("old_pwd"))) {
                    throw new Fail(400, "原密码错误");
                }
                me.password = required(r, "pwd", "请输入新密码");
                store.tokens.values().removeAll(Collections.singleton(me.id));
                r.msg = "密码已修改，请重新登录";
                return null;
            }
            case "member/change_phone": {
                Store.User me = r.me();
                String phone = r.s("phone");
                if (!me.phone.equals(r.s("old_phone"))) {
                    throw new Fail(400, "原手机号不正确");
                }
                if (store.userByPhone(phone) != null) {
                    throw new Fail(400, "该手机号已注册");
                }
                checkCode(phone, r.s("code"));
                me.phone = phone;
                store.smsCodes.remove(phone);
                store.tokens.values().removeAll(Collections.singleton(me.id));
                r.msg = "手机号已修改，请重新登录";
                return null;
            }

            // friends
            case "friend/info":
                return friend(user(r.s("user_id")), r.user);
            case "friend/add_black":
            case "friend/remove_black": {
                Store.User me = r.me();
                Store.User u = user(r.s("user_id"));
                Store.Pair p = store.pair(store.blacklist, me.id, u.id);
                if (path.endsWith("add_black") && p == null) {
                    p = new Store.Pair();
                    p.from = me.id;
                    p.to = u.id;
                    store.blacklist.add(p);
                } else if (path.endsWith("remove_black")) {
                    store.blacklist.remove(p);
                }
                r.msg = path.endsWith("add_black") ? "加入成功" : "移除成功";
                return null;
            }
            case "friend/display_name": {
                Store.Pair p = store.pair(store.friends, r.me().id, user(r.s("user_id")).id);
                if (p == null) {
                    throw new Fail(400, "对方还不是您的好友");
                }
                p.name = r.s("display_name");
                r.msg = "设置成功";
                return null;
            }
            case "friend/add": {
                Store.User me = r.me();
                Store.User u = user(r.s("user_id"));
                if (u == me) {
                    throw new Fail(400, "不能添加自己为好友");
                }
                if (store.isFriend(me.id, u.id)) {
                    throw new Fail(400, "你们已经是好友啦，无需重复添加");
                }
                Store.Request q = request(me.id, u.id);
                if (q == null) {
                    q = new Store.Request();
                    q.from = me.id;
                    q.to = u.id;
                } else {
                    store.requests.remove(q);
                }
                q.content = r.s("content");
                q.timeline = now();
                q.audit = 0;
                store.requests.add(q);
                r.msg = "已发送好友请求";
                return null;
            }
            case "friend/delete": {
                Store.User me = r.me();
                Store.User u = user(r.s("user_id"));
                if (!store.isFriend(me.id, u.id)) {
                    throw new Fail(404, "对方不是您的好友");
                }
                store.friends.remove(store.pair(store.friends, me.id, u.id));
                store.friends.remove(store.pair(store.friends, u.id, me.id));
                r.msg = "删除成功";
                return null;
            }
            case "friend/list": {
                Store.User me = r.me();
                List<Object> list = new ArrayList<>();
                for (Store.User u : store.users) {
                    if (store.isFriend(me.id, u.id)) {
                        list.add(friend(u, me));
                    }
                }
                return all(list);
            }
            case "friend/search": {
                Store.User me = r.me();
                String key = r.s("keyword");
                List<Object> list = new ArrayList<>();
                for (Store.User u : store.users) {
                    if (u != me && (u.phone.equals(key) || u.nickname.contains(key) || u.name.contains(key))) {
                        list.add(friend(u, me));
                    }
                }
                return page(list, r);
            }
            case "friend/new_list": {
                Store.User me = r.me();
                String key = r.s("keyword");
                Map<String, List<Object>> days = new LinkedHashMap<>();
                for (Store.Request q : newest(store.requests)) {
                    Store.User u = author(q.from);
                    if (q.to.equals(me.id) && (u.nickname.contains(key) || u.phone.equals(key))) {
                        Map<String, Object> f = friend(u, me);
                        f.put("audit", q.audit);
                        f.put("content", q.content);
                        f.put("timeline", q.timeline);
                        String day = day(q.timeline);
                        if (!days.containsKey(day)) {
                            days.put(day, new ArrayList<>());
                        }
                        days.get(day).add(f);
                    }
                }
                return all(new ArrayList<Object>(days.values()));
            }
            case "friend/answer": {
                Store.User me = r.me();
                int type = r.i("type", 0);
                Store.Request q = request(r.s("user_id"), me.id);
                if (q == null || q.audit != 0) {
                    throw new Fail(404, "没有待处理的好友请求");
                }
                if (type != 1 && type != 2) {
                    throw new Fail(400, "未知的操作");
                }
                q.audit = type;
                if (type == 1) {
                    addFriend(me.id, q.from);
                    addFriend(q.from, me.id);
                }
                r.msg = type == 1 ? "已添加" : "已忽略";
                return type;
            }

            // groups
            case "group/list": {
                Store.User me = r.me();
                List<Object> list = new ArrayList<>();
                for (Store.Group g : store.groups) {
                    if (g.members.contains(me.id)) {
                        List<Object> members = new ArrayList<>();
                        for (String id : g.members) {
                            Store.User u = author(id);
                            members.add(obj("groupId", g.id, "userId", u.id, "name", u.name.isEmpty() ? u.nickname : u.name,
                                    "portraitUri", url(u.avatar), "phone", u.phone));
                        }
                        list.add(obj("groupsId", g.id, "name", g.name, "portraitUri", url(g.photo),
                                "role", g.owner.equals(me.id) ? "0" : "1", "members", members));
                    }
                }
                return all(list);
            }
            case "group/create": {
                Store.User me = r.me();
                Store.Group g = new Store.Group();
                g.name = required(r, "group_name", "请输入群名称");
                g.photo = r.s("oid").isEmpty() ? "" : file(r.s("oid"));
                g.owner = me.id;
                g.members.add(me.id);
                addMembers(g, r.s("member_ids"));
                g.id = store.newId();
                store.groups.add(g);
                r.msg = "创建成功";
                return obj("groupId", g.id, "groupName", g.name, "groupPhoto", url(g.photo));
            }
            case "group/detail": {
                Store.Group g = group(r, false);
                List<Object> users = new ArrayList<>();
                for (String id : g.members) {
                    Store.User u = author(id);
                    users.add(obj("uid", u.id, "nickName", u.nickname, "photo", url(u.avatar)));
                }
                return obj("user", users);
            }
            case "group/set": {
                Store.Group g = group(r, true);
                int type = r.i("type", 0);
                if (type == 1) {
                    g.photo = file(r.s("value"));
                } else if (type == 2) {
                    g.name = required(r, "value", "请输入名称");
                } else if (type == 3) {
                    g.notice = required(r, "value", "请输入公告内容");
                } else {
                    throw new Fail(400, "未知的设置项");
                }
                r.msg = "修改成功";
                return null;
            }
            case "group/quit": {
                Store.Group g = group(r, false);
                if (g.owner.equals(r.user.id)) {
                    store.groups.remove(g);
                    r.msg = "群组已解散";
                } else {
                    g.members.remove(r.user.id);
                    g.excused.remove(r.user.id);
                    r.msg = "已退出群组";
                }
                return null;
            }
            case "group/add_member":
                addMembers(group(r, false), r.s("user_ids"));
                r.msg = "添加成功";
                return null;
            case "group/delete_member": {
                Store.Group g = group(r, true);
                for (String id : r.s("user_ids").split(",")) {
                    if (!id.equals(g.owner)) {
                        g.members.remove(id);
                        g.excused.remove(id);
                    }
                }
                r.msg = "移除成功";
                return null;
            }
            case "group/excuse_list": {
                List<Object> list = new ArrayList<>();
                for (String id : group(r, false).excused) {
                    Store.User u = author(id);
                    list.add(obj("id", u.id, "photo", url(u.avatar), "nickName", u.nickname));
                }
                return all(list);
            }
            case "group/add_excuse":
            case "group/delete_excuse": {
                Store.Group g = group(r, false);
                for (String id : r.s("user_ids").split(",")) {
                    if (path.endsWith("delete_excuse")) {
                        g.excused.remove(id);
                    } else if (g.members.contains(id) && !g.excused.contains(id)) {
                        g.excused.add(id);
                    }
                }
                r.msg = path.endsWith("delete_excuse") ? "已取消请假" : "已设置请假";
                return null;
            }

            // files
            case "upload_file": {
                r.me();
                List<Object> list = new ArrayList<>();
                for (Object[] part : r.files.values()) {
                    String name = (String) part[0];
                    Store.FileItem f = new Store.FileItem();
                    f.name = store.newId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                    f.type = (String) part[1];
                    f.bytes = (byte[]) part[2];
                    store.files.add(f);
                    list.add(obj("oid", f.name, "url", url(f.name)));
                }
                r.msg = "上传成功";
                return list;
            }
            default:
                throw new Fail(404, "没有这个接口: " + path);
        }
    }

    // ---- lists ----

    private Object topicList(String path, Req r) throws Fail {
        String search = r.s("search");
        String viewer = r.user == null ? "" : r.user.id;
        List<Store.Topic> found = new ArrayList<>();
        if (path.equals("member/collect")) {
            for (Store.Collect c : newest(store.collects)) {
                if (c.uid.equals(r.me().id) && c.type == 1 && store.topic(c.targetId) != null) {
                    found.add(store.topic(c.targetId));
                }
            }
        } else {
            String of = path.equals("member/forum") ? r.me().id : path.equals("expert/forum") ? user(r.s("user_id")).id : null;
            for (Store.Topic t : newest(store.topics)) {
                if (path.equals("forum/list") && !t.type.equals(r.s("forum_type"))
                        || path.equals("forum/follow") && !store.follows(viewer, t.uid) || of != null && !t.uid.equals(of)) {
                    continue;
                }
                found.add(t);
            }
            if (path.startsWith("forum/")) {
                List<Store.Topic> pinned = new ArrayList<>();
                for (Store.Topic t : found) {
                    if (t.flag > 0) {
                        pinned.add(t);
                    }
                }
                found.removeAll(pinned);
                found.addAll(0, pinned);
            }
            int tab = path.equals("forum/follow") ? 1 : path.equals("forum/recommend") ? 2 : 2 + r.i("forum_type", -10);
            recordSearch(r, path.startsWith("forum/") ? tab : 0, search);
        }
        List<Object> list = new ArrayList<>();
        for (Store.Topic t : found) {
            if (!t.deleted && t.content.toLowerCase().contains(search.toLowerCase())) {
                list.add(topic(t, r.user));
            }
        }
        return page(list, r);
    }

    private Object commentList(String path, Req r) throws Fail {
        String id = r.s("id");
        String me = path.startsWith("member/") ? r.me().id : "";
        List<Object> list = new ArrayList<>();
        for (Store.Comment c : newest(store.comments)) {
            boolean in;
            if (path.equals("forum/reply_list")) {
                in = c.type != 3 && c.linkId.equals(id);
            } else if (path.equals("member/reply")) {
                in = c.uid.equals(me) && c.type != 3;
            } else if (path.equals("member/my_news")) {
                in = notifies(c, me);
            } else {
                in = c.uid.equals(id);
            }
            if (in) {
                list.add(comment(c, r.user));
            }
        }
        return page(list, r);
    }

    /** {"list": one page of the given size, "total_page": n}; pages count from 1 */
    private static Map<String, Object> page(List<?> all, Req r) {
        int size = Math.max(1, r.i("page_size", 15));
        int page = Math.max(1, r.i("page", 1));
        int from = Math.min(all.size(), (page - 1) * size);
        return obj("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))),
                "total_page", (all.size() + size - 1) / size);
    }

    private static Map<String, Object> all(List<?> list) {
        return obj("list", list, "total_page", 1);
    }

    private static <T> List<T> newest(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    // ---- JSON shapes of the app's models ----

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** UserInfoModel */
    private Map<String, Object> userInfo(Store.User u) {
        int sys = 0, reply = 0, like = 0;
        for (Store.SysMsg m : store.sysMsgs) {
            sys += m.uid.equals(u.id) && m.status == 0 ? 1 : 0;
        }
        for (Store.Comment c : store.comments) {
            reply += !c.read && notifies(c, u.id) ? 1 : 0;
        }
        for (Store.Like l : store.likes) {
            like += !l.read && likeOf(l, u.id) && !l.uid.equals(u.id) ? 1 : 0;
        }
        return obj("id", u.id, "name", u.name, "nickname", u.nickname, "avatar", url(u.avatar), "phone", u.phone, "title", u.title,
                "brand", u.brand, "company", u.company, "position", u.position, "email", u.email, "qq", u.qq, "qqName", u.qqName,
                "wechat", u.wechat, "wechatName", u.wechatName, "forum", String.valueOf(topicsOf(u.id).size()),
                "fans", String.valueOf(fans(u.id).size()), "friend", String.valueOf(followees(u.id).size()),
                "totalUnRead", sys + reply + like, "sysUnRead", sys, "commentUnRead", reply, "supportUnRead", like,
                "isIdentified", u.isIdentified);
    }

    /** CommonModule */
    private Map<String, Object> topic(Store.Topic t, Store.User viewer) {
        String v = viewer == null ? "" : viewer.id;
        Store.User a = author(t.uid);
        int share = 0;
        int reply = 0;
        int zan = 0;
        for (Store.Topic f : store.topics) {
            share += !f.deleted && f.shareId.equals(t.id) ? 1 : 0;
        }
        for (Store.Comment c : store.comments) {
            reply += c.type != 3 && c.linkId.equals(t.id) ? 1 : 0;
        }
        for (Store.Like l : store.likes) {
            zan += l.topicId.equals(t.id) ? 1 : 0;
        }
        Map<String, Object> m = obj("id", t.id, "uid", t.uid, "accountId", t.uid, "forumId", t.id, "accountPhoto", url(a.avatar),
                "nickName", a.nickname, "timeline", t.timeline, "content", t.content, "photo", photos(t.photos), "share", share,
                "reply", reply, "zan", zan, "isZan", store.like(v, t.id) != null ? 1 : 0,
                "isCollect", store.collect(v, t.id, 1) != null ? 1 : 0, "isReport", reported(v, t.id), "isIdentified", a.isIdentified,
                "flag", t.flag, "friend", relation(v, t.uid), "myself", t.uid.equals(v));
        Store.Topic s = t.shareId.isEmpty() ? null : store.topic(t.shareId);
        // every topic has one, empty when it forwards none: the edit screen lists a post's own pictures only then
        m.put("shareContent", s == null ? obj() : obj("id", s.id, "uid", s.uid, "nickName", author(s.uid).nickname,
                "content", s.deleted ? "该帖子已删除" : s.content, "photo", photos(s.deleted ? new ArrayList<String>() : s.photos)));
        return m;
    }

    private List<Object> photos(List<String> names) {
        List<Object> list = new ArrayList<>();
        for (String name : names) {
            list.add(obj("id", name, "url", url(name)));
        }
        return list;
    }

    /** CommentModule; parent is always there, empty for a top-level comment */
    private Map<String, Object> comment(Store.Comment c, Store.User viewer) {
        Store.User a = author(c.uid);
        Store.Comment p = store.comment(c.parentId);
        Map<String, Object> parent = p == null ? obj("uid", "", "accountId", "", "nickName", "", "content", "")
                : obj("uid", p.uid, "accountId", p.uid, "nickName", author(p.uid).nickname, "content", p.content);
        return obj("id", c.id, "accountId", c.uid, "accountPhoto", url(a.avatar), "photo", url(a.avatar), "nickName", a.nickname,
                "isIdentified", a.isIdentified, "timeline", c.timeline, "content", c.content, "parent", parent, "forumId", c.linkId,
                "type", c.type, "linkId", c.linkId, "isReport", reported(viewer == null ? "" : viewer.id, c.id));
    }

    /** ExportRankModule of a news article */
    private Map<String, Object> news(Store.News n, Store.User viewer) {
        return obj("id", n.id, "newsId", n.id, "title", n.title, "click", String.valueOf(n.click), "photos", url(n.photo),
                "isCollect", viewer != null && store.collect(viewer.id, n.id, 2) != null ? 1 : 0,
                "contentNoHtml", n.content.replaceAll("<[^>]*>", ""));
    }

    /** db.Friend; nickName is the display name the viewer gave, else the user's nickname */
    private Map<String, Object> friend(Store.User u, Store.User viewer) {
        Store.Pair p = viewer == null ? null : store.pair(store.friends, viewer.id, u.id);
        return obj("userId", u.id, "uid", u.id, "name", u.name.isEmpty() ? u.nickname : u.name,
                "nickName", p != null && !p.name.isEmpty() ? p.name : u.nickname, "photo", url(u.avatar),
                "status", u.isIdentified == 2 ? "2" : "1", "phone", u.phone, "phoneStr", u.phone, "isIdentified", u.isIdentified);
    }

    // ---- store helpers ----

    private String url(String file) {
        return file == null || file.isEmpty() || file.startsWith("http") ? (file == null ? "" : file) : base + "files/" + file;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000L));
    }

    private static String required(Req r, String key, String msg) throws Fail {
        if (r.s(key).isEmpty()) {
            throw new Fail(400, msg);
        }
        return r.s(key);
    }

    private Store.User author(String id) {
        Store.User u = store.user(id);
        if (u == null) {
            u = new Store.User();
            u.id = id;
        }
        return u;
    }

    private Store.User user(String id) throws Fail {
        Store.User u = store.user(id);
        if (u == null) {
            throw new Fail(404, "用户不存在");
        }
        return u;
    }

    private Store.Topic liveTopic(String id) throws Fail {
        Store.Topic t = store.topic(id);
        if (t == null || t.deleted) {
            throw new Fail(404, "帖子已删除");
        }
        return t;
    }

    private Store.Topic ownTopic(Req r) throws Fail {
        Store.User me = r.me();
        Store.Topic t = liveTopic(r.s("id"));
        if (!t.uid.equals(me.id)) {
            throw new Fail(400, "只能操作自己的帖子");
        }
        return t;
    }

    private Store.Comment comment(String id) throws Fail {
        Store.Comment c = store.comment(id);
        if (c == null) {
            throw new Fail(404, "评论已删除");
        }
        return c;
    }

    private Store.Comment ownComment(Req r, String id) throws Fail {
        Store.User me = r.me();
        Store.Comment c = comment(id);
        if (!c.uid.equals(me.id)) {
            throw new Fail(400, "只能操作自己的评论");
        }
        return c;
    }

    private Store.News news(String id) throws Fail {
        Store.News n = store.newsItem(id);
        if (n == null) {
            throw new Fail(404, "资讯已删除");
        }
        return n;
    }

    private String file(String name) throws Fail {
        if (store.file(name) == null) {
            throw new Fail(404, "文件不存在: " + name);
        }
        return name;
    }

    private List<String> fileNames(String ids) throws Fail {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                names.add(file(id.trim()));
            }
        }
        return names;
    }

    /** the group of group_id, which the caller belongs to (or owns, when asked) */
    private Store.Group group(Req r, boolean owner) throws Fail {
        Store.User me = r.me();
        Store.Group g = store.group(r.s("group_id"));
        if (g == null) {
            throw new Fail(404, "群组不存在");
        }
        if (!g.members.contains(me.id)) {
            throw new Fail(400, "您不在该群组中");
        }
        if (owner && !g.owner.equals(me.id)) {
            throw new Fail(400, "只有群主才可以操作");
        }
        return g;
    }

    private void addMembers(Store.Group g, String ids) throws Fail {
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty() && !g.members.contains(user(id.trim()).id)) {
                g.members.add(id.trim());
            }
        }
    }

    private void checkCode(String phone, String code) throws Fail {
        if (code.isEmpty() || !code.equals(store.smsCodes.get(phone))) {
            throw new Fail(400, "验证码错误");
        }
    }

    private void recordSearch(Req r, int type, String text) {
        if (r.user == null || text.isEmpty() || type < 1) {
            return;
        }
        for (Iterator<Store.Search> it = store.searches.iterator(); it.hasNext(); ) {
            Store.Search s = it.next();
            if (s.uid.equals(r.user.id) && s.type == type && s.text.equals(text)) {
                it.remove();
            }
        }
        Store.Search s = new Store.Search();
        s.uid = r.user.id;
        s.type = type;
        s.text = text;
        store.searches.add(s);
    }

    private Store.Request request(String from, String to) {
        for (Store.Request q : store.requests) {
            if (q.from.equals(from) && q.to.equals(to)) {
                return q;
            }
        }
        return null;
    }

    private void addFriend(String from, String to) {
        if (!store.isFriend(from, to)) {
            Store.Pair p = new Store.Pair();
            p.from = from;
            p.to = to;
            store.friends.add(p);
        }
    }

    /** 0 viewer does not follow, 1 follows, 2 both follow each other */
    private int relation(String viewer, String other) {
        return !store.follows(viewer, other) ? 0 : store.follows(other, viewer) ? 2 : 1;
    }

    private int reported(String viewer, String targetId) {
        for (Store.Report rep : store.reports) {
            if (rep.uid.equals(viewer) && rep.targetId.equals(targetId)) {
                return 1;
            }
        }
        return 0;
    }

    /** whether comment c is news for user uid: a reply to uid's comment or a comment on uid's topic, by someone else */
    private boolean notifies(Store.Comment c, String uid) {
        if (c.uid.equals(uid)) {
            return false;
        }
        Store.Comment p = store.comment(c.parentId);
        if (p != null) {
            return p.uid.equals(uid);
        }
        Store.Topic t = c.type == 3 ? null : store.topic(c.linkId);
        return t != null && t.uid.equals(uid);
    }

    /** whether like l is of what uid wrote: a topic, or with type 3 a comment on a news article */
    private boolean likeOf(Store.Like l, String uid) {
        Store.Comment c = l.type == 3 ? store.comment(l.topicId) : null;
        Store.Topic t = l.type == 3 ? null : store.topic(l.topicId);
        return c != null ? c.uid.equals(uid) : t != null && t.uid.equals(uid);
    }

    private List<Store.Topic> topicsOf(String uid) {
        List<Store.Topic> list = new ArrayList<>();
        for (Store.Topic t : store.topics) {
            if (!t.deleted && t.uid.equals(uid)) {
                list.add(t);
            }
        }
        return list;
    }

    private List<Store.User> fans(String uid) {
        List<Store.User> list = new ArrayList<>();
        for (Store.Pair p : newest(store.follows)) {
            if (p.to.equals(uid) && store.user(p.from) != null) {
                list.add(store.user(p.from));
            }
        }
        return list;
    }

    private List<Store.User> followees(String uid) {
        List<Store.User> list = new ArrayList<>();
        for (Store.Pair p : newest(store.follows)) {
            if (p.from.equals(uid) && store.user(p.to) != null) {
                list.add(store.user(p.to));
            }
        }
        return list;
    }

    private String categoryTitle(Store.User u) {
        for (Store.Category c : store.categories) {
            if (c.id.equals(u.category)) {
                return c.title;
            }
        }
        return "";
    }
}
