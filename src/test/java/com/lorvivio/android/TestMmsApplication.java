package com.lorvivio.android;

import androidx.appcompat.app.AppCompatDelegate;

import com.lorvivio.android.appcrash.timber.TimberLogWriter;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.util.ConnectivityHelper;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.shared.ForegroundHelper;

import java.lang.reflect.Field;
import java.util.Collection;

import timber.log.Timber;

/**
 * The application Robolectric creates in place of MmsApplication (it takes the "Test" class of the
 * manifest's application by itself). Robolectric keeps static fields from one test to the next, but
 * gives each test a new application; a device starts a new process. So the app's singletons, which
 * hold the previous test's application, its preferences or its files, are dropped first, and
 * AppCompat forgets the earlier tests' activities (a night-mode change would recreate them) and
 * their night mode.
 */
public class TestMmsApplication extends MmsApplication {

    @Override
    public void onCreate() {
        try {
            for (Class<?> type : new Class<?>[]{SessionManager.class, SurveyManager.class, ConnectivityHelper.class,
                    SyncManager.class, ForegroundHelper.class, TimberLogWriter.class}) {
                field(type, type == TimberLogWriter.class ? "sInstance" : "instance").set(null, null);
            }
            ((Collection<?>) field(AppCompatDelegate.class, "sActivityDelegates").get(null)).clear();
            field(AppCompatDelegate.class, "sDefaultNightMode").set(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        } catch (ReflectiveOperationException e) {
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
