/*
 * Registers the entity classes for the per-user Realm: users, their entities, roles, access rules,
 * app features and RealmZActiveImport records. RealmHelper opens this module together with
 * SurveyModule in a file named after the user id.
 */
package com.lorvivio.android.core.realm.module;

import com.lorvivio.android.core.realm.entity.RealmAppFeature;
import com.lorvivio.android.core.realm.entity.RealmUser;
import com.lorvivio.android.core.realm.entity.RealmUserEntity;
import com.lorvivio.android.core.realm.entity.RealmZActiveImport;
import com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess;
import com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {
        RealmUser.class,
        RealmUserEntity.class,
        RealmRole.class,
        RealmAccess.class,
        RealmAppFeature.class,
        RealmZActiveImport.class
})
public class UserModule {
}
