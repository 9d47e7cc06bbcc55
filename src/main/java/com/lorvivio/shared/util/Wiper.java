/*
 * Deletes locally stored application state: the cache directory, every entry of the application
 * data directory except "lib", or the default shared preferences. Both file wipes go through the
 * recursive deleteDir, which empties a directory before removing it.
 */
package com.lorvivio.shared.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;

public class Wiper {

    /**
     * Only deletes the cache of the application
     */
    public static void wipeCacheData(final Context context) {
        File dir = context.getCacheDir();
        deleteDir(dir);
    }

    /**
     * Deletes all data in the application directory except the folder lib
     */
    public static void wipeAllApplicationData(final Context context) {
        File cache = context.getCacheDir();
        // The application data directory is taken as the parent of the cache directory, so the
        // cache is wiped here too.
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                }
            }
        }
    }

    /**
     * Children are deleted before their parent because File.delete fails on a non-empty directory;
     * the first failure stops the walk and returns false, and null counts as success.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String s : children) {
                boolean success = deleteDir(new File(dir, s));
                if (!success) {
                    return false;
                }
            }
        }

        return dir.delete();
    }

    /**
     * Deletes all values stored in the shared preferences
     */
    public static void wipeSharedPreferences(final Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        // apply persists asynchronously, so the cleared values may not be on disk yet when this
        // method returns.
        editor.apply();
    }
}
