/*
 * Registers the three entity classes kept in the shared Realm: parameters, client data and user
 * credentials. RealmHelper opens this module in shared.realm.
 */
package com.lorvivio.android.core.realm.module;

import com.lorvivio.android.core.realm.entity.shared.RealmClient;
import com.lorvivio.android.core.realm.entity.shared.RealmParameter;
import com.lorvivio.android.core.realm.entity.shared.RealmUserCredential;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {
        RealmParameter.class,
        RealmClient.class,
        RealmUserCredential.class
})
public class SharedModule {
}
