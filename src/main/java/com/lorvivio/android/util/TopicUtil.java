/*
 * Builds per-user topic names of the form prefix~name, with the name lowercased and trimmed. For
 * example, prefix 'prod' and ' Bob ' give 'prod~bob'.
 */
package com.lorvivio.android.util;

import com.lorvivio.android.core.realm.source.RealmHelper;

import timber.log.Timber;

public class TopicUtil {

    public static String createUserTopic(String instance, String userName) {
        return instance + "~" + userName.toLowerCase().trim();
    }

    public static String createUserTopic(String userName) {

        String instance = "";
        String name = userName.toLowerCase().trim();
        RealmHelper realmHelper = null;

        try {
            realmHelper = new RealmHelper();
            instance = realmHelper.getSharedSource().getParameter("FirebaseTopicPrefix", "");
        }
        catch (Exception ex) {
            Timber.e(ex);
        }
        finally {
            if (realmHelper != null) {
                realmHelper.close();
            }
        }

        return instance + "~" + name;
    }
}
