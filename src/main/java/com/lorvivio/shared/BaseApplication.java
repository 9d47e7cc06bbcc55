package com.lorvivio.shared;

import android.app.Application;
import android.content.Context;

/**
 * Application base of apps built on this framework. applicationContext is set first thing in
 * onCreate, so code reached from a subclass's onCreate or later can read it.
 */
public class BaseApplication extends Application {

    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
