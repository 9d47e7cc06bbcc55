/*
 * Holds a user's profile as one Realm row keyed by a string id. The row covers identity and names,
 * a sync status with a modification date, a block of organisational codes, material-management
 * locations, role and profile names, and the location and responsible unit currently in use. The
 * class is only fields with matching getters and setters, and it enforces no relation between
 * them. When an instance is managed by Realm, its setters must run inside a write transaction.
 */
package com.lorvivio.android.core.realm.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class RealmUser extends RealmObject {

    /**
     * Primary key marked required, so Realm rejects null and each stored user has a distinct id.
     * It is the only field in the class with either constraint.
     */
    @PrimaryKey
    @Required
    private String id;
    /**
     * A plain int with no constants in this class, so its meaning comes from whoever sets it. A
     * new object starts at 0.
     */
    private int syncStatus;
    private Date modifiedDate;

    /**
     * Kept apart from id and immutableId; nothing here keeps these identifiers consistent with one
     * another.
     */
    private String lorvivioUser;
    private String immutableId;
    private String firstName;
    private String lastName;

    private String sapPlant;
    private String sapPersNr;
    private String sapPlannerGroup;
    private String sapMainWorkcenter;
    private String sapAlternativeLabel;
    private String sapCostCenter;
    /**
     * Defaults to false, so a freshly created user is not marked as forced to change a password
     * until a caller sets it.
     */
    private boolean passwordChangeEnforced;

    // Material Management
    private String sapMaterialPlant;
    /**
     * Has no prefix like its neighbours but sits in the material group. It is a separate value
     * from sapMaterialPlant and sapPlant and is not derived from either.
     */
    private String storagePlant;
    private String sapMaterialStorageLocation;

    /**
     * Another plant code, independent of the ones above; nothing checks that it matches them.
     */
    private String appParameterPlant;

    private String roleName;
    private String profileName;
    private String emailAddress;

    private String activeLocation; // in case of multi location access of user, this user uses this location
    /**
     * Stored alongside activeLocation. The string activeLocation also appears as
     * RealmUserEntity.KEY_ACTIVE_LOCATION, but nothing in this class links the two.
     */
    private String activeResponsibleUnit;


    /**
     * Realm needs a public no-argument constructor to build instances, so this one must stay even
     * though it sets nothing. All strings and the Date start null, syncStatus starts at 0 and the
     * boolean at false.
     */
    public RealmUser() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getLorvivioUser() {
        return lorvivioUser;
    }

    public void setLorvivioUser(String lorvivioUser) {
        this.lorvivioUser = lorvivioUser;
    }

    public String getImmutableId() {
        return immutableId;
    }

    public void setImmutableId(String immutableId) {
        this.immutableId = immutableId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Accessors do not follow field declaration order and do no validation. Every setter stores
     * its argument as given, null included; only id is checked against null, and that check is
     * made by Realm.
     */
    public String getSapPersNr() {
        return sapPersNr;
    }

    public void setSapPersNr(String sapPersNr) {
        this.sapPersNr = sapPersNr;
    }

    public String getSapPlannerGroup() {
        return sapPlannerGroup;
    }

    public void setSapPlannerGroup(String sapPlannerGroup) {
        this.sapPlannerGroup = sapPlannerGroup;
    }

    public String getSapMainWorkcenter() {
        return sapMainWorkcenter;
    }

    public void setSapMainWorkcenter(String sapMainWorkcenter) {
        this.sapMainWorkcenter = sapMainWorkcenter;
    }

    public String getSapAlternativeLabel() {
        return sapAlternativeLabel;
    }

    public void setSapAlternativeLabel(String sapAlternativeLabel) {
        this.sapAlternativeLabel = sapAlternativeLabel;
    }

    public String getSapCostCenter() {
        return sapCostCenter;
    }

    public void setSapCostCenter(String sapCostCenter) {
        this.sapCostCenter = sapCostCenter;
    }

    public String getSapPlant() {
        return sapPlant;
    }

    public void setSapPlant(String sapPlant) {
        this.sapPlant = sapPlant;
    }

    public boolean isPasswordChangeEnforced() {
        return passwordChangeEnforced;
    }

    public void setPasswordChangeEnforced(boolean passwordChangeEnforced) {
        this.passwordChangeEnforced = passwordChangeEnforced;
    }

    public String getSapMaterialPlant() {
        return sapMaterialPlant;
    }

    public void setSapMaterialPlant(String sapMaterialPlant) {
        this.sapMaterialPlant = sapMaterialPlant;
    }

    public String getStoragePlant() {
        return storagePlant;
    }

    public void setStoragePlant(String storagePlant) {
        this.storagePlant = storagePlant;
    }

    public String getSapMaterialStorageLocation() {
        return sapMaterialStorageLocation;
    }

    public void setSapMaterialStorageLocation(String sapMaterialStorageLocation) {
        this.sapMaterialStorageLocation = sapMaterialStorageLocation;
    }

    public String getAppParameterPlant() {
        return appParameterPlant;
    }

    public void setAppParameterPlant(String appParameterPlant) {
        this.appParameterPlant = appParameterPlant;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getActiveLocation() {
        return activeLocation;
    }

    public void setActiveLocation(String activeLocation) {
        this.activeLocation = activeLocation;
    }

    public String getActiveResponsibleUnit() {
        return activeResponsibleUnit;
    }

    public void setActiveResponsibleUnit(String activeResponsibleUnit) {
        this.activeResponsibleUnit = activeResponsibleUnit;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}
