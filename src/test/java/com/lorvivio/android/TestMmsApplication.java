package com.lorvivio.android;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvivio.android.appcrash.timber.TimberLogWriter;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.util.ConnectivityHelper;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.shared.ForegroundHelper;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;

import timber.log.Timber;

/**
 * The application Robolectric creates in place of MmsApplication (it takes the "Test" class of the
 * manifest's application by itself). Robolectric keeps static fields from one test to the next, but
 * gives each test a new application; a device starts a new process. So the app's singletons, which
 * hold the previous test's application, its preferences or its files, are dropped first (the session,
 * survey, connectivity, sync, foreground and log-writer singletons, the LocalBroadcastManager with
 * its receivers and Material's snackbar queue, whose snackbar from an earlier test would hold back
 * the next one), Timber's forest loses the earlier applications' trees, and AppCompat forgets the
 * earlier tests' activities (a night-mode change would recreate them) and their night mode. A
 * device's external storage keeps its path and its files, as the Realm stand-in keeps its rows; the
 * app keeps the path in static fields (SurveyUtil's document folder), so every test gets the same
 * external files folder.
 */
public class TestMmsApplication extends MmsApplication {

    private static Path externalFiles;

    @Override
    public void onCreate() {
        try {
            for (Class<?> type : new Class<?>[]{SessionManager.class, SurveyManager.class, ConnectivityHelper.class,
                    SyncManager.class, ForegroundHelper.class, TimberLogWriter.class}) {
                field(type, type == TimberLogWriter.class ? "sInstance" : "instance").set(null, null);
            }
            field(LocalBroadcastManager.class, "mInstance").set(null, null);
            field(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager").set(null, null);
            ((Collection<?>) field(AppCompatDelegate.class, "sActivityDelegates").get(null)).clear();
            field(AppCompatDelegate.class, "sDefaultNightMode").set(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
            if (externalFiles == null) externalFiles = Files.createTempDirectory("external-files");
            ShadowEnvironment.setExternalStoragePublicDirectory(externalFiles);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Timber.uprootAll();
        super.onCreate();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
