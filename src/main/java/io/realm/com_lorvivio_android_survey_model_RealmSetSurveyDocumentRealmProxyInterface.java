/*
 * Declares Realm getter and setter pairs for a stored document's metadata: id, creation date,
 * content type, file name, file path and a long content length, which reads 0 when unset because
 * it is primitive.
 */
package io.realm;

public interface com_lorvivio_android_survey_model_RealmSetSurveyDocumentRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public java.util.Date realmGet$createdDate();
    public void realmSet$createdDate(java.util.Date value);
    public String realmGet$contentType();
    public void realmSet$contentType(String value);
    public String realmGet$fileName();
    public void realmSet$fileName(String value);
    public String realmGet$filePath();
    public void realmSet$filePath(String value);
    public long realmGet$contentLength();
    public void realmSet$contentLength(long value);
}
