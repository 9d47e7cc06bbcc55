package com.lorvivio.android.core.realm.entity.accesscontrol;

import io.realm.RealmObject;

/**
 * A role as sent by the server. Behaviour "allow" means every feature is open except the listed
 * access keys; anything else means only the listed keys are open. No primary key.
 */
public class RealmRole extends RealmObject {

    private String name;
    private String behaviour;

    public RealmRole() {
    }

    public String getBehaviour() {
        return behaviour;
    }
}
