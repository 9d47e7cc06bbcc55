/*
 * Carries a file path and its Base64 contents as public fields.
 */
package com.lorvivio.android.fancy.request;

public class FileUploadRequest {
    public String filePath;
    public String base64Data;
}
