/*
 * Mail payload of recipients, subject, body and attachments, each attachment being a file name
 * plus Base64 data.
 */
package com.lorvivio.android.fancy.request;

import java.util.ArrayList;
import java.util.List;

public class SendMailRequest {
    public List<String> recipients;
    public String subject;
    public String body;
    public List<Attachment> attachments;

    /**
     * Both lists start empty, so callers can add to them without null checks.
     */
    public SendMailRequest() {
        this.recipients = new ArrayList<>();
        this.attachments = new ArrayList<>();
    }

    public static class Attachment {
        public String fileName;
        public String base64Data;
    }
}
