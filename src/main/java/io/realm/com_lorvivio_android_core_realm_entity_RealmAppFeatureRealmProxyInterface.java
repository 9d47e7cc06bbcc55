/*
 * Declares typed accessor pairs that a Realm proxy for the app feature entity implements, with one
 * realmGet$ and one realmSet$ per field: six int fields such as badgeCount, sortOrder and
 * viewType, plus the booleans enabled and hasAccess.
 */
package io.realm;

public interface com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface {
    public int realmGet$badgeCount();
    public int realmGet$circularIconColor();
    public boolean realmGet$enabled();
    public boolean realmGet$hasAccess();
    public int realmGet$itemCount();
    public int realmGet$sortOrder();
    public int realmGet$type();
    public int realmGet$viewType();
    public void realmSet$badgeCount(int value);
    public void realmSet$circularIconColor(int value);
    public void realmSet$enabled(boolean value);
    public void realmSet$hasAccess(boolean value);
    public void realmSet$itemCount(int value);
    public void realmSet$sortOrder(int value);
    public void realmSet$type(int value);
    public void realmSet$viewType(int value);
}
