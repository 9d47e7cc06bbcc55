/*
 * Process-wide holder for the collaborators taken from a SurveyConfiguration. init must run before
 * any static getter, or getInstance throws IllegalStateException. Double-checked locking on the
 * class lets only the first init create the instance; later init calls are ignored, even when they
 * pass a different configuration.
 */
package com.lorvivio.android.survey;

public class SurveyManager {
    /**
     * Volatile, so the reference written inside the synchronized block is seen by the
     * unsynchronized null checks.
     */
    private static volatile SurveyManager instance = null;

    // Collaborators
    private final SurveyCore core;
    private final SurveyNetwork network;
    private final SurveyNavigator navigator;

    public static void init(SurveyConfiguration configuration) {
        // Once an instance exists, the configuration is not checked, so a null argument after the
        // first init does not throw.
        if (instance == null) {
            if (configuration == null) {
                throw new IllegalArgumentException("Non-null configuration needed.");
            }
            synchronized (SurveyManager.class) {
                if (instance == null) {
                    instance = new SurveyManager(configuration);
                }
            }
        }
    }

    private static SurveyManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SurveyManager.init() was not called");
        }

        return instance;
    }

    public static SurveyCore getCore() {
        return getInstance().core;
    }

    public static SurveyNavigator getNavigator() {
        return getInstance().navigator;
    }

    public static SurveyNetwork getNetwork() {
        return getInstance().network;
    }

    private SurveyManager(SurveyConfiguration configuration) {
        //Init managers
        this.core = configuration.core;
        this.network = configuration.network;
        this.navigator = configuration.navigator;
    }
}
