/*
 * Turns stored appearance preference strings into AppCompat night modes and theme style resources,
 * and reports whether the current configuration is in night mode.
 */
package com.lorvivio.android.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.lorvivio.android.R;

import timber.log.Timber;

public class ThemeHelper {

    /**
     * Any value other than 'YES' or 'NO' follows the system on Android 10 and later, and the
     * battery saver before that. A null pref throws NullPointerException from the string switch.
     */
    public static void applyNightMode(String pref) {
        switch (pref) {
            case "YES":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;

            case "NO":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;

            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                }
                break;
        }
    }

    /**
     * Unknown keys are logged and return -1, which is not a style resource, so callers must check
     * for it before applying a theme.
     */
    public static int getTheme(String entryValue) {
        switch (entryValue) {
            case "BASE":
                return R.style.Theme_Default;

            case "BLUE":
                return R.style.Theme_Bilfinger_Material;

            case "BLUE_DARK":
                return R.style.Theme_Bilfinger_Material_DarkBlue;

            case "GREEN":
                return R.style.Theme_Bilfinger_Material_Green;

            case "SCHMERSAL":
                return R.style.Theme_Bilfinger_Material_Schmersal;

            default:
                Timber.e("Theme %s not found", entryValue);
                return -1;
        }
    }

    public static boolean isDarkTheme(Resources resources) {
        // Only the night bits of uiMode are compared, so other mode flags such as the UI type do
        // not affect the result.
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
