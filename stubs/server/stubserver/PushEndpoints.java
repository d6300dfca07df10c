package stubserver;

import com.google.gson.JsonObject;

/**
 * Endpoints of push client binding and what push, file transfer and log jobs need.
 */
class PushEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;
        // 个推 clientId 绑定到当前用户: 一个设备只推给最后绑定它的用户
        server.on("/app/user/clientbinding.do", r -> {
            String clientId = r.need("clientId");
            for (JsonObject user : store.objects("users")) {
                if (user.has("clientId") && clientId.equals(user.get("clientId").getAsString())) {
                    user.remove("clientId");
                }
            }
            store.user(r.uid).addProperty("clientId", clientId);
            return null;
        });
    }
}
