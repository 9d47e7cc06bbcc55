/*
 * Push payload of a recipient, a data map, a notification title and body, a priority and a content
 * flag.
 */
package com.lorvivio.android.fancy.request;

import java.util.Map;

public class PushRequest {

    public Map<String, String> data;
    public String to;
    public Notification notification;
    public String priority;
    public boolean content_available;

    public static class Notification {
        public String title;
        public String body;
    }
}
