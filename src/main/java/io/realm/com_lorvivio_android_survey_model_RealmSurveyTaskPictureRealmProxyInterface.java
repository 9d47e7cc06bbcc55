/*
 * Declares Realm accessor pairs for a task picture. It has the same id, creation date, content
 * type, file name, file path and length fields as the document interface, plus a local file path
 * and an int sync status.
 */
package io.realm;

public interface com_lorvivio_android_survey_model_RealmSurveyTaskPictureRealmProxyInterface {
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
    /**
     * filePath and localFilePath are separate strings, so a picture can carry one path without the
     * other, and nothing here keeps them in step.
     */
    public String realmGet$localFilePath();
    public void realmSet$localFilePath(String value);
    public int realmGet$syncStatus();
    public void realmSet$syncStatus(int value);
}
