package com.lorvivio.android;

import android.content.Context;

import com.lorvivio.shared.BaseSettings;

import java.util.Map;

/**
 * The app's settings. The server defaults can be set at start through the system properties
 * lorvivio.server.host, lorvivio.server.port and lorvivio.server.path.
 */
public class Settings extends BaseSettings {

    public Settings(Context context) {
        super(context);
    }

    @Override
    public void loadDefaultSettings(Context context, Map<String, Object> defaultMap) {
        super.loadDefaultSettings(context, defaultMap);
        defaultMap.put(SERVER_HOSTNAME, System.getProperty("lorvivio.server.host", "localhost"));
        defaultMap.put(SERVER_PORT, System.getProperty("lorvivio.server.port", "8443"));
        defaultMap.put(SERVER_PATH, System.getProperty("lorvivio.server.path", "api"));
    }
}
