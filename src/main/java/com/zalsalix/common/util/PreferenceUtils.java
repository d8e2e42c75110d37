/*
 * Persists values as strings in a private SharedPreferences file named "cache". Strings and boxed
 * primitives are stored through String.valueOf, and any other object is stored as Gson JSON. get
 * reverses this by choosing the parse path from the runtime type of the default value, so the
 * default must be of the same type that was stored. The overloads without a Context use
 * AppInitializer.getAppContext(). Writes go through ApplyHelper, which calls apply reflectively
 * and falls back to commit.
 */
package com.zalsalix.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.zalsalix.common.app.AppInitializer;

import java.lang.reflect.Method;

/**
 * SharedPreferences 操作工具类<br/>
 * 1.封装初始化获取Context参数<br/>
 * 2.兼容性优化<br/>
 * 3.保存任意类型数据<br/>
 */
public class PreferenceUtils {
    public static SharedPreferences sharedPreferences;

    /**
     * Looks the file up again on every call and also keeps the latest instance in the public
     * static field.
     */
    private static SharedPreferences getPreferences(Context context) {
        sharedPreferences=context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    public static <E> void put(Context context, @NonNull String key, @NonNull E object) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Example: put("n", 5) stores "5", while a List is stored as its JSON text.
        String value = object instanceof String || object instanceof Integer
                || object instanceof Boolean || object instanceof Float
                || object instanceof Long || object instanceof Double ?
                String.valueOf(object) : new Gson().toJson(object);
        editor.putString(key, value);
        ApplyHelper.apply(editor);
    }

    public static <E> void put(@NonNull String key, @NonNull E object) {
        put(AppInitializer.getAppContext(), key, object);
    }

    public static <E> E get(Context context, @NonNull String key, @NonNull E defaultValue) {
        // The default is turned into a string first, so a missing key takes the same parse path;
        // e.g. get("n", 0) with nothing stored parses "0" back to 0. A stored string that is not
        // numeric makes the Integer, Float, Long and Double branches throw NumberFormatException.
        String value = getPreferences(context).getString(key, String.valueOf(defaultValue));
        if (defaultValue instanceof String) {
            return (E) (value);
        } else if (defaultValue instanceof Integer) {
            return (E) (Integer.valueOf(value));
        } else if (defaultValue instanceof Boolean) {
            return (E) (Boolean.valueOf(value));
        } else if (defaultValue instanceof Float) {
            return (E) (Float.valueOf(value));
        } else if (defaultValue instanceof Long) {
            return (E) (Long.valueOf(value));
        } else if (defaultValue instanceof Double) {
            return (E) (Double.valueOf(value));
        } else {
            // Gson parses into the default's runtime class, so generic type arguments of the
            // default are not available for the parse.
            return (E) (new Gson().fromJson(value, defaultValue.getClass()));
        }
    }

    public static <E> E get(@NonNull String key, @NonNull E defaultValue) {
        return get(AppInitializer.getAppContext(), key, defaultValue);
    }

    private static class ApplyHelper {
        /**
         * Resolved once, when the helper class is first loaded.
         */
        private final static Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        /**
         * Falls back to the synchronous commit when the method was not found or the reflective
         * call throws.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (Exception e) {
            }
            editor.commit();
        }
    }
}
