package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Endpoints of notices, homework, scores. Notices and homework go to a class (unitId) and reach
 * the parents of its children; a child's submission lives in "homeworkSubmits"; scores are per child, their
 * values sent only while the child's score service is open (child stuFlag 1).
 */
class NotifyEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;
        // seeded attachments: real bytes for the download
        for (JsonObject f : store.objects("notifyFiles")) {
            store.files.put(f.get("id").getAsString(), new Store.StoredFile(f.get("fileName").getAsString(),
                    f.get("text").getAsString().getBytes(StandardCharsets.UTF_8)));
        }
        server.on("/app/notifymsg/rcvlist.do", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : store.objects("noticeList")) {
                if (childIn(store, r.uid, n) != null) list.add(notice(n, r.uid));
            }
            return Store.after(list, "msgId", r.param("refMsgId"), r.intParam("pageSize", 20));
        });
        server.on("/app/notifymsg/detail.do", r -> notice(myNotice(store, r), r.uid));
        server.on("/app/notifymsg/confirmMsg.do", r -> {
            JsonObject n = myNotice(store, r);
            if (notice(n, r.uid).get("confirmed").getAsInt() == 0) {
                JsonObject child = childIn(store, r.uid, n);
                JsonObject c = new JsonObject();
                c.addProperty("msgId", n.get("msgId").getAsString());
                c.addProperty("destUserId", r.uid);
                c.addProperty("destStuId", child.get("stuId").getAsString());
                c.addProperty("destUserName", parentName(child));
                c.addProperty("state_confirm", 1);
                c.addProperty("lstupdTime", System.currentTimeMillis());
                n.getAsJsonArray("confirms").add(c);
            }
            return null;
        });
        server.on("/app/homework/list.do", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : store.objects("homeworkList")) {
                for (JsonObject child : myChildren(store, r.uid)) {
                    if (child.get("unitId").equals(w.get("unitId"))) list.add(homework(store, w, child));
                }
            }
            return Store.after(list, "workId", r.param("refWorkId"), r.intParam("pageSize", 20));
        });
        server.on("/app/homework/detail.do", r -> homework(store,
                find(store, "homeworkList", "workId", r.need("workId"), "作业"), myChild(store, r)));
        server.on("/app/homework/submit.do", r -> {
            JsonObject w = find(store, "homeworkList", "workId", r.need("workId"), "作业");
            JsonObject child = myChild(store, r);
            JsonObject sub = submission(store, w.get("workId").getAsString(), child.get("stuId").getAsString());
            if (sub != null && sub.has("teacherContent")) throw new ApiError(5, "老师已批改, 不能再修改");
            JsonArray files = new JsonArray();
            for (JsonElement id : JsonParser.parseString(r.need("fileIds")).getAsJsonArray()) {
                files.add(fileBean(store, id.isJsonNull() ? "" : id.getAsString(), sub));
            }
            if (sub == null) {
                sub = new JsonObject();
                sub.addProperty("workId", w.get("workId").getAsString());
                sub.addProperty("stuId", child.get("stuId").getAsString());
                sub.addProperty("stuName", child.get("stuName").getAsString());
                sub.addProperty("excellence", 0);
                store.add("homeworkSubmits", sub);
            }
            sub.addProperty("userId", r.uid);
            sub.addProperty("userName", parentName(child));
            sub.addProperty("content", r.param("content") == null ? "" : r.param("content"));
            sub.addProperty("createdate", System.currentTimeMillis());
            sub.add("files", files);
            return null;
        });
        server.on("/app/homework/excellence.do", r -> {
            String workId = find(store, "homeworkList", "workId", r.need("workId"), "作业").get("workId").getAsString();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sub : store.objects("homeworkSubmits")) {
                if (sub.get("workId").getAsString().equals(workId) && sub.get("excellence").getAsInt() == 1) {
                    JsonObject h = new JsonObject();
                    h.addProperty("workId", workId);
                    h.addProperty("stuId", sub.get("stuId").getAsString());
                    h.addProperty("stuName", sub.get("stuName").getAsString());
                    h.add("studentContent", studentContent(sub));
                    h.add("teacherContent", sub.get("teacherContent"));
                    list.add(h);
                }
            }
            return Store.page(list, 1, r.intParam("pageSize", 20));
        });
        server.on("/app/scm/schlist.do", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : store.objects("scoreList")) {
                if (isMyChild(store, r.uid, s.get("stuId").getAsString())) {
                    JsonObject copy = s.deepCopy();
                    copy.remove("subjectList");
                    list.add(copy);
                }
            }
            return Store.page(list, r.intParam("pageNum", 1), r.intParam("pageSize", 20));
        });
        server.on("/app/scm/schdetail.do", r -> {
            JsonObject child = myChild(store, r);
            String templateId = r.need("templateId");
            for (JsonObject s : store.objects("scoreList")) {
                if (s.get("templateId").getAsString().equals(templateId) && s.get("stuId").equals(child.get("stuId"))) {
                    JsonObject copy = s.deepCopy();
                    int open = child.has("stuFlag") ? child.get("stuFlag").getAsInt() : 0;
                    copy.addProperty("stuFlag", open);
                    // 未开通成绩业务: 不下发分数
                    for (JsonElement subject : copy.getAsJsonArray("subjectList")) {
                        if (open != 1) subject.getAsJsonObject().addProperty("content", "");
                    }
                    return copy;
                }
            }
            throw ApiError.notFound("成绩单");
        });
    }

    /** store.find with a message the user can read */
    private static JsonObject find(Store store, String name, String key, String value, String what) {
        try {
            return store.find(name, key, value);
        } catch (ApiError e) {
            throw ApiError.notFound(what);
        }
    }

    private static List<JsonObject> myChildren(Store store, String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject child : store.objects("children")) {
            if (uid.equals(child.get("parentId").getAsString())) list.add(child);
        }
        return list;
    }

    private static boolean isMyChild(Store store, String uid, String stuId) {
        for (JsonObject child : myChildren(store, uid)) {
            if (child.get("stuId").getAsString().equals(stuId)) return true;
        }
        return false;
    }

    /** The child named by stuId, who must be the user's; any other answers code 2 */
    private static JsonObject myChild(Store store, Request r) {
        String stuId = r.need("stuId");
        if (!isMyChild(store, r.uid, stuId)) throw ApiError.notFound("学生");
        return store.find("children", "stuId", stuId);
    }

    /** The user's child in the class the message went to, or null */
    private static JsonObject childIn(Store store, String uid, JsonObject msg) {
        for (JsonObject child : myChildren(store, uid)) {
            if (child.get("unitId").equals(msg.get("unitId"))) return child;
        }
        return null;
    }

    private static String parentName(JsonObject child) {
        return child.get("stuName").getAsString() + child.get("relationName").getAsString();
    }

    private static JsonObject myNotice(Store store, Request r) {
        JsonObject n = find(store, "noticeList", "msgId", r.need("msgId"), "通知");
        if (childIn(store, r.uid, n) == null) throw ApiError.notFound("通知");
        return n;
    }

    private static JsonObject notice(JsonObject n, String uid) {
        JsonObject copy = n.deepCopy();
        int confirmed = 0;
        for (JsonElement c : n.getAsJsonArray("confirms")) {
            if (uid.equals(c.getAsJsonObject().get("destUserId").getAsString())) confirmed = 1;
        }
        copy.addProperty("confirmed", confirmed);
        return copy;
    }

    private static JsonObject submission(Store store, String workId, String stuId) {
        for (JsonObject sub : store.objects("homeworkSubmits")) {
            if (sub.get("workId").getAsString().equals(workId) && sub.get("stuId").getAsString().equals(stuId)) return sub;
        }
        return null;
    }

    private static JsonObject studentContent(JsonObject sub) {
        JsonObject c = new JsonObject();
        for (String key : new String[]{"userId", "userName", "content", "createdate", "files", "excellence"}) {
            c.add(key, sub.get(key));
        }
        return c;
    }

    /** A homework as one child's parent sees it: the child's submission, the review and the state */
    private static JsonObject homework(Store store, JsonObject w, JsonObject child) {
        JsonObject h = w.deepCopy();
        String workId = w.get("workId").getAsString();
        h.addProperty("stuId", child.get("stuId").getAsString());
        h.addProperty("stuName", child.get("stuName").getAsString());
        int excellent = 0;
        for (JsonObject sub : store.objects("homeworkSubmits")) {
            if (sub.get("workId").getAsString().equals(workId) && sub.get("excellence").getAsInt() == 1) excellent++;
        }
        h.addProperty("excellenceNum", excellent);
        JsonObject sub = submission(store, workId, child.get("stuId").getAsString());
        // 0、1:未提交 2:已提交 3:老师已批改
        int state = w.get("confirmFlag").getAsInt() == 0 ? 0 : 1;
        if (sub != null) {
            h.add("studentContent", studentContent(sub));
            h.add("teacherContent", sub.get("teacherContent"));
            state = sub.has("teacherContent") ? 3 : 2;
        }
        h.addProperty("confirmState", state);
        h.addProperty("confirmed", 1);
        return h;
    }

    /** The attachment of a submission: an uploaded file, or one the earlier submission already had */
    private static JsonObject fileBean(Store store, String fileId, JsonObject sub) {
        for (JsonObject up : store.objects("uploads")) {
            if (up.get("fileId").getAsString().equals(fileId)) {
                JsonObject f = new JsonObject();
                for (String key : new String[]{"fileId", "fileName", "fileType", "fileParam"}) f.add(key, up.get(key));
                f.addProperty("fileSize", store.files.get(fileId).bytes.length);
                return f;
            }
        }
        if (sub != null) {
            for (JsonElement f : sub.getAsJsonArray("files")) {
                if (f.getAsJsonObject().get("fileId").getAsString().equals(fileId)) return f.getAsJsonObject();
            }
        }
        throw ApiError.notFound("文件");
    }
}
