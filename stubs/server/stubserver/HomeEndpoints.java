package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Endpoints of home, launch ads, version, user info and settings, children, error reports (issues 12/13).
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
    }
}
