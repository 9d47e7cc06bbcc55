package com.lorvivio.android;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.lorvivio.android.appcrash.timber.TimberLogWriter;
import com.lorvivio.android.fancy.FancyClient;
import com.lorvivio.android.fancy.api.PingServiceApi;
import com.lorvivio.android.survey.SurveyConfiguration;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.ui.base.survey.AppSurveyCore;
import com.lorvivio.android.ui.base.survey.AppSurveyNavigator;
import com.lorvivio.android.ui.base.survey.AppSurveyNetwork;
import com.lorvivio.android.util.ConnectivityHelper;
import com.lorvivio.shared.BaseApplication;
import com.lorvivio.shared.ForegroundHelper;
import com.lorvivio.shared.util.Utils;

import io.realm.Realm;
import leakcanary.AppWatcher;
import timber.log.Timber;

/**
 * The manifest's application. Sets up Realm, the survey module, logging and, for a session kept
 * from an earlier run, the connectivity helper; builds the REST clients from Settings.
 */
public class MmsApplication extends BaseApplication implements Configuration.Provider {

    private static MmsApplication instance;

    private Settings settings;

    public static MmsApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // BaseApplication sets applicationContext, which SessionManager and SurveyUtil read.
        super.onCreate();
        instance = this;
        settings = new Settings(this);

        Timber.plant(TimberLogWriter.getInstance(this).tree());
        Realm.init(this);
        // On a device FirebaseInitProvider has done this already (then this returns that app); a
        // host that creates providers after the application does not. Reads google_app_id etc.
        FirebaseApp.initializeApp(this);
        // The same for leakcanary's AppWatcherInstaller; BaseController hands destroyed controllers
        // to its object watcher.
        if (!AppWatcher.INSTANCE.isInstalled())
            AppWatcher.INSTANCE.manualInstall(this);

        // AppSurveyNetwork reaches SyncManager, which reads getInstance().getSettings().
        SurveyManager.init(new SurveyConfiguration.Builder()
                .core(new AppSurveyCore())
                .navigator(new AppSurveyNavigator())
                .network(new AppSurveyNetwork())
                .build());

        registerActivityLifecycleCallbacks(ForegroundHelper.getInstance());

        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager.isLoggedIn()) {
            ConnectivityHelper.init(this, sessionManager.getUserId());
        }
    }

    /**
     * WorkManager starts on demand with this configuration (SyncUtil, MessagingService).
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * A new client on every call, so changed server settings apply to the next request.
     */
    public FancyClient createRestAdapter() {
        return new FancyClient.Builder()
                .url(settings.getString(Settings.SERVER_HOSTNAME), settings.getString(Settings.SERVER_PORT))
                .basePath(settings.getString(Settings.SERVER_PATH))
                .authToken("YOUR_AUTH_TOKEN")
                .deviceId(Utils.getUniquePsuedoId())
                .appId("YOUR_APP_ID")
                .appVersion("2.1.8")
                .gzip(true)
                .build();
    }

    public PingServiceApi createPingServiceApi() {
        return createRestAdapter().getService(PingServiceApi.class);
    }
}
