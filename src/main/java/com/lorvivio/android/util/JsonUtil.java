/*
 * Parses a JSON array of strings with Gson and returns an empty list, never null, for empty,
 * null-literal or malformed input; parse errors are only logged.
 */
package com.lorvivio.android.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class JsonUtil {

    public static List<String> jsonStringToList(String jsonString) {
        List<String> list = new ArrayList<>();

        if (TextUtils.isEmpty(jsonString)) {
            return list;
        }

        try {
            Type type = new TypeToken<List<String>>() {}.getType();
            List<String> parsed = new Gson().fromJson(jsonString, type);
            // Gson returns null for the literal null, in which case the empty list is kept.
            if (parsed != null) {
                list = parsed;
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        return list;
    }
}
