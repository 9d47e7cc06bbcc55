/*
 * Declares matched realmGet$/realmSet$ pairs for six fields of a user key-value entry: String id,
 * key and value, Date createdDate and modifiedDate, and int syncStatus.
 */
package io.realm;

public interface com_lorvivio_android_core_realm_entity_RealmUserEntityRealmProxyInterface {
    public java.util.Date realmGet$createdDate();
    public String realmGet$id();
    public String realmGet$key();
    public java.util.Date realmGet$modifiedDate();
    public int realmGet$syncStatus();
    public String realmGet$value();
    public void realmSet$createdDate(java.util.Date value);
    public void realmSet$id(String value);
    public void realmSet$key(String value);
    public void realmSet$modifiedDate(java.util.Date value);
    public void realmSet$syncStatus(int value);
    public void realmSet$value(String value);
}
