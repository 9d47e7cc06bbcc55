/*
 * Shared patterns for formatting times and date-times, plus a tag key.
 */
package com.lorvivio.shared;

public interface BaseProductConstants {

    String TIME_FORMAT = "HH:mm:ss";
    String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    String TAG_KEY = "<TAG_KEY>";
}
