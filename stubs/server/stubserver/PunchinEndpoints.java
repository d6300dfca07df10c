package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Endpoints of punch-in tasks.
 * A parent sees the tasks of the classes of their children. Status of a task for that child:
 * 0 未开始, 1 今日无需打卡 (frequency 2 = 工作日, 3 = 周末), 2 立即打卡, 3 今日已打卡, 4 已结束.
 * Ranking (the rules of PunchinRankRuleDialog): 每个打卡日得10分, 每获得一个赞得1分;
 * 同分时最近一次打卡较早者在前.
 * Seeded punch-ins carry "daysAgo": their time is set that many days before the server's start.
 */
class PunchinEndpoints {
    private static final long DAY = 24L * 3600 * 1000;

    static void register(BackendServer server) {
        Store store = server.store;
        long start = System.currentTimeMillis();
        for (JsonObject m : store.objects("clockMsgs")) {
            if (m.has("daysAgo")) m.addProperty("createdate", start - m.get("daysAgo").getAsLong() * DAY);
        }

        server.on("/app/clock/list.do", r -> {
            List<JsonObject> tasks = store.objects("clockTasks").stream().filter(t -> child(store, r.uid, t) != null)
                    .sorted(Comparator.comparingLong((JsonObject t) -> t.get("createdate").getAsLong()).reversed())
                    .collect(Collectors.toList());
            JsonArray out = new JsonArray();
            for (JsonObject t : Store.page(tasks, r.intParam("pageNum", 1), r.intParam("pageSize", 20))) {
                out.add(taskView(store, r.uid, t, false));
            }
            return out;
        });
        server.on("/app/clock/detail.do", r -> taskView(store, r.uid, task(store, r.uid, r.need("clockId")), true));
        server.on("/app/clockmsg/list.do", r -> {
            String clockId = r.param("clockId");
            if (clockId != null && !clockId.isEmpty()) task(store, r.uid, clockId);
            String stuId = r.param("stuId");
            boolean today = r.intParam("dataType", 2) == 1;
            List<JsonObject> msgs = msgs(store, r.uid).stream()
                    .filter(m -> clockId == null || clockId.isEmpty() || clockId.equals(str(m, "clockId")))
                    .filter(m -> stuId == null || stuId.isEmpty() || stuId.equals(str(m, "stuId")))
                    .filter(m -> !today || day(m.get("createdate").getAsLong()).equals(LocalDate.now()))
                    .collect(Collectors.toList());
            JsonArray out = new JsonArray();
            for (JsonObject m : Store.after(msgs, "msgId", r.param("refId"), r.intParam("pageSize", 20))) {
                out.add(msgView(store, r.uid, m));
            }
            return out;
        });
        server.on("/app/clockmsg/detail.do", r -> msgView(store, r.uid, msg(store, r.uid, r.need("msgId"))));
        server.on("/app/clockmsg/create.do", r -> {
            JsonObject json;
            try {
                json = JsonParser.parseString(r.need("msgJson")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(3, "打卡内容格式错误");
            }
            JsonObject task = task(store, r.uid, json.has("clockId") ? json.get("clockId").getAsString() : "");
            int status = status(store, r.uid, task);
            if (status != 2 && status != 3) {
                throw new ApiError(5, status == 1 ? "今日无需打卡" : status == 4 ? "打卡任务已结束" : "打卡任务未开始");
            }
            JsonArray files = new JsonArray();
            String msgType = "text";
            if (json.has("fileIds")) {
                for (JsonElement id : json.getAsJsonArray("fileIds")) {
                    JsonObject up = store.find("uploads", "id", id.getAsString());
                    JsonObject f = new JsonObject();
                    for (String k : new String[]{"fileId", "fileName", "fileType", "fileParam"}) f.add(k, up.get(k));
                    files.add(f);
                    msgType = up.get("fileType").getAsInt() == 4 ? "video" : "news";
                }
            }
            String content = json.has("content") && !json.get("content").isJsonNull() ? json.get("content").getAsString() : "";
            if (content.trim().isEmpty() && files.size() == 0) throw new ApiError(3, "请输入打卡内容或者选择图片");
            JsonObject m = new JsonObject();
            m.addProperty("msgId", store.newId());
            m.addProperty("clockId", str(task, "clockId"));
            m.addProperty("stuId", str(child(store, r.uid, task), "stuId"));
            m.addProperty("creatorId", r.uid);
            m.addProperty("createdate", System.currentTimeMillis());
            m.addProperty("content", content);
            m.addProperty("msgType", msgType);
            m.add("fileList", files);
            m.add("zans", new JsonArray());
            m.add("replies", new JsonArray());
            store.add("clockMsgs", m);
            return null;
        });
        server.on("/app/clockmsg/del.do", r -> {
            JsonObject m = msg(store, r.uid, r.need("msgId"));
            if (!r.uid.equals(str(m, "creatorId"))) throw new ApiError(6, "只能删除自己的打卡");
            store.remove("clockMsgs", m);
            return null;
        });
        server.on("/app/clockmsg/zanadd.do", r -> {
            JsonObject m = msg(store, r.uid, r.need("msgId"));
            for (JsonElement z : m.getAsJsonArray("zans")) {
                if (r.uid.equals(str(z.getAsJsonObject(), "creatorId"))) return z;
            }
            JsonObject zan = new JsonObject();
            zan.addProperty("id", store.newId());
            zan.addProperty("msgId", str(m, "msgId"));
            zan.addProperty("creatorId", r.uid);
            zan.addProperty("createdate", System.currentTimeMillis());
            zan.addProperty("personName", str(store.user(r.uid), "nickName"));
            zan.addProperty("userType", 2);
            zan.addProperty("qId", str(child(store, r.uid, task(store, r.uid, str(m, "clockId"))), "qId"));
            m.getAsJsonArray("zans").add(zan);
            return zan;
        });
        server.on("/app/clockmsg/zandel.do", r -> {
            String zanId = r.need("zanId");
            for (JsonObject m : msgs(store, r.uid)) {
                for (JsonElement z : m.getAsJsonArray("zans")) {
                    if (!zanId.equals(str(z.getAsJsonObject(), "id"))) continue;
                    if (!r.uid.equals(str(z.getAsJsonObject(), "creatorId"))) throw new ApiError(6, "只能取消自己的赞");
                    m.getAsJsonArray("zans").remove(z);
                    return null;
                }
            }
            throw ApiError.notFound("赞 " + zanId);
        });
        server.on("/app/clockmsg/complain.do", r -> {
            JsonObject m = msg(store, r.uid, r.need("msgId"));
            int type = r.intParam("type", 0);
            if (type < 1 || type > 6) throw new ApiError(3, "请选择投诉原因");
            JsonObject c = new JsonObject();
            c.addProperty("id", store.newId());
            c.addProperty("msgId", str(m, "msgId"));
            c.addProperty("type", type);
            c.addProperty("content", r.need("content"));
            c.addProperty("creatorId", r.uid);
            c.addProperty("createdate", System.currentTimeMillis());
            store.add("clockComplains", c);
            return null;
        });
        server.on("/app/clockuser/rank.do", r -> {
            JsonObject task = task(store, r.uid, r.need("clockId"));
            List<JsonObject> rank = ranking(store, task);
            String myStu = str(child(store, r.uid, task), "stuId");
            JsonObject me = rank.stream().filter(o -> myStu.equals(str(o, "stuId"))).findFirst()
                    .orElseGet(() -> rankItem(store, myStu, 0, 0));
            JsonArray out = new JsonArray();
            out.add(me);
            rank.forEach(out::add);
            return out;
        });
        server.on("/app/clockuser/home.do", r -> {
            JsonObject task = task(store, r.uid, r.need("clockId"));
            JsonObject stu = student(store, r.need("stuId"));
            JsonObject home = new JsonObject();
            home.add("stuName", stu.get("stuName"));
            home.add("avatar", stu.get("avatar"));
            home.add("title", task.get("title"));
            home.addProperty("punchinNum", store.objects("clockMsgs").stream()
                    .filter(m -> str(task, "clockId").equals(str(m, "clockId")) && str(stu, "stuId").equals(str(m, "stuId"))).count());
            home.addProperty("seq", ranking(store, task).stream().filter(o -> str(stu, "stuId").equals(str(o, "stuId")))
                    .mapToInt(o -> o.get("seq").getAsInt()).findFirst().orElse(0));
            return home;
        });
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static LocalDate day(long time) {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The user's child in the task's class, or null when the task is not for the user's children */
    private static JsonObject child(Store store, String uid, JsonObject task) {
        for (JsonObject c : store.objects("children")) {
            if (uid.equals(str(c, "parentId")) && str(task, "unitId").equals(str(c, "unitId"))) return c;
        }
        return null;
    }

    /** A task the user may see; another class's or an unknown one answers code 2 */
    private static JsonObject task(Store store, String uid, String clockId) {
        JsonObject task = store.find("clockTasks", "clockId", clockId);
        if (child(store, uid, task) == null) throw ApiError.notFound("打卡任务 " + clockId);
        return task;
    }

    /** The punch-ins of the user's tasks, newest first */
    private static List<JsonObject> msgs(Store store, String uid) {
        Set<String> tasks = new HashSet<>();
        for (JsonObject t : store.objects("clockTasks")) if (child(store, uid, t) != null) tasks.add(str(t, "clockId"));
        return store.objects("clockMsgs").stream().filter(m -> tasks.contains(str(m, "clockId")))
                .sorted(Comparator.comparingLong((JsonObject m) -> m.get("createdate").getAsLong()).reversed())
                .collect(Collectors.toList());
    }

    private static JsonObject msg(Store store, String uid, String msgId) {
        JsonObject m = store.find("clockMsgs", "msgId", msgId);
        task(store, uid, str(m, "clockId"));
        return m;
    }

    private static JsonObject student(Store store, String stuId) {
        for (JsonObject c : store.objects("children")) if (stuId.equals(str(c, "stuId"))) return c;
        return store.find("clockStudents", "stuId", stuId);
    }

    /** The days on which the student punched in for the task, up to the given time */
    private static Set<LocalDate> days(Store store, String clockId, String stuId, long until) {
        Set<LocalDate> days = new HashSet<>();
        for (JsonObject m : store.objects("clockMsgs")) {
            long t = m.get("createdate").getAsLong();
            if (clockId.equals(str(m, "clockId")) && stuId.equals(str(m, "stuId")) && t <= until) days.add(day(t));
        }
        return days;
    }

    private static int status(Store store, String uid, JsonObject task) {
        long now = System.currentTimeMillis();
        if (now < task.get("startdate").getAsLong()) return 0;
        if (now > task.get("enddate").getAsLong()) return 4;
        boolean weekend = LocalDate.now().getDayOfWeek().getValue() >= 6;
        int frequency = task.get("frequency").getAsInt();
        if (frequency == 2 && weekend || frequency == 3 && !weekend) return 1;
        JsonObject child = child(store, uid, task);
        return days(store, str(task, "clockId"), str(child, "stuId"), now).contains(LocalDate.now()) ? 3 : 2;
    }

    private static JsonObject taskView(Store store, String uid, JsonObject task, boolean withRank) {
        JsonObject t = task.deepCopy();
        int status = status(store, uid, task);
        t.addProperty("status", status);
        int days = days(store, str(task, "clockId"), str(child(store, uid, task), "stuId"), Long.MAX_VALUE).size();
        t.addProperty("note", status == 0 ? "" : "已打卡" + days + "天");
        long left = (task.get("enddate").getAsLong() - System.currentTimeMillis()) / DAY;
        t.addProperty("remainTime", status == 0 || status == 4 ? "" : "剩余" + left + "天");
        if (withRank) {
            JsonArray rank = new JsonArray();
            ranking(store, task).stream().limit(3).forEach(rank::add);
            t.add("rank", rank);
        }
        return t;
    }

    private static JsonObject msgView(Store store, String uid, JsonObject msg) {
        JsonObject m = msg.deepCopy();
        JsonObject stu = student(store, str(msg, "stuId"));
        m.add("stuName", stu.get("stuName"));
        m.add("avatarId", stu.get("stuId"));
        m.add("title", store.find("clockTasks", "clockId", str(msg, "clockId")).get("title"));
        m.addProperty("note", "已打卡" + days(store, str(msg, "clockId"), str(msg, "stuId"), msg.get("createdate").getAsLong()).size() + "天");
        m.addProperty("zanId", "");
        for (JsonElement z : msg.getAsJsonArray("zans")) {
            if (uid.equals(str(z.getAsJsonObject(), "creatorId"))) m.add("zanId", z.getAsJsonObject().get("id"));
        }
        return m;
    }

    private static JsonObject rankItem(Store store, String stuId, int seq, int score) {
        JsonObject stu = student(store, stuId);
        JsonObject o = new JsonObject();
        o.addProperty("seq", seq);
        o.addProperty("stuId", stuId);
        o.add("stuName", stu.get("stuName"));
        o.add("avatar", stu.get("avatar"));
        o.addProperty("score", score + "分");
        return o;
    }

    /** Every student who punched in for the task, best first, seq from 1 */
    private static List<JsonObject> ranking(Store store, JsonObject task) {
        String clockId = str(task, "clockId");
        List<String> stuIds = store.objects("clockMsgs").stream().filter(m -> clockId.equals(str(m, "clockId")))
                .map(m -> str(m, "stuId")).distinct().collect(Collectors.toList());
        List<JsonObject> out = new ArrayList<>();
        for (String stuId : stuIds) {
            int score = days(store, clockId, stuId, Long.MAX_VALUE).size() * 10;
            long last = 0;
            for (JsonObject m : store.objects("clockMsgs")) {
                if (!clockId.equals(str(m, "clockId")) || !stuId.equals(str(m, "stuId"))) continue;
                score += m.getAsJsonArray("zans").size();
                last = Math.max(last, m.get("createdate").getAsLong());
            }
            JsonObject o = rankItem(store, stuId, 0, score);
            o.addProperty("points", score);
            o.addProperty("last", last);
            out.add(o);
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> -o.get("points").getAsInt())
                .thenComparingLong(o -> o.get("last").getAsLong()));
        for (int i = 0; i < out.size(); i++) {
            out.get(i).addProperty("seq", i + 1);
            out.get(i).remove("points");
            out.get(i).remove("last");
        }
        return out;
    }
}
