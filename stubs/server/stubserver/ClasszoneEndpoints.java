package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Endpoints of class circle, class albums, my album, history class circles.
 * Posts ("czMsgs") carry their likes and replies; albums ("czAlbums") count their pictures ("czAlbumPics");
 * "czRelated" are the likes and comments on my posts; "czHistory" my children's former classes (ybt = legacy YBT IM).
 */
class ClasszoneEndpoints {
    /** 班级圈一页的条数: 客户端以 size >= 10 判断还有下一页 */
    private static final int MSG_PAGE = 10;

    static void register(BackendServer server) {
        Store store = server.store;

        server.on("/app/qmsg/list.do", r -> {
            child(store, r.uid, r.need("qId"));
            return Store.after(newest(store, "czMsgs", "qId", r.need("qId")), "msgId", r.param("refMsgId"), MSG_PAGE);
        });
        server.on("/app/qmsg/detail.do", r -> msg(store, r.need("msgId")));
        server.on("/app/qmsg/add.do", r -> {
            JsonObject p = JsonParser.parseString(r.need("qMsgParamJson")).getAsJsonObject();
            JsonObject child = child(store, r.uid, str(p, "qId"));
            if (child.get("msgPower").getAsInt() <= 0) throw new ApiError(4, "没有在班级圈发布消息的权限");
            JsonArray files = new JsonArray();
            String msgType = "text";
            for (JsonElement id : p.has("fileIds") ? p.getAsJsonArray("fileIds") : new JsonArray()) {
                JsonObject up = one(store, "uploads", "fileId", id.getAsString(), "文件");
                JsonObject f = new JsonObject();
                for (String k : new String[]{"fileId", "fileName", "fileType", "fileParam"}) f.add(k, up.get(k));
                f.addProperty("filePath", store.fileUrl(id.getAsString()));
                files.add(f);
                msgType = up.get("fileType").getAsInt() == 4 ? "video" : "news";
            }
            if (str(p, "content").trim().isEmpty() && files.size() == 0) throw new ApiError(3, "请输入班级圈内容或者选择图片");
            String album = str(p, "albumId");
            JsonObject m = new JsonObject();
            m.addProperty("msgId", store.newId());
            m.addProperty("qId", str(p, "qId"));
            m.addProperty("type", 0);
            m.addProperty("msgType", msgType);
            m.addProperty("content", str(p, "content"));
            m.addProperty("personName", name(store, r.uid, str(p, "qId")));
            m.add("unitName", child.get("unitName"));
            m.addProperty("creatorId", r.uid);
            m.addProperty("avatarId", "0");
            m.addProperty("userType", 2);
            m.addProperty("commentFlag", 1);
            m.addProperty("createdate", System.currentTimeMillis());
            m.add("zans", new JsonArray());
            m.add("replies", new JsonArray());
            m.add("files", files);
            // 照片/视频进入所选相册, 未选时进入班级默认相册
            JsonObject a = album.isEmpty() || "0".equals(album)
                    ? store.objects("czAlbums").stream().filter(o -> str(o, "qId").equals(str(p, "qId")) && o.get("defFlag").getAsInt() == 1).findFirst().orElse(null)
                    : inClass(one(store, "czAlbums", "albumId", album, "相册"), str(p, "qId"));
            for (JsonElement f : a == null ? new JsonArray() : files) {
                JsonObject pic = new JsonObject();
                pic.addProperty("id", store.newId());
                pic.add("albumId", a.get("albumId"));
                pic.add("fileId", f.getAsJsonObject().get("fileId"));
                pic.addProperty("creatorId", r.uid);
                pic.add("createdate", m.get("createdate"));
                pic.addProperty("qId", str(p, "qId"));
                pic.addProperty("status", 1);
                pic.add("file", f);
                store.add("czAlbumPics", pic);
            }
            store.add("czMsgs", m);
            return null;
        });
        server.on("/app/qmsg/del.do", r -> {
            JsonObject m = msg(store, r.need("msgId"));
            mine(m, r.uid, "只能删除自己发布的消息");
            store.remove("czMsgs", m);
            return null;
        });
        server.on("/app/qmsg/complain.do", r -> {
            JsonObject m = msg(store, r.need("msgId"));
            if (r.intParam("type", 0) <= 0) throw new ApiError(3, "请选择投诉原因");
            JsonObject c = new JsonObject();
            c.addProperty("id", store.newId());
            c.add("qId", m.get("qId"));
            c.add("msgId", m.get("msgId"));
            c.addProperty("type", r.intParam("type", 0));
            c.addProperty("content", r.need("content"));
            c.addProperty("userId", r.uid);
            c.addProperty("createdate", System.currentTimeMillis());
            return store.add("czComplains", c);
        });
        server.on("/app/qmsg/zanadd.do", r -> {
            JsonObject m = msg(store, r.need("msgId"));
            for (JsonElement z : m.getAsJsonArray("zans")) {
                if (r.uid.equals(str(z.getAsJsonObject(), "creatorId"))) return z;
            }
            JsonObject z = item(store, m, r.uid);
            m.getAsJsonArray("zans").add(z);
            return z;
        });
        server.on("/app/qmsg/zandel.do", r -> {
            JsonObject[] mz = within(store, "zans", r.need("zanId"), "点赞");
            mine(mz[1], r.uid, "只能取消自己的点赞");
            mz[0].getAsJsonArray("zans").remove(mz[1]);
            return null;
        });
        server.on("/app/qmsg/replyadd.do", r -> {
            JsonObject m = msg(store, r.need("msgId"));
            String content = r.need("content");
            if (m.get("commentFlag").getAsInt() != 1 && !r.uid.equals(str(m, "creatorId"))) throw new ApiError(5, "该消息不允许评论");
            JsonObject reply = item(store, m, r.uid);
            reply.addProperty("content", content);
            String to = r.param("replyId");
            if (to != null && !to.isEmpty() && !"0".equals(to)) reply.add("toPersonName", within(store, "replies", to, "评论")[1].get("personName"));
            m.getAsJsonArray("replies").add(reply);
            return reply;
        });
        server.on("/app/qmsg/replydel.do", r -> {
            JsonObject[] mr = within(store, "replies", r.need("replyId"), "评论");
            if (!r.uid.equals(str(mr[0], "creatorId"))) mine(mr[1], r.uid, "只能删除自己的评论");
            mr[0].getAsJsonArray("replies").remove(mr[1]);
            return null;
        });

        server.on("/app/q/myrelated.do", r -> {
            List<JsonObject> feeds = newest(store, "czRelated", "ownerId", r.uid);
            feeds.removeIf(o -> !str(o, "qId").equals(r.param("qId")));
            return Store.after(feeds, "qMsgFeedId", r.param("feedId"), r.intParam("pageSize", 20));
        });
        server.on("/app/q/myrelateddel.do", r -> {
            JsonObject feed = one(store, "czRelated", "qMsgFeedId", r.need("feedId"), "消息");
            if (!r.uid.equals(str(feed, "ownerId"))) throw ApiError.notFound("消息");
            store.remove("czRelated", feed);
            return null;
        });

        server.on("/app/qalbum/list.do", r -> {
            child(store, r.uid, r.need("qId"));
            // 客户端总是发 pageNum=0: 按第一页
            return Store.page(albums(store, r.need("qId")), Math.max(1, r.intParam("pageNum", 1)), r.intParam("pageSize", 20));
        });
        server.on("/app/qalbum/piclist.do", r -> pictures(store, one(store, "czAlbums", "albumId", r.need("albumId"), "相册"), r));
        server.on("/app/useralubm/list.do", r -> Store.page(newest(store, "czAlbumPics", "creatorId", r.uid),
                r.intParam("pageNum", 1), r.intParam("pageSize", 20)));

        for (boolean ybt : new boolean[]{false, true}) {
            String p = ybt ? "/app/ybtim/qhis/" : "/app/qhis/";
            server.on(p + "list.do", r -> {
                List<JsonObject> his = store.objects("czHistory");
                his.removeIf(o -> !r.uid.equals(str(o, "parentId")) || o.get("ybt").getAsBoolean() != ybt);
                return his;
            });
            server.on(p + "msglist.do", r -> Store.page(newest(store, "czMsgs", "qId", str(history(store, r, ybt), "qId")),
                    r.intParam("pageNum", 1), r.intParam("pageSize", 20)));
            server.on(ybt ? p + "albumlist.do" : "/app/qalbumhis/list.do", r -> albums(store, str(history(store, r, ybt), "qId")));
            server.on(ybt ? p + "piclist.do" : "/app/qalbumhis/piclist.do", r -> pictures(store,
                    inClass(one(store, "czAlbums", "albumId", r.need("albumId"), "相册"), str(history(store, r, ybt), "qId")), r));
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The object whose key has that value; an unknown one answers code 2 "<what>不存在" */
    private static JsonObject one(Store store, String coll, String key, String value, String what) {
        for (JsonObject o : store.objects(coll)) if (str(o, key).equals(value)) return o;
        throw ApiError.notFound(what);
    }

    private static JsonObject msg(Store store, String msgId) {
        return one(store, "czMsgs", "msgId", msgId, "消息");
    }

    /** Items of one collection whose key has that value, newest first */
    private static List<JsonObject> newest(Store store, String coll, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.objects(coll)) if (str(o, key).equals(value)) out.add(o);
        out.sort((a, b) -> Long.compare(b.get("createdate").getAsLong(), a.get("createdate").getAsLong()));
        return out;
    }

    /** My child in that class circle: a class none of my children is in answers code 2 */
    private static JsonObject child(Store store, String uid, String qId) {
        for (JsonObject c : store.objects("children")) {
            if (uid.equals(str(c, "parentId")) && str(c, "qId").equals(qId)) return c;
        }
        throw ApiError.notFound("班级");
    }

    /** 家长在班级里的名字: "<孩子名>家长" */
    private static String name(Store store, String uid, String qId) {
        for (JsonObject c : store.objects("children")) {
            if (uid.equals(str(c, "parentId")) && str(c, "qId").equals(qId)) return str(c, "stuName") + "家长";
        }
        return str(store.user(uid), "nickName");
    }

    private static void mine(JsonObject o, String uid, String refusal) {
        if (!uid.equals(str(o, "creatorId"))) throw new ApiError(5, refusal);
    }

    private static JsonObject inClass(JsonObject album, String qId) {
        if (!str(album, "qId").equals(qId)) throw ApiError.notFound("相册");
        return album;
    }

    /** A like or a reply of the user on a post */
    private static JsonObject item(Store store, JsonObject m, String uid) {
        JsonObject o = new JsonObject();
        o.addProperty("id", store.newId());
        o.add("msgId", m.get("msgId"));
        o.addProperty("creatorId", uid);
        o.addProperty("createdate", System.currentTimeMillis());
        o.addProperty("personName", name(store, uid, str(m, "qId")));
        o.addProperty("userType", 2);
        o.add("qId", m.get("qId"));
        return o;
    }

    /** {post, item} of the like or reply with that id */
    private static JsonObject[] within(Store store, String part, String id, String what) {
        for (JsonObject m : store.objects("czMsgs")) {
            for (JsonElement e : m.getAsJsonArray(part)) {
                if (id.equals(str(e.getAsJsonObject(), "id"))) return new JsonObject[]{m, e.getAsJsonObject()};
            }
        }
        throw ApiError.notFound(what);
    }

    /** The albums of a class with their picture count and the newest picture as cover */
    private static List<JsonObject> albums(Store store, String qId) {
        List<JsonObject> out = newest(store, "czAlbums", "qId", qId);
        for (int i = 0; i < out.size(); i++) {
            JsonObject a = out.get(i).deepCopy();
            List<JsonObject> pics = newest(store, "czAlbumPics", "albumId", str(a, "albumId"));
            a.addProperty("num", pics.size());
            if (!pics.isEmpty()) {
                a.add("picId", pics.get(0).get("id"));
                a.add("fileId", pics.get(0).get("fileId"));
                a.add("file", pics.get(0).get("file"));
            }
            out.set(i, a);
        }
        return out;
    }

    private static List<JsonObject> pictures(Store store, JsonObject album, Request r) {
        return Store.after(newest(store, "czAlbumPics", "albumId", str(album, "albumId")), "id", r.param("refPicId"), r.intParam("pageSize", 20));
    }

    /** My former class of that kind (ybt or not); another answers code 2 */
    private static JsonObject history(Store store, Request r, boolean ybt) {
        JsonObject his = one(store, "czHistory", "hisId", r.need("hisId"), "历史班级");
        if (!r.uid.equals(str(his, "parentId")) || his.get("ybt").getAsBoolean() != ybt) throw ApiError.notFound("历史班级");
        return his;
    }
}
