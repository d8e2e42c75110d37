/*
 * Static helpers over one shared Gson instance for turning objects into JSON and back.
 */
package com.zalsalix.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 的封装
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> List<T> toList(String json, Class<T> type) {
        // getParameterized builds the List<type> type, so elements come back as type rather than
        // as generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
