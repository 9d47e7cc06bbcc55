package com.lorvivio.android.core.realm.entity.shared;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * This device's client record, sent to the server after each sync. dirty marks changes not yet
 * sent. The three time stamps are epoch milliseconds.
 */
public class RealmClient extends RealmObject {

    /**
     * Set to a random UUID when the client is first saved.
     */
    @PrimaryKey
    private String id;
    private boolean dirty;
    private Date modifiedDate;
    private String deviceId;
    private String appId;
    private String clientName;
    private String appName;
    private String appVersion;
    private String os;
    private String lastUser;
    private long lastLogon;
    private long lastSyncMasterData;
    private long lastSyncDynamicData;

    public RealmClient() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public long getLastLogon() {
        return lastLogon;
    }

    public void setLastLogon(long lastLogon) {
        this.lastLogon = lastLogon;
    }

    public long getLastSyncMasterData() {
        return lastSyncMasterData;
    }

    public void setLastSyncMasterData(long lastSyncMasterData) {
        this.lastSyncMasterData = lastSyncMasterData;
    }

    public long getLastSyncDynamicData() {
        return lastSyncDynamicData;
    }

    public void setLastSyncDynamicData(long lastSyncDynamicData) {
        this.lastSyncDynamicData = lastSyncDynamicData;
    }
}
