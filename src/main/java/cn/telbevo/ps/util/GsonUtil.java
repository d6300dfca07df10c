/*
 * Wraps one shared Gson instance behind a lazily created singleton that converts objects to and
 * from JSON, including lists of a given element class.
 */
package cn.telbevo.ps.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 单例: 对象与 json 互转
 */
public class GsonUtil {
    private static GsonUtil instance;
    private final Gson gson = new Gson();

    public static GsonUtil getInstance() {
        if (instance == null) {
            instance = new GsonUtil();
        }
        return instance;
    }

    private GsonUtil() {
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T toObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * json 数组转列表, json 为空时返回 null
     */
    public <T> List<T> toListObject(String json, Class<T> clazz) {
        // getParameterized builds the type List<clazz> at runtime, because a generic list type
        // cannot be written as a class literal. For example, Course.class gives List<Course>.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
