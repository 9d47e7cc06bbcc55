/*
 * Shows the launch screen, starts the update check through a retained SplashScreenTaskFragment,
 * then routes to the main or the login screen. The fragment reports back through onUpdate(); when
 * a newer version exists, a non-cancelable dialog offers it. onDecisionMade() either signs out and
 * opens the update screen or continues. showNextActivity() opens MainActivity only when a session
 * exists and the user's stayLoggedIn value is true; otherwise it signs out and opens login.
 */
package com.lorvivio.android.ui.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lorvivio.android.R;
import com.lorvivio.android.SessionManager;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.android.util.LoginUtil;
import com.lorvivio.shared.ui.activity.BaseActivity;
import com.lorvivio.shared.ui.dialog.SimpleDialogFragment;
import com.lorvivio.shared.util.Utils;

import timber.log.Timber;

public class SplashScreenActivity extends BaseActivity implements
        SplashScreenTaskFragment.TaskCallback,
        SimpleDialogFragment.ResultHandler {
    private static final int SPLASH_DURATION = 1000;

    /**
     * Dialog type that identifies the update prompt in onDecisionMade.
     */
    private static final int REQUEST_UPDATE = 10;

    private SplashScreenTaskFragment taskFragment;
    protected SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the app is relaunched onto an existing task, this extra splash closes instead of
        // starting a second flow.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        sessionManager = SessionManager.getInstance();

        FragmentManager fragmentManager = getSupportFragmentManager();

        String tag = SplashScreenTaskFragment.class.getName();
        // Reuse the fragment retained from an earlier instance so a check already in progress is
        // not repeated.
        taskFragment = (SplashScreenTaskFragment) getSupportFragmentManager().findFragmentByTag(tag);

        // create task fragment if it doesn't exist
        if (taskFragment == null) {
            taskFragment = new SplashScreenTaskFragment();

            fragmentManager.beginTransaction()
                    .add(taskFragment, tag)
                    .commit();
        }

        // The check runs once per fragment: not while one is running, and not after its result has
        // been delivered.
        if (!taskFragment.isRunning() && !taskFragment.isAppVersionChecked()) {
            taskFragment.start();
        }
    }

    public void setAppVersion() {
        ((TextView) findViewById(R.id.login_version)).setText(Utils.getAppVersionName());
    }

    @Override
    public void onUpdate(int returnCode) {
        // Any code other than APP_UPDATE_HAS_UPDATE, including INTERNAL_ERROR from a failed check,
        // continues to the next screen.
        if (returnCode != TaskResult.APP_UPDATE_HAS_UPDATE) {
            showNextActivity();
        } else {
            SimpleDialogFragment.createBuilder(this)
                    .type(REQUEST_UPDATE)
                    .cancelable(false)
                    .title(R.string.app_update_dialog_title)
                    .message(getString(R.string.app_update_dialog_message, taskFragment.getAppUpdate().getLatestVersion()))
                    .positiveButtonText(R.string.button_update)
                    .negativeButtonText(R.string.button_cancel)
                    .show();
        }
    }

    @Override
    public void onDecisionMade(int type, int which) {
        if (type == REQUEST_UPDATE) {
            if (which == AlertDialog.BUTTON_POSITIVE) {
                // The session is ended before the update screen opens.
                LoginUtil.signOffUi(this);

                AppUpdateActivity.startActivityLocation(this, taskFragment.getAppUpdate(), new int[]{0, 0});
                finish();
            } else {
                showNextActivity();
            }
        }
    }

    /**
     * Back is ignored so the splash cannot be left before routing finishes.
     */
    @Override
    public void onBackPressed() {

    }

    private void showNextActivity() {
        boolean launchMainScreen = false;

        if (sessionManager.isLoggedIn()) {
            RealmHelper helper = null;

            try {
                helper = new RealmHelper(sessionManager.getUserId());

                // Defaults to true when the user has no stored value; a Realm error leaves
                // launchMainScreen false and sends the user to login.
                launchMainScreen = helper.getGetSource().getUserEntityValue("stayLoggedIn", true);
            } catch (Exception e) {
                Timber.e(e);
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }
        }

        Intent intent;

        if (launchMainScreen) {
            intent = new Intent(this, MainActivity.class);
        } else {
            LoginUtil.signOffUi(this);

            intent = new Intent(this, LoginActivity.class);
        }

        startActivity(intent);
        finish();

        // disable activity transition animation
        overridePendingTransition(0, 0);
    }
}
