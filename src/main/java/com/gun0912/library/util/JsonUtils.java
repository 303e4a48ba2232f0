/*
 * One shared Gson serves every conversion, so every model uses the same date pattern.
 */
package com.gun0912.library.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.text.TextUtils;

/**
 * Gson with the API's date format, shared by the models' toString() and their readers.
 */
public class JsonUtils {

    private static final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
            .create();

    /**
     * Null for empty or unreadable input.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
