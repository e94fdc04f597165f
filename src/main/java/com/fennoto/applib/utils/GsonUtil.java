package com.fennoto.applib.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Modifier;

public class GsonUtil {
    static Gson mGson;

    /**
     * One shared Gson is built on the first call. Final, transient and static fields are skipped
     * both ways, and null fields are written as explicit nulls.
     */
    protected static Gson creat() {
        if (mGson == null) {
            mGson = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .serializeNulls().create();
        }
        return mGson;
    }

    /**
     * json字符串转成对象
     *
     * @param str  str
     * @param type 目标类型
     * @return 解析结果，失败时为 null
     */
    public static <T> T parseJson(String str, TypeToken<T> type) {
        // Any parse exception returns null, as does null or empty input.
        T t = null;
        try {
            t = creat().fromJson(str, type.getType());
        } catch (Exception e) {
            // 解析失败时返回 null
        }
        return t;
    }

    /**
     * json字符串转成对象
     *
     * @param str str
     * @param cls 目标类
     * @return 解析结果，失败时为 null
     */
    public static <T> T parseJson(String str, Class<T> cls) {
        // A null str returns null without calling Gson.
        T t = null;
        if (str !=null) {
            try {
                t = creat().fromJson(str, cls);
            } catch (Exception e) {
                // 解析失败时返回 null
            }
        }
        return t;
    }

    /**
     * 对象转换成 json字符串
     *
     * @param t   obj
     * @param <T>
     * @return json字符串
     */
    public static <T> String toJsonStr(T t) {
        Gson gson = creat();
        return gson.toJson(t);
    }
}
