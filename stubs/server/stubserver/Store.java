package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The in-memory store of the backend replacement, seeded from seed.json. Collections are JSON arrays of
 * objects, answered as the app's beans read them; every change stays for the next request.
 */
public class Store {
    public final JsonObject root;
    /** token → user id of the logged-in sessions */
    public final Map<String, String> sessions = new HashMap<>();
    /** mobile → the last SMS code handed out (no SMS is sent) */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** file id → stored bytes and name */
    public final Map<String, StoredFile> files = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000 * 100);
    String serverUrl = "";
    /** collection → the thing's name in the app's words, for not-found answers */
    private static final Map<String, String> NAMES = Map.ofEntries(Map.entry("attendRecords", "考勤记录"),
            Map.entry("attendLeaves", "请假"), Map.entry("children", "学生"), Map.entry("clockStudents", "学生"),
            Map.entry("clockMsgs", "打卡"), Map.entry("clockTasks", "打卡任务"), Map.entry("uploads", "文件"),
            Map.entry("users", "用户"), Map.entry("wekeComments", "评论"), Map.entry("wekeCoupons", "优惠券"),
            Map.entry("wekeCourses", "课程"), Map.entry("wekeOrders", "订单"), Map.entry("wekeSpecials", "专题"));

    public static class StoredFile {
        public final String name;
        public final byte[] bytes;

        public StoredFile(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    public Store(String seedJson) {
        root = JsonParser.parseString(seedJson).getAsJsonObject();
    }

    public static Store seeded() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            return new Store(new String(Request.readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    public synchronized JsonArray list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> objects(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) out.add(e.getAsJsonObject());
        return out;
    }

    /** The object whose key has that value; an unknown one answers code 2. */
    public synchronized JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) return o;
        }
        throw ApiError.notFound(NAMES.getOrDefault(name, name) + " " + value);
    }

    public JsonObject byId(String name, String id) {
        return find(name, "id", id);
    }

    public synchronized boolean remove(String name, JsonObject o) {
        return list(name).remove(o);
    }

    public synchronized JsonObject add(String name, JsonObject o) {
        list(name).add(o);
        return o;
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The user record of the logged-in user */
    public JsonObject user(String uid) {
        return find("users", "userId", uid);
    }

    /** The URL on this server of a stored file */
    public String fileUrl(String fileId) {
        return serverUrl + "/app/file/get.do?fileId=" + fileId;
    }

    /** Page style (b): pageNum from 1 */
    public static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** Page style (a): refId "" or "0" is the first page, else the items after the one with that key */
    public static List<JsonObject> after(List<JsonObject> all, String key, String refId, int size) {
        int from = 0;
        if (refId != null && !refId.isEmpty() && !"0".equals(refId)) {
            for (int i = 0; i < all.size(); i++) {
                if (refId.equals(all.get(i).get(key).getAsString())) from = i + 1;
            }
        }
        return page(all.subList(Math.min(from, all.size()), all.size()), 1, size);
    }
}
