package com.lorvivio.android.core.realm.entity.accesscontrol;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One access key listed for the signed-in user's role. Whether a listed key grants or removes
 * access depends on the role's behaviour (see RealmRole).
 */
public class RealmAccess extends RealmObject {

    /**
     * Every access key the app knows. Server keys containing '*' are matched against this list.
     */
    public static final String[] ACCESS_KEYS = {
            "Lorvivio.Mobile.Lmra",
            "Lorvivio.Mobile.SafetyWalk",
            "Lorvivio.Mobile.Accident",
            "Lorvivio.Mobile.Inspection",
            "Lorvivio.Mobile.Task",
            "Lorvivio.Mobile.Improvement",
            "Lorvivio.Mobile.NonConformance",
            "Lorvivio.Mobile.CustomerFeedback",
            "Lorvivio.Mobile.Visit",
            "Lorvivio.Mobile.Meeting",
            "Lorvivio.Mobile.NearMiss",
            "Lorvivio.Mobile.UnsafeCondition",
            "Lorvivio.Mobile.ErrorProtocol"
    };

    @PrimaryKey
    private String accessKey;

    public RealmAccess() {
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }
}
