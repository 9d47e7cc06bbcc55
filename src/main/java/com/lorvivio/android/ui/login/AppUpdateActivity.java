/*
 * Downloads an app update and hands the file to the system package installer. Callers use
 * startActivityLocation, which passes the update data and a screen point for a circular reveal. An
 * AppUpdateTaskFragment, found by tag so that a recreated activity reuses the existing one,
 * performs the download and reports back through onProgressUpdate and onUpdate. When the reveal
 * reaches state 2, onStateChange either resumes the progress display, shows a finished or failed
 * result, or starts the download. Back is ignored; the fab cancels the task and returns to
 * LoginActivity.
 */
package com.lorvivio.android.ui.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.lorvivio.android.R;
import com.lorvivio.android.core.session.AppUpdateData;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.widget.RevealBackgroundView;
import com.lorvivio.shared.util.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.io.File;

public class AppUpdateActivity extends AppCompatActivity implements AppUpdateTaskFragment.TaskCallback, RevealBackgroundView.OnStateChangeListener {
    /**
     * Screen coordinates where the reveal starts; they are read only on first creation, not after
     * a restore.
     */
    public static final String ARG_REVEAL_START_LOCATION = "reveal_start_location";
    public static final String ARG_APP_UPDATE_DATA = "appUpdateData";

    private RevealBackgroundView revealBackgroundView;
    private AppUpdateTaskFragment taskFragment;
    private CircularProgressIndicator progressIndicator;
    private ImageView statusIcon;
    private View contentView;
    private FloatingActionButton fab;
    private TextView statusTextView;
    private TextView progressDetailTextView;
    private AppUpdateData data;

    /**
     * Passing 0, 0 to overridePendingTransition suppresses the default transition, so the reveal
     * is the only visible animation.
     */
    public static void startActivityLocation(Activity activity, AppUpdateData data, int[] startingLocation) {
        Intent intent = new Intent(activity, AppUpdateActivity.class);
        intent.putExtra(ARG_REVEAL_START_LOCATION, startingLocation);
        intent.putExtra(ARG_APP_UPDATE_DATA, data);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_app);

        // Setup fragment for background processing.
        FragmentManager fm = getSupportFragmentManager();
        String tag = AppUpdateTaskFragment.class.getName();
        taskFragment = (AppUpdateTaskFragment) fm.findFragmentByTag(tag);
        // A new task fragment is added only when none is registered under this tag, which keeps a
        // running download across activity recreation.
        if (taskFragment == null) {
            // Create the task.
            taskFragment = new AppUpdateTaskFragment();
            fm.beginTransaction().add(taskFragment, tag).commit();
        }

        revealBackgroundView = findViewById(R.id.revealBackground);
        progressIndicator = findViewById(R.id.progress_indicator);
        statusIcon = findViewById(R.id.status_icon);
        contentView = findViewById(R.id.content);
        fab = findViewById(R.id.closeFab);
        statusTextView = findViewById(R.id.status);
        progressDetailTextView = findViewById(R.id.progressDetail);
        // The activity must be started with this extra, as startActivityLocation does, because the
        // next line reads the latest version from it.
        data = getIntent().getParcelableExtra(ARG_APP_UPDATE_DATA);

        ((TextView) findViewById(R.id.appVersion)).setText(getString(R.string.app_update_version, data.getLatestVersion()));

        setupRevealBackground(savedInstanceState);
        setupCancelFab();
    }

    private void setupRevealBackground(Bundle savedInstanceState) {
        revealBackgroundView.setFillPaintColor(ThemeUtils.getPrimaryVariantColor(this));
        revealBackgroundView.setOnStateChangeListener(this);
        // On first creation the reveal starts from the pre-draw callback, once the view has its
        // size; after a restore it jumps straight to the finished frame.
        if (savedInstanceState == null) {
            final int[] startingLocation = getIntent().getIntArrayExtra(ARG_REVEAL_START_LOCATION);
            revealBackgroundView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener makes the reveal start only once. Returning false
                    // skips the current draw, so the first visible frame already belongs to the
                    // animation.
                    revealBackgroundView.getViewTreeObserver().removeOnPreDrawListener(this);
                    revealBackgroundView.startFromLocation(startingLocation);
                    return false;
                }
            });
        } else {
            revealBackgroundView.setToFinishedFrame();
        }
    }

    private void setupCancelFab() {
        fab.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the download before leaving, then replaces this activity with the login
                // screen without a transition animation.
                taskFragment.cancel();
                Intent intent = new Intent(AppUpdateActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
            }
        }));
    }

    private void showFab() {
        // Cancelling any running animation first stops an earlier listener from firing. Visibility
        // is set when the animation starts, because onStateChange leaves the fab invisible and at
        // scale 0.
        fab.animate().cancel();
        fab.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        fab.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    /**
     * Back is ignored, so the fab is the only way to leave this screen.
     */
    @Override
    public void onBackPressed() {
        // Disable.
    }

    /**
     * What happens after the reveal depends on the task state: a running task shows progress, 201
     * offers install, 202 shows failure, and anything else starts the download.
     */
    @Override
    public void onStateChange(int state) {
        // State 2: reveal animation finished.
        if (2 == state) {
            // The branches check the task fragment, so a download that kept running, or that ended
            // while the activity was recreated, is shown as it is rather than restarted.
            contentView.setVisibility(View.VISIBLE);
            showFab();

            if (taskFragment.isRunning()) {
                // Task was already running when stopped -> start showing progress.
                progressDetailTextView.setVisibility(View.VISIBLE);
                progressIndicator.show();

            } else if (taskFragment.getStatus() == TaskResult.APP_UPDATE_SUCCESSFUL) {
                // Task was already finished when stopped -> show message.
                progressIndicator.setProgress(100);
                progressIndicator.show();
                statusIcon.setImageResource(R.drawable.ic_done_black_24dp);
                progressDetailTextView.setVisibility(View.INVISIBLE);
                statusTextView.setText(R.string.app_update_ready_to_install);
                Button installButton = findViewById(R.id.button_install);
                installButton.setVisibility(View.VISIBLE);
                installButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the task's stored output file, since the onUpdate callback that
                        // carried the file may have gone to an earlier activity instance.
                        getApplicationContext().startActivity(createAppInstallIntent(taskFragment.getOutputFile()));
                    }
                });

            } else if (taskFragment.getStatus() == TaskResult.APP_UPDATE_FAILED) {
                // Task failed when stopped -> show message.
                progressIndicator.hide();
                progressDetailTextView.setVisibility(View.INVISIBLE);
                statusTextView.setText(R.string.app_update_failed);

            } else {
                progressDetailTextView.setVisibility(View.INVISIBLE);
                // The update goes to cacheDir, which needs no storage permission.
                startUpdate();
            }
        } else {
            // Any other reveal state hides the content and sets the fab to scale 0, so showFab can
            // grow it from zero.
            contentView.setVisibility(View.INVISIBLE);
            fab.setVisibility(View.INVISIBLE);
            fab.setScaleX(0);
            fab.setScaleY(0);
        }
    }

    @Override
    public void onUpdate(int status, final File file) {
        if (status == TaskResult.APP_UPDATE_SUCCESSFUL) {
            // Download finished.
            statusIcon.setImageResource(R.drawable.ic_done_black_24dp);
            statusTextView.setText(R.string.app_update_ready_to_install);

            // Start the app install after a short delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getApplicationContext().startActivity(createAppInstallIntent(file));
                    Button installButton = findViewById(R.id.button_install);
                    installButton.setVisibility(View.VISIBLE);
                    installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getApplicationContext().startActivity(createAppInstallIntent(file));
                        }
                    });
                }
            }, 1600);

        } else if (status == TaskResult.ONLINE_SERVICE_ERROR || status == TaskResult.APP_UPDATE_FAILED) {
            // Download did not finish.
            if (progressIndicator != null) {
                // onDestroy nulls progressIndicator, so callbacks arriving after destruction skip
                // it.
                progressIndicator.hide();
            }
            statusIcon.setImageResource(R.drawable.ic_error_outline_black_24dp);
            progressDetailTextView.setVisibility(View.INVISIBLE);
            statusTextView.setText(R.string.app_update_failed);

        }
    }

    @Override
    public void onProgressUpdate(float progress, long bytesDownloaded, long bytesTotal) {
        if (progressIndicator != null) {
            // The cast truncates, e.g. 42.9 becomes 42; the true flag animates the change.
            progressIndicator.setProgressCompat((int) progress, true);
        }
        if (progressDetailTextView != null) {
            // Shows downloaded bytes against the total, each formatted by Utils.getFileSize.
            progressDetailTextView.setText(getString(R.string.app_update_progress_status, Utils.getFileSize(bytesDownloaded), Utils.getFileSize(bytesTotal)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        progressIndicator = null;
        fab = null;
    }

    private void startUpdate() {
        // Switches to determinate mode at zero and shows zero of zero bytes before the task's
        // first progress callback arrives.
        progressIndicator.setIndeterminate(false);
        progressIndicator.setProgress(0);
        progressIndicator.show();
        progressDetailTextView.setText(getString(R.string.app_update_progress_status, Utils.getFileSize(0), Utils.getFileSize(0)));
        progressDetailTextView.setVisibility(View.VISIBLE);
        // From here, the task reports through onProgressUpdate and finally onUpdate.
        taskFragment.start(data);
    }

    private Intent createAppInstallIntent(File file) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider", file));
            // NEW_TASK is needed because callers start this intent from the application context,
            // not from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            // Before N, the file URI is passed directly, with the APK MIME type so the installer
            // handles it.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }
}
