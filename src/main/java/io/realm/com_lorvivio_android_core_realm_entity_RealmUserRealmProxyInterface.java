/*
 * Declares the realmGet$/realmSet$ accessor pairs that a Realm proxy of the user entity
 * implements, one pair for each of 23 fields. Twenty are Strings covering identity, names, contact
 * address, role, profile, location and plant-related codes. modifiedDate is the only Date,
 * passwordChangeEnforced the only boolean, and syncStatus the only int. Each setter takes exactly
 * the type its getter returns.
 */
package io.realm;

public interface com_lorvivio_android_core_realm_entity_RealmUserRealmProxyInterface {
    public String realmGet$activeLocation();
    public String realmGet$activeResponsibleUnit();
    public String realmGet$appParameterPlant();
    public String realmGet$emailAddress();
    public String realmGet$lorvivioUser();
    public String realmGet$firstName();
    public String realmGet$id();
    public String realmGet$immutableId();
    public String realmGet$lastName();
    public java.util.Date realmGet$modifiedDate();
    /**
     * A primitive boolean, so unlike the String fields it cannot hold null.
     */
    public boolean realmGet$passwordChangeEnforced();
    public String realmGet$profileName();
    public String realmGet$roleName();
    public String realmGet$sapAlternativeLabel();
    public String realmGet$sapCostCenter();
    public String realmGet$sapMainWorkcenter();
    public String realmGet$sapMaterialPlant();
    public String realmGet$sapMaterialStorageLocation();
    public String realmGet$sapPersNr();
    public String realmGet$sapPlannerGroup();
    public String realmGet$sapPlant();
    public String realmGet$storagePlant();
    /**
     * A primitive int, the same type as syncStatus in the user entry interface, so it cannot be
     * null.
     */
    public int realmGet$syncStatus();
    public void realmSet$activeLocation(String value);
    public void realmSet$activeResponsibleUnit(String value);
    public void realmSet$appParameterPlant(String value);
    public void realmSet$emailAddress(String value);
    public void realmSet$lorvivioUser(String value);
    public void realmSet$firstName(String value);
    public void realmSet$id(String value);
    public void realmSet$immutableId(String value);
    public void realmSet$lastName(String value);
    public void realmSet$modifiedDate(java.util.Date value);
    public void realmSet$passwordChangeEnforced(boolean value);
    public void realmSet$profileName(String value);
    public void realmSet$roleName(String value);
    public void realmSet$sapAlternativeLabel(String value);
    public void realmSet$sapCostCenter(String value);
    public void realmSet$sapMainWorkcenter(String value);
    public void realmSet$sapMaterialPlant(String value);
    public void realmSet$sapMaterialStorageLocation(String value);
    public void realmSet$sapPersNr(String value);
    public void realmSet$sapPlannerGroup(String value);
    public void realmSet$sapPlant(String value);
    public void realmSet$storagePlant(String value);
    public void realmSet$syncStatus(int value);
}
