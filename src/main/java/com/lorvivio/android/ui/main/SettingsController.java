/*
 * Builds the settings screen as a list of section headers and clickable rows, then handles what
 * those rows start: sign-out, wiping user data, theme and night-mode choices, support email, log
 * upload and database backup. createList adds the rows to the adapter in display order, and each
 * row's click listener either saves a user value asynchronously and requests a sync, or opens a
 * dialog or another activity. Dialog results come back through onActivityResult for the two list
 * dialogs and through onDecisionMade for the delete confirmation, matched by the request-code
 * constants. The backup rows share backupRealm, which writes a copy of the user Realm to a file;
 * callers detect failure by checking whether that file exists afterward. Sign-out runs on a
 * background AsyncTask, and the signOutTask field keeps a second one from starting while it runs.
 */
package com.lorvivio.android.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.R;
import com.lorvivio.android.appcrash.timber.TimberLogWriter;
import com.lorvivio.android.core.realm.entity.RealmUserEntity;
import com.lorvivio.android.ui.base.controller.AppBaseFoxController;
import com.lorvivio.android.ui.login.LoginActivity;
import com.lorvivio.android.ui.login.SplashScreenActivity;
import com.lorvivio.android.util.LoginUtil;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.shared.ui.controller.BaseController;
import com.lorvivio.shared.ui.dialog.ListDialogFragment;
import com.lorvivio.shared.ui.dialog.SimpleDialogFragment;
import com.lorvivio.shared.ui.recyclerview.fox.EventItem;
import com.lorvivio.shared.ui.recyclerview.fox.SectionItem;
import com.lorvivio.shared.ui.recyclerview.fox.SwitchItem;
import com.lorvivio.shared.util.Utils;
import com.lorvivio.shared.util.Wiper;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class SettingsController extends AppBaseFoxController implements SimpleDialogFragment.ResultHandler {

    /**
     * Request codes passed to the dialogs and the permission request; the results are routed by
     * these same values in onDecisionMade, onActivityResult and onRequestPermissionsResult, so
     * each must stay distinct within this controller.
     */
    private static final int REQUEST_DELETE_USER_DATA = 10;
    private static final int REQUEST_THEME = 20;
    private static final int REQUEST_DESIGN = 30;
    private static final int REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 100;

    /**
     * Kept as a field so onActivityResult can change this row's icon and summary after a
     * night-mode choice and refresh only that row, without rebuilding the list.
     */
    private EventItem nightModeItem;
    /**
     * Non-null only while a sign-out task is running; the sign-out click handler checks it before
     * starting another.
     */
    private SignOutTask signOutTask;

    /**
     * Runs the sign-off work off the main thread, then finishes the sign-out on the main thread in
     * onPostExecute, provided the controller and activity are still usable.
     */
    private static class SignOutTask extends AsyncTask<Void, Void, Void> {

        /**
         * Weak references let the controller and activity be released while the task is still
         * pending; every use reads them again and checks for null.
         */
        private WeakReference<SettingsController> controllerReference;
        private WeakReference<Activity> activityReference;

        SignOutTask(SettingsController controller, Activity activity) {
            controllerReference = new WeakReference<>(controller);
            activityReference = new WeakReference<>(activity);
        }

        /**
         * Runs on a background thread and uses the application instance instead of the activity,
         * so this step does not depend on the screen still existing.
         */
        @Override
        protected Void doInBackground(Void... params) {
            LoginUtil.signOff(MmsApplication.getInstance());
            return null;
        }

        /**
         * AsyncTask calls this on the main thread in place of onPostExecute when the task was
         * cancelled, so the field reset must happen here too.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            SettingsController controller = controllerReference.get();
            if (controller != null) {
                // Clearing signOutTask lets a later sign-out click start a new task.
                controller.signOutTask = null;
            }
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);

            // signOutTask is cleared before any early return below. Otherwise the guard in the
            // sign-out click handler would stay blocked for the rest of this controller's life.
            SettingsController controller = controllerReference.get();
            if (controller != null) {
                controller.signOutTask = null;
            }
            // A controller that has been collected, destroyed or is being destroyed gets no UI
            // sign-out; its field was already cleared above when it still existed.
            if (controller == null || controller.isDestroyed() || controller.isBeingDestroyed()) {
                return;
            }

            // A task cancelled after doInBackground finished stops here without the UI sign-out
            // step.
            if (isCancelled()) {
                return;
            }

            // The activity is checked separately because it can be gone even while the controller
            // is not; doSignOut only runs with a live activity.
            Activity activity = activityReference.get();
            if (activity != null && !activity.isDestroyed()) {
                LoginUtil.doSignOut(activity);
            }
        }
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.settings_title);
    }

    /**
     * Adds rows in the order they appear on screen: tutorial, account, theme, support and backup
     * sections. Several listeners capture values read here, such as theme and the entry arrays, so
     * those stay fixed for the life of this list.
     */
    @Override
    protected void createList(final Context context) {

        // Tutorial

        adapter.addItem(new SectionItem(getResources().getString(R.string.settings_tutorial_section)));
        EventItem eventItem = new EventItem(context, R.string.settings_tutorial_title1);
        eventItem.setIcon(R.drawable.ic_help_black_24dp);
        eventItem.setSummary(R.string.settings_tutorial_summary1);
        eventItem.setIndicatorVisible(false);
        eventItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored user values under these keys are removed together in one asynchronous
                // delete call.
                String[] keys = {
                    "showcaseAppIntro",
                    "showcaseProjectAdd",
                    "showcaseSurveyInterrupt",
                };
                // On success a sync is requested if the device is online and a snackbar confirms
                // the reset; on failure the error is logged and a storing-failed snackbar is
                // shown, and no sync is requested.
                helper.getGetSource().deleteUserEntitiesAsync(keys, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        SyncManager.getInstance().syncSetDataIfOnline();
                        Snackbar.make(recyclerView, R.string.settings_tutorial_action_reset, Snackbar.LENGTH_SHORT).show();
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error);
                        Snackbar.make(recyclerView, R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
                    }
                });

            }
        });
        adapter.addItem(eventItem);

        // Account (incl. features like login / landing page, logout)

        adapter.addItem(new SectionItem(context, R.string.settings_account_section));

        final SwitchItem switchItem = new SwitchItem(context, R.string.settings_account_title5);
        switchItem.setIcon(R.drawable.ic_lock_open_black_24dp);
        // When no stayLoggedIn value has been stored yet, the switch starts checked because the
        // lookup default is true.
        switchItem.setChecked(helper.getGetSource().getUserEntityValue("stayLoggedIn", true));
        switchItem.setSummary(context.getString(R.string.settings_account_summary5));
        switchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves whatever isChecked() reports when the click arrives; a failed save shows a
                // snackbar but leaves the switch as it is.
                helper.getGetSource().saveUserEntityAsync("stayLoggedIn", switchItem.isChecked(), new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        SyncManager.getInstance().syncSetDataIfOnline();
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error);
                        Snackbar.make(recyclerView, R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
                    }
                });
            }
        });
        adapter.addItem(switchItem);

        eventItem = new EventItem(context, R.string.settings_account_title2);
        eventItem.setIcon(R.drawable.ic_lock_black_24dp);
        eventItem.setIndicatorVisible(false);
        eventItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen with the changePassword extra set to true, and the zero
                // transition arguments turn off the open animation.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("changePassword", true);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }
        });
        adapter.addItem(eventItem);

        eventItem = new EventItem(context, R.string.settings_account_title3);
        eventItem.setIcon(R.drawable.ic_sd_storage_black_24dp);
        eventItem.setSummary(context.getString(R.string.settings_account_summary3));
        eventItem.setIndicatorVisible(false);
        eventItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only shows the confirmation; nothing is deleted here. The chosen button arrives
                // in onDecisionMade with REQUEST_DELETE_USER_DATA as the request code.
                SimpleDialogFragment.createBuilder(SettingsController.this)
                        .type(REQUEST_DELETE_USER_DATA)
                        .title(R.string.delete_all_dialog_title)
                        .message(R.string.delete_all_dialog_msg)
                        .positiveButtonText(R.string.button_delete)
                        .negativeButtonText(R.string.button_cancel)
                        .show();
            }
        });
        adapter.addItem(eventItem);

        eventItem = new EventItem(context, R.string.settings_account_title4);
        eventItem.setIcon(R.drawable.ic_exit_to_app_black_24dp);
        eventItem.setIndicatorVisible(false);
        eventItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard against starting a second sign-out while one is still running. signOutTask is
                // reset when the task finishes or is cancelled.
                if (signOutTask == null) {
                    // The task gets this controller and the current activity; both are held only
                    // weakly by the task.
                    signOutTask = new SignOutTask(SettingsController.this, getActivity());
                    signOutTask.execute();
                }
            }
        });
        adapter.addItem(eventItem);

        // Theme

        adapter.addItem(new SectionItem(context, R.string.settings_theme_section));

        // Falls back to RealmUserEntity.DEFAULT_VALUE_THEME when no theme has been stored, so the
        // summary can still match an entry.
        final String theme = helper.getGetSource().getUserEntityValue("theme", RealmUserEntity.DEFAULT_VALUE_THEME);
        final String[] entries = { "Northwind" };
        final String[] entryValues = { "SCHMERSAL" };

        // Finds the index of the stored value among entryValues; with the single entry shown, a
        // stored value equal to it gives position 0 and that entry becomes the summary, while any
        // other value leaves -1 and no summary is set.
        int position = -1;
        for (int i = 0; i < entryValues.length; i++) {
            if (entryValues[i].equals(theme)) {
                position = i;
            }
        }

        eventItem = new EventItem(context);
        eventItem.setIcon(R.drawable.ic_style_black_24dp);
        eventItem.setTitle(R.string.settings_theme_title1);
        eventItem.setIndicatorVisible(false);
        if (position != -1) {
            eventItem.setSummary(entries[position]);
        }
        eventItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses theme as captured when the list was built, so the preselected entry comes
                // from that value rather than a fresh read.
                int checkedItem = -1;

                for (int i = 0; i < entryValues.length; i++) {
                    if (entryValues[i].equals(theme)) {
                        checkedItem = i;
                    }
                }

                // The chosen value is delivered to onActivityResult under REQUEST_THEME, where it
                // is saved.
                ListDialogFragment.createBuilder(SettingsController.this)
                        .type(REQUEST_THEME)
                        .title(R.string.settings_theme_title1)
                        .entries(entries)
                        .entryValues(entryValues)
                        .checkedItem(checkedItem)
                        .show();

            }
        });
        adapter.addItem(eventItem);

        // AUTO is used both as the lookup default and as the fallback icon case below, so an unset
        // value shows as automatic.
        final String nightMode = helper.getGetSource().getUserEntityValue("nightMode", "AUTO");
        // Labels come from a resource array and are indexed with the same position as
        // nightModeEntryValues, so the array must list its labels in the order AUTO, NO, YES.
        final String[] nightModeEntries = context.getResources().getStringArray(R.array.settings_theme_summary2);
        final String[] nightModeEntryValues = { "AUTO","NO","YES" };

        int nightModePosition = -1;
        // Covers the three values; for example a stored NO gives position 1, so the summary
        // becomes the second label, while an unknown value keeps -1 and leaves the summary unset.
        for (int i = 0; i < 3; i++) {
            if (nightModeEntryValues[i].equals(nightMode)) {
                nightModePosition = i;
            }
        }

        nightModeItem = new EventItem(context);
        nightModeItem.setTitle(R.string.settings_theme_title2);
        nightModeItem.setIndicatorVisible(false);
        // Any value other than YES or NO, including AUTO or an unexpected string, gets the
        // automatic icon; onActivityResult repeats this mapping and both must stay in step.
        switch (nightMode) {
            case "YES":
                nightModeItem.setIcon(R.drawable.ic_brightness_4_black_24dp);
                break;
            case "NO":
                nightModeItem.setIcon(R.drawable.ic_brightness_7_black_24dp);
                break;
            default:
                nightModeItem.setIcon(R.drawable.ic_brightness_auto_black_24dp);
                break;
        }
        if (nightModePosition != -1) {
            nightModeItem.setSummary(nightModeEntries[nightModePosition]);
        }
        nightModeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read again at click time, unlike theme, so the preselected choice follows any
                // value saved since the list was built.
                String nightMode = helper.getGetSource().getUserEntityValue("nightMode", "AUTO");

                int checkedItem = -1;

                for (int i = 0; i < nightModeEntryValues.length; i++) {
                    if (nightModeEntryValues[i].equals(nightMode)) {
                        checkedItem = i;
                    }
                }

                // The result arrives in onActivityResult under REQUEST_DESIGN, carrying both the
                // chosen value and its label.
                ListDialogFragment.createBuilder(SettingsController.this)
                        .type(REQUEST_DESIGN)
                        .title(R.string.settings_theme_title2)
                        .entries(nightModeEntries)
                        .entryValues(nightModeEntryValues)
                        .checkedItem(checkedItem)
                        .show();

            }
        });
        adapter.addItem(nightModeItem);

        // Support

        adapter.addItem(new SectionItem(context, R.string.settings_support_section));

        eventItem = new EventItem(context, R.string.settings_support_title1);
        eventItem.setIcon(R.drawable.ic_email_black_24dp);
        eventItem.setSummary(R.string.settings_support_summary1);
        eventItem.setIndicatorVisible(false);
        eventItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Device details, the user id and, when present, the username form the email body;
                // the username line is skipped when getLorvivioUser() returns null.
                String deviceDetails = "";
                deviceDetails += Utils.getDeviceDetails();
                deviceDetails += "User Id: " + sessionManager.getUserId() + " \n";
                if (sessionManager.getLorvivioUser() != null) {
                    deviceDetails += "Username: " + sessionManager.getLorvivioUser() + " \n";
                }
                String emailAddress = getResources().getString(R.string.about_support_summary3);

                // ACTION_SENDTO with a mailto URI offers only apps that handle mailto, and the
                // recipient comes from a string resource.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", emailAddress, null));

                intent.putExtra(Intent.EXTRA_SUBJECT, "[" + Utils.getAppName() + "] Feedback");
                intent.putExtra(Intent.EXTRA_TEXT, deviceDetails);
                startActivity(Intent.createChooser(intent, "Send email..."));
            }
        });
        adapter.addItem(eventItem);

        eventItem = new EventItem(context, R.string.settings_support_title2);
        eventItem.setIcon(R.drawable.ic_bug_report_black_24dp);
        eventItem.setSummary(R.string.settings_support_summary2);
        eventItem.setIndicatorVisible(false);
        eventItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the application context for file paths and the FileProvider call, which do
                // not need the activity.
                Context context = getApplicationContext();

                // The log file is looked up in the app-specific external files directory under
                // TimberLogWriter.LOG_FILE_NAME plus .log; when it is absent, a snackbar is shown
                // instead of an email.
                File logOutputFile = new File(context.getExternalFilesDir(null), TimberLogWriter.LOG_FILE_NAME + ".log");
                if (logOutputFile.exists()) {

                    Uri fileUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", logOutputFile);
                    }
                    else {
                        fileUri = Uri.fromFile(logOutputFile);
                    }

                    String deviceDetails = "";
                    deviceDetails += Utils.getDeviceDetails();
                    deviceDetails += "User Id: " + sessionManager.getUserId() + " \n";
                    if (sessionManager.getLorvivioUser() != null) {
                        deviceDetails += "Username: " + sessionManager.getLorvivioUser() + " \n";
                    }
                    String emailAddress = getResources().getString(R.string.about_support_summary3);

                    // ACTION_SEND is used here instead of SENDTO because the message carries the
                    // file as EXTRA_STREAM, and the recipient goes in EXTRA_EMAIL as an array.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "[" + Utils.getAppName() + "] Internal Log Reported");
                    intent.putExtra(Intent.EXTRA_TEXT, deviceDetails);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(intent, "Send email..."));

                }
                else {
                    Snackbar.make(recyclerView, R.string.settings_log_empty, Snackbar.LENGTH_LONG).show();
                }
            }
        });
        adapter.addItem(eventItem);

        // Backup

        adapter.addItem(new SectionItem(getResources().getString(R.string.settings_backup_section)));

        eventItem = new EventItem(context, R.string.settings_backup_title1);
        eventItem.setSummary(R.string.settings_backup_summary1);
        eventItem.setIcon(R.drawable.ic_storage_black_24dp);
        eventItem.setIndicatorVisible(false);
        eventItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before Q without the storage permission, the backup waits for the permission
                // result and resumes in onRequestPermissionsResult; otherwise it starts at once.
                if (checkNeedsPermission()) {
                    requestStoragePermission();
                }
                else {
                    backupRealmToDownloadFolder();
                }
            }
        });
        adapter.addItem(eventItem);

        eventItem = new EventItem(context, R.string.settings_backup_title2);
        eventItem.setIcon(R.drawable.ic_email_black_24dp);
        eventItem.setSummary(R.string.settings_backup_summary2);
        eventItem.setIndicatorVisible(false);
        eventItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writes into the app-specific backup folder, which needs no storage permission,
                // so this row does not check one.
                File folder = getApplicationContext().getExternalFilesDir("backup");
                // The name is the local time as yyyyMMdd_HHmmss_ followed by the user id and
                // .realm, so two backups by the same user within one second share a name and the
                // later one replaces the earlier.
                File backupOutputFile = new File(folder, new SimpleDateFormat("yyyyMMdd_HHmmss_", Locale.getDefault()).format(new Date()) + sessionManager.getUserId() + ".realm");

                // backupRealm logs errors instead of throwing, so the existence check below is the
                // only signal of success.
                backupRealm(backupOutputFile);

                if (backupOutputFile.exists()) {

                    Uri fileUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", backupOutputFile);
                    }
                    else {
                        fileUri = Uri.fromFile(backupOutputFile);
                    }

                    String deviceDetails = "";
                    deviceDetails += Utils.getDeviceDetails();
                    deviceDetails += "User Id: " + sessionManager.getUserId() + " \n";
                    if (sessionManager.getLorvivioUser() != null) {
                        deviceDetails += "Username: " + sessionManager.getLorvivioUser() + " \n";
                    }
                    String emailAddress = getResources().getString(R.string.about_support_summary3);

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "[" + Utils.getAppName() + "] Realm Database Backup");
                    intent.putExtra(Intent.EXTRA_TEXT, deviceDetails);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(intent, "Send email..."));

                }
                else {
                    // Reached when the copy failed and no file was left at the target path.
                    Snackbar.make(recyclerView, R.string.settings_backup_action_backup_failed, Snackbar.LENGTH_LONG).show();
                }

            }
        });
        adapter.addItem(eventItem);

        eventItem = new EventItem(context, R.string.settings_support_title3);
        eventItem.setIcon(R.drawable.ic_info_black_24dp);
        eventItem.setIndicatorVisible(false);
        eventItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new AboutController is pushed onto the parent controller; without a parent
                // the click does nothing.
                BaseController parentController = (BaseController) getParentController();
                if (parentController != null) {
                    parentController.pushController(new AboutController());
                }
            }
        });
        adapter.addItem(eventItem);

    }

    /**
     * Copies the user Realm into the shared Downloads folder. From Q it writes to the app-specific
     * backup folder first and then copies the bytes into a MediaStore Downloads entry; before Q it
     * writes straight into the public Downloads directory, which needs the storage permission.
     * Each outcome ends in a success or failure snackbar.
     */
    private void backupRealmToDownloadFolder() {

        // Same name pattern as the email backup: local time as yyyyMMdd_HHmmss_, then the user id,
        // then .realm.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss_", Locale.getDefault()).format(new Date()) + sessionManager.getUserId() + ".realm";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            try {
                File folder = getApplicationContext().getExternalFilesDir("backup");
                File backupOutputFile = new File(folder, fileName);

                // The Realm copy is made to a plain file first because writeCopyTo takes a File,
                // not a MediaStore URI.
                backupRealm(backupOutputFile);

                if (backupOutputFile.exists()) {

                    // RELATIVE_PATH set to Downloads places the new entry in the shared Downloads
                    // collection under the given display name; the octet-stream type marks it as
                    // raw binary.
                    ContentResolver contentResolver = getApplicationContext().getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/octet-stream");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                    Uri uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);

                    // Try-with-resources closes both streams even when a read or write throws, and
                    // the outer catch then reports failure.
                    try (InputStream in = new FileInputStream(backupOutputFile);
                         OutputStream out = contentResolver.openOutputStream(uri)) {

                        int len;
                        // Copies in 1024-byte chunks until read returns -1; a 2500-byte file is
                        // written as 1024, 1024 and 452 bytes.
                        byte[] buf = new byte[1024];
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    }
                    Snackbar.make(recyclerView, R.string.settings_backup_action_file_backed_up, Snackbar.LENGTH_SHORT).show();

                }
                else {
                    Snackbar.make(recyclerView, R.string.settings_backup_action_backup_failed, Snackbar.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                // Any exception in the Q branch, from the copy, the insert or the stream work, is
                // logged and reported with the failure snackbar.
                Timber.e(e);
                Snackbar.make(recyclerView, R.string.settings_backup_action_backup_failed, Snackbar.LENGTH_SHORT).show();
            }

        } else {

            // Before Q the file is written straight into the public Downloads directory, which is
            // why checkNeedsPermission requires WRITE_EXTERNAL_STORAGE only on these versions.
            File downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            File backupOutputFile = new File(downloadsFolder, fileName);

            backupRealm(backupOutputFile);

            if (backupOutputFile.exists()) {
                Snackbar.make(recyclerView, R.string.settings_backup_action_file_backed_up, Snackbar.LENGTH_SHORT).show();
            }
            else {
                Snackbar.make(recyclerView, R.string.settings_backup_action_backup_failed, Snackbar.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Writes a copy of the current user Realm to the given file. Errors are logged and not
     * rethrown, so callers must check file.exists() afterward to know whether a copy was written.
     */
    private void backupRealm(File file) {

        try {
            // delete an existing file at the target path
            if (file.exists()) {
                // Removing an earlier file first means a later existence check does not report an
                // older copy at the same path as this write.
                file.delete();
            }

            // write current realm backup
            helper.getUserRealm().writeCopyTo(file);
        } catch (Exception e) {
            // Swallowing the error keeps click handlers from crashing; failure surfaces only as a
            // missing file.
            Timber.e(e);
        }

    }

    /**
     * Returns true while WRITE_EXTERNAL_STORAGE has not been granted before Q. From Q on the copy
     * goes through the app's own folder and MediaStore Downloads, which need no permission.
     */
    private boolean checkNeedsPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only asked before Q. The result resumes the backup in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {

        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE);
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE);
        }

    }

    /**
     * Resumes the backup only when the first result is a grant. The results array is empty when
     * the request was interrupted, which the length check covers; a denial does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    backupRealmToDownloadFolder();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Receives the list-dialog choices under REQUEST_THEME and REQUEST_DESIGN and saves them
     * asynchronously; any other request code goes to the superclass. The choice is read from the
     * checkedEntryValue extra, and checkedEntry as well for night mode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_THEME:

                // The theme choice is saved without changing the theme row's summary here, and a
                // failed save is only logged.
                final String checkedEntryValue = data.getStringExtra("checkedEntryValue");

                helper.getGetSource().saveUserEntityAsync("theme", checkedEntryValue, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        SyncManager.getInstance().syncSetDataIfOnline();
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error);
                    }
                });

                break;

            case REQUEST_DESIGN:

                // The value is stored and the label becomes the summary, so the summary updates
                // without a lookup in the entry arrays.
                final String checkedEntryValue2 = data.getStringExtra("checkedEntryValue");
                final String checkedEntry2 = data.getStringExtra("checkedEntry");

                // The row is updated before the save finishes, so the screen shows the new choice
                // even if storing it later fails and shows the failure snackbar.
                if (nightModeItem != null) {
                    switch (checkedEntryValue2) {
                        case "YES":
                            nightModeItem.setIcon(R.drawable.ic_brightness_4_black_24dp);
                            break;
                        case "NO":
                            nightModeItem.setIcon(R.drawable.ic_brightness_7_black_24dp);
                            break;
                        default:
                            nightModeItem.setIcon(R.drawable.ic_brightness_auto_black_24dp);
                            break;
                    }

                    nightModeItem.setSummary(checkedEntry2);
                    // Refreshes only this row in the adapter, using the item reference kept in the
                    // field.
                    adapter.notifyItemChanged(nightModeItem);
                }

                helper.getGetSource().saveUserEntityAsync("nightMode", checkedEntryValue2, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        SyncManager.getInstance().syncSetDataIfOnline();
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error);
                        Snackbar.make(recyclerView, R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
                    }
                });

                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    /**
     * Receives button choices from the simple dialog. Only REQUEST_DELETE_USER_DATA with the
     * positive button acts; cancelling or any other code does nothing.
     */
    @Override
    public void onDecisionMade(int requestCode, int resultCode) {

        switch (requestCode) {

            case REQUEST_DELETE_USER_DATA:

                switch (resultCode) {
                    case Dialog.BUTTON_POSITIVE:

                        // Signs out in the UI first, then removes stored data, cache and shared
                        // preferences, before the app is restarted at the splash screen.
                        LoginUtil.signOffUi(getActivity());
                        helper.deleteAll();
                        Wiper.wipeCacheData(getApplicationContext());
                        Wiper.wipeSharedPreferences(getApplicationContext());

                        // CLEAR_TOP removes activities above an existing splash screen in the
                        // task; the current activity is finished with no closing animation.
                        Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                        getActivity().overridePendingTransition(0, 0);
                        System.gc();

                        break;
                    default:
                        break;
                }
        }
    }
}
