/*
 * Collects named values in an insertion-ordered map and encodes it as JSON. Plain parameters are
 * marked with "@" and includes with "#", so both kinds sit in one flat object.
 */
package com.lorvivio.android.fancy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tag {

    public static final String PARAMETER_PREFIX = "@";
    public static final String INCLUDE_PREFIX = "#";

    private Map<String, Object> params;

    public Tag() {
        this.params = new LinkedHashMap<>();
    }

    public Tag parameter(String name, Object value) {
        // The prefix is added only when missing, so "x" and "@x" name the same key. Removing first
        // moves a key that is set again to the end: a=1, b=2, a=3 encodes as {"@b":2,"@a":3}.
        name = (startsWith(name, PARAMETER_PREFIX)) ? name : PARAMETER_PREFIX + name;

        params.remove(name);
        params.put(name, value);

        return this;
    }

    public Tag include(String name, String tag) {
        name = (startsWith(name, INCLUDE_PREFIX)) ? name : INCLUDE_PREFIX + name;

        params.remove(name);
        params.put(name, tag);

        return this;
    }

    public String encode() {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .setDateFormat(FancyClient.DATE_TIME_FORMAT)
                .create();

        return gson.toJson(params);
    }

    private static boolean startsWith(String str, CharSequence searchStr) {
        return startsWith(str, searchStr, false);
    }

    private static boolean startsWith(String str, CharSequence searchStr, boolean ignoreCase) {
        // Two nulls match and one null does not, so a null name becomes "@null".
        if (str == null || searchStr == null) {
            return (str == null && searchStr == null);
        }

        int searchStrLen = searchStr.length();
        if (searchStrLen > str.length()) {
            return false;
        }

        return str.regionMatches(ignoreCase, 0, searchStr.toString(), 0, searchStrLen);
    }
}
