/*
 * Wraps Gson parsing so that failures are logged instead of thrown. json2Bean and toJson register
 * NullStringToEmptyAdapterFactory, so String values go through StringNullAdapter in both
 * directions, while getObjectList uses a plain Gson. isGoodJson checks the shape of the JSON, and
 * isBadJson is its negation.
 */
package com.lorvirel.cross.tv.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用Gson解析Json.
 */

public class GsonUtil {
    /**
     * JsonArray转换为List<T>.
     *
     * @param jsonString jsonString
     * @param clazz      clazz
     * @param <T>        T
     * @return List
     */
    public static <T> List<T> getObjectList(String jsonString, Class<T> clazz) {
        List<T> lst = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
            for (final JsonElement elem : array) {
                lst.add(gson.fromJson(elem, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never null: on failure it holds the elements converted before the error, so malformed or
        // non-array input gives an empty list.
        return lst;
    }

    /**
     * Json转换为JavaBean.
     *
     * @param json     json
     * @param beanType 类型
     * @param <T>      t
     * @return 泛型
     */
    public static <T> T json2Bean(String json, Class<T> beanType) {
        T t = null;
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<T>())
                    .create();

            t = gson.fromJson(json, beanType);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        // Null on any failure, including Errors thrown while parsing, so callers must null-check.
        return t;
    }

    /**
     * Json转换为JavaBean.
     */
    public static <T> T json2Bean(String json, Type type) {
        // Takes a Type so that parameterised targets can be parsed; failure also yields null.
        T t = null;

        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<T>())
                    .create();

            t = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        return t;
    }

    /**
     * 将JavaBeen转换为json.
     */
    public static <T> String toJson(T object) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<T>()).create();

        // Unlike the parsers, this call does not catch exceptions, so any serialisation exception
        // reaches the caller.
        String json = gson.toJson(object);

        return json;
    }


    public static boolean isBadJson(String json) {
        return !isGoodJson(json);
    }

    public static boolean isGoodJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }

        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(json);
            // Only an object or an array passes; a bare number or string such as 42 parses but is
            // rejected.
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonParseException e) {
            LogUtils.d("json2Bean", "bad json: " + json);
            return false;
        }
    }
}
