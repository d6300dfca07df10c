/*
 * Registers login handlers that share the store's smsCodes and sessions maps. sendCode keeps a
 * random four-digit code for each mobile. checkCode removes that code only after a match, so each
 * code serves one successful login or registration. login maps a new token to the user's id and
 * returns a copy of the user without its password fields.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;

/**
 * Login, SMS codes (kept in the store per mobile; no SMS is sent), register and password reset.
 */
class LoginEndpoints {
    private static final Random RANDOM = new Random();

    static void register(BackendServer server) {
        Store store = server.store;
        server.open("/login/getcode.do", r -> {
            findUser(store, r.need("mobile"));
            return sendCode(store, r);
        });
        server.open("/login/reggetcode.do", r -> sendCode(store, r));
        server.open("/login/loginbycode.do", r -> {
            JsonObject user = findUser(store, r.need("mobile"));
            checkCode(store, r.param("mobile"), r.need("smscode"));
            return login(store, user);
        });
        server.open("/login/loginbypwd.do", r -> {
            JsonObject user = findUser(store, r.need("mobile"));
            if (!md5pwd(user).equals(r.need("md5pwd"))) throw new ApiError(5, "密码错误");
            return login(store, user);
        });
        server.open("/login/regbycode.do", r -> {
            String mobile = r.need("mobile");
            checkCode(store, mobile, r.need("smscode"));
            JsonObject user;
            try {
                user = store.find("users", "mobile", mobile);
            } catch (ApiError notFound) {
                user = new JsonObject();
                user.addProperty("userId", "u" + store.newId());
                user.addProperty("mobile", mobile);
                user.addProperty("nickName", mobile.substring(mobile.length() - 4));
                store.add("users", user);
            }
            user.addProperty("md5pwd", r.need("md5pwd"));
            return login(store, user);
        });
        server.on("/login/logout.do", r -> {
            store.sessions.remove(r.param("token"));
            return null;
        });
    }

    private static JsonObject findUser(Store store, String mobile) {
        try {
            return store.find("users", "mobile", mobile);
        } catch (ApiError e) {
            throw new ApiError(4, "该手机号未注册");
        }
    }

    private static Object sendCode(Store store, Request r) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        store.smsCodes.put(r.need("mobile"), code);
        return null;
    }

    private static void checkCode(Store store, String mobile, String code) {
        if (!code.equals(store.smsCodes.get(mobile))) throw new ApiError(6, "验证码错误");
        store.smsCodes.remove(mobile);
    }

    private static JsonObject login(Store store, JsonObject user) {
        String token = "t" + store.newId() + RANDOM.nextInt(100000);
        String uid = user.get("userId").getAsString();
        store.sessions.put(token, uid);
        JsonObject userToken = new JsonObject();
        userToken.addProperty("userId", uid);
        userToken.addProperty("token", token);
        JsonObject login = new JsonObject();
        login.add("userToken", userToken);
        JsonObject baseInfo = user.deepCopy();
        baseInfo.remove("password");
        baseInfo.remove("md5pwd");
        login.add("baseInfo", baseInfo);
        return login;
    }

    static String md5pwd(JsonObject user) {
        if (user.has("md5pwd")) return user.get("md5pwd").getAsString();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(user.get("password").getAsString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
