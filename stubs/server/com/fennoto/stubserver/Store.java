package com.fennoto.stubserver;

/*
 * Stands in for the database of the app's own backend (which can't be had): everything the stub
 * server knows, in memory, filled from stubs/server/seed.json. Tests may read and change the
 * public fields (lock on the store while the server runs). Times are epoch seconds.
 */

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Store {

    public static class User {
        public String id, phone = "", password = "", nickname = "", name = "", title = "", avatar = "", brand = "",
                company = "", position = "", email = "", qq = "", qqName = "", wechat = "", wechatName = "", category = "";
        /** 0 member, 1 expert application under review, 2 expert */
        public int isIdentified;
    }

    public static class Topic {
        /** photos: file names; type: forum type "1" 云金融, "2" 云法律, "3" 云财税; shareId: the forwarded topic or "" */
        public String id, uid, content = "", type = "", shareId = "";
        public List<String> photos = new ArrayList<>();
        public long timeline;
        public int flag;
        public boolean deleted;
    }

    public static class Comment {
        /** type 1 = on a topic, 3 = on a news article; linkId = that topic/article; parentId "0" = top level */
        public String id, uid, linkId, parentId = "0", content = "";
        public int type = 1;
        public long timeline;
        /** seen by the one it notifies (author of the topic or of the parent comment) */
        public boolean read;
    }

    public static class News {
        public String id, title = "", content = "", photo = "";
        public int click;
    }

    public static class Category {
        public String id, title;
    }

    /** a like of a topic, or with type 3 of a comment on a news article: topicId names that comment */
    public static class Like {
        public String id, uid, topicId;
        public int type = 1;
        public long timeline;
        public boolean read;
    }

    /** type 1 = topic, 2 = news */
    public static class Collect {
        public String uid, targetId;
        public int type = 1;
        public long timeline;
    }

    /** follows and blacklist: from -> to; friends: one row per direction, name = the display name from gives to */
    public static class Pair {
        public String from, to, name = "";
    }

    /** friend request from -> to; audit 0 pending, 1 accepted, 2 ignored */
    public static class Request {
        public String from, to, content = "";
        public long timeline;
        public int audit;
    }

    public static class Group {
        public String id, name, owner, photo = "", notice = "";
        public List<String> members = new ArrayList<>(), excused = new ArrayList<>();
    }

    public static class SysMsg {
        /** status 0 unread, 1 read */
        public String id, uid, title;
        public int status;
        public long timeline;
    }

    /** type: search tab index + 1 (1 follow, 2 recommend, 3-5 forum types, 6 experts, 7 news) */
    public static class Search {
        public String uid, text;
        public int type;
    }

    public static class Report {
        public String uid, targetId, type, reason;
    }

    public static class Visit {
        public String uid, topicId;
        public long timeline;
    }

    public static class Application {
        public String uid, front, back, category;
    }

    /** served at /files/name; seed files are drawn as a solid square of color */
    public static class FileItem {
        public String name, type = "image/png", color;
        public byte[] bytes;
    }

    public static class Section {
        public String id, number;
    }

    /** the app's latest version: status "1" = a forced update, code = its versionCode, file = its package in files */
    public static class Version {
        public String status = "0", name, file;
        public long code;
    }

    public List<User> users = new ArrayList<>();
    /** login token -> user id; remove one to make it expire */
    public Map<String, String> tokens = new LinkedHashMap<>();
    /** phone -> last SMS code sent to it */
    public Map<String, String> smsCodes = new LinkedHashMap<>();
    public List<Topic> topics = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Like> likes = new ArrayList<>();
    public List<Collect> collects = new ArrayList<>();
    public List<Pair> follows = new ArrayList<>();
    public List<Pair> friends = new ArrayList<>();
    public List<Pair> blacklist = new ArrayList<>();
    public List<Request> requests = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<SysMsg> sysMsgs = new ArrayList<>();
    public List<Search> searches = new ArrayList<>();
    public List<Report> reports = new ArrayList<>();
    public List<Visit> visits = new ArrayList<>();
    public List<Application> applications = new ArrayList<>();
    public List<FileItem> files = new ArrayList<>();
    /** home top bar: project, investment, certification, financing */
    public Map<String, Section> homeBar = new LinkedHashMap<>();
    public Version version;
    public int nextId = 1000;

    /**
     * Reads the seed file (relative to the working directory) and draws its pictures.
     */
    public static Store load(String path) throws IOException {
        Store store;
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            store = new Gson().fromJson(reader, Store.class);
        }
        for (FileItem file : store.files) {
            if (file.bytes == null && file.color != null) {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 64 * 64; i++) {
                    image.setRGB(i % 64, i / 64, Integer.parseInt(file.color.substring(1), 16));
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                file.bytes = out.toByteArray();
            }
        }
        return store;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public synchronized User user(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone) && !phone.isEmpty()) {
                return u;
            }
        }
        return null;
    }

    /**
     * Logs the user in without a password (for tests): a new token for that user.
     */
    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public synchronized Topic topic(String id) {
        for (Topic t : topics) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    public synchronized Comment comment(String id) {
        for (Comment c : comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public synchronized News newsItem(String id) {
        for (News n : news) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        return null;
    }

    public synchronized Group group(String id) {
        for (Group g : groups) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    public synchronized FileItem file(String name) {
        for (FileItem f : files) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** the row of a pair list from -> to, or null */
    public synchronized Pair pair(List<Pair> list, String from, String to) {
        for (Pair p : list) {
            if (p.from.equals(from) && p.to.equals(to)) {
                return p;
            }
        }
        return null;
    }

    public synchronized boolean follows(String from, String to) {
        return pair(follows, from, to) != null;
    }

    public synchronized boolean isFriend(String a, String b) {
        return pair(friends, a, b) != null;
    }

    public synchronized Like like(String uid, String topicId) {
        for (Like l : likes) {
            if (l.uid.equals(uid) && l.topicId.equals(topicId)) {
                return l;
            }
        }
        return null;
    }

    public synchronized Collect collect(String uid, String targetId, int type) {
        for (Collect c : collects) {
            if (c.uid.equals(uid) && c.targetId.equals(targetId) && c.type == type) {
                return c;
            }
        }
        return null;
    }
}
