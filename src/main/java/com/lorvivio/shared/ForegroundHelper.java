package com.lorvivio.shared;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities to tell whether the app is in the foreground. The Application has to
 * register the instance with registerActivityLifecycleCallbacks. In a process started without UI,
 * e.g. by WorkManager, no activity has started, so it reports background.
 */
public class ForegroundHelper implements Application.ActivityLifecycleCallbacks {

    private static ForegroundHelper instance;

    private volatile int started;

    public static synchronized ForegroundHelper getInstance() {
        if (instance == null)
            instance = new ForegroundHelper();
        return instance;
    }

    public boolean isInForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
