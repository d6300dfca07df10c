/*
 * Registers handlers that read seeded collections from the store or change the caller's user
 * record in place. The child list and the home page compare each child's parentId with the
 * caller's uid. The version endpoint returns the entry with the highest versionCode, or null when
 * none is seeded. Avatar routes are registered once for each user in the store when register runs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Endpoints of home, launch ads, version, user info and settings, children, error reports.
 */
class HomeEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("/app/user/mystulist.do", r -> {
            JsonArray children = new JsonArray();
            for (JsonObject child : store.objects("children")) {
                if (r.uid.equals(child.get("parentId").getAsString())) children.add(child);
            }
            return children;
        });
        server.on("/app/splashlist.do", r -> store.list("homeSplash"));
        server.on("/app/adspotlist.do", r -> store.list("homeBanners"));
        // the newest version; the app compares its versionCode with its own
        server.open("/app/newversion.do", r -> {
            JsonObject newest = null;
            for (JsonObject v : store.objects("homeVersions")) {
                if (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) newest = v;
            }
            return newest;
        });
        server.open("/app/apperror.do", r -> {
            String json = r.need("appError");
            JsonObject error;
            try {
                error = JsonParser.parseString(json).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(3, "错误信息格式不对");
            }
            error.addProperty("id", store.newId());
            store.add("homeErrors", error);
            return null;
        });
        // the home page of one of the parent's children: the free items and the reading series
        server.on("/app/home/index.do", r -> {
            JsonObject child = store.find("children", "stuId", r.need("stuId"));
            if (!r.uid.equals(child.get("parentId").getAsString())) throw ApiError.notFound("学生 " + r.param("stuId"));
            JsonObject home = new JsonObject();
            home.add("itemData", store.list("homeItems"));
            home.add("series", store.list("homeSeries"));
            return home;
        });
        server.on("/app/user/info.do", r -> {
            JsonObject user = store.user(r.need("qUserId")).deepCopy();
            user.remove("password");
            user.remove("md5pwd");
            user.remove("reminder");
            return user;
        });
        // empty strings stay unchanged; an avatar alone (no nickname) changes only the avatar
        server.on("/app/user/update.do", r -> {
            JsonObject user = store.user(r.uid);
            String avatarId = r.param("avatarId");
            if (avatarId != null && !avatarId.isEmpty()) {
                if (!store.files.containsKey(avatarId)) throw ApiError.notFound("文件 " + avatarId);
                user.addProperty("avatarId", avatarId);
            }
            String nickName = r.param("nickName");
            if (nickName != null && !nickName.isEmpty()) {
                user.addProperty("nickName", nickName);
                user.addProperty("sex", r.intParam("sex", user.get("sex").getAsInt()));
            }
            String birthday = r.param("birthday");
            if (birthday != null && !birthday.isEmpty()) user.addProperty("birthday", birthday);
            return null;
        });
        // the avatar of each seeded parent (paths are matched whole): the uploaded file it chose, else none
        for (JsonObject seeded : store.objects("users")) {
            String uid = seeded.get("userId").getAsString();
            server.open("/app/user/avatar/" + uid, r -> {
                JsonObject user = store.user(uid);
                Store.StoredFile file = user.has("avatarId") ? store.files.get(user.get("avatarId").getAsString()) : null;
                BackendServer.send(r.exchange, file == null ? 404 : 200, "image/png", file == null ? new byte[0] : file.bytes);
                return BackendServer.RAW;
            });
        }
        server.on("/app/user/remindersave.do", r -> {
            JsonObject reminder = new JsonObject();
            for (String key : new String[]{"deviceType", "accept", "disturbanceAtNight", "qMsgNew"}) {
                reminder.addProperty(key, r.intParam(key, 1));
            }
            store.user(r.uid).add("reminder", reminder);
            return null;
        });
    }
}
