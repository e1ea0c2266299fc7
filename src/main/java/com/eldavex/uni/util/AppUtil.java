/*
 * Wraps one shared Gson and JsonParser to convert between JSON text, JsonObject trees and typed
 * objects, plus small text helpers; for the header, getTimeFormatForApi makes the time text that
 * getEncryptedValue then encodes.
 */
package com.eldavex.uni.util;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * JSON, text and header helpers shared by the screens and the network layer.
 */
public class AppUtil {
    /**
     * One Gson instance is reused across calls; Gson is thread-safe, so concurrent callers can
     * share it.
     */
    private static final Gson gson = new Gson();

    public static JsonObject parseJson(String json) {
        // Throws when the text is not JSON or its top level is not an object, such as a top-level
        // array.
        return JsonParser.parseString(json).getAsJsonObject();
    }

    public static <T> T parseJson(String json, Class<T> type) {
        // Gson returns null for null or empty input instead of throwing, so callers must check the
        // result.
        return gson.fromJson(json, type);
    }

    public static <T> T parseJson(JsonObject json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String getJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Cuts the text to maxLength characters, ending it with "..." when it was longer.
     */
    public static String ellipsise(String text, int maxLength) {
        // Null passes through; ellipsise("abcdef", 4) gives "abcd...", so the result can be up to
        // maxLength + 3 characters long, and a negative maxLength makes substring throw.
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    public static boolean isNotNullOrEmpty(String text) {
        // Trims first, so text holding only spaces counts as empty and gives false.
        return text != null && !text.trim().isEmpty();
    }

    /**
     * The time of the request, sent (encoded) as the IDENTITY header.
     */
    public static String getTimeFormatForApi() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // the digits Western whatever the device locale, and the device's time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * The header values go to the API as Base64 of their text.
     */
    public static String getEncryptedValue(String value) {
        // getBytes uses the platform default charset, NO_WRAP keeps the output on one line because
        // a header value cannot hold a line break, and a null value throws.
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }
}
