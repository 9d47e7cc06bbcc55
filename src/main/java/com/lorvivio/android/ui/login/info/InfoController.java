/*
 * Builds the about screen by adding section headers, event rows and a footer to the inherited
 * adapter in createList. There are rows to email feedback and to email the stored log file as an
 * attachment. Other rows show the app name and version, the device model, an id, and the stored
 * server URL, which opens ConnectionController. Tapping the id row TAPS_TO_UNLOCK times opens
 * LogActivity, with a countdown toast during the last three taps. The tap count and the toast are
 * the only fields kept across clicks.
 */
package com.lorvivio.android.ui.login.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.R;
import com.lorvivio.android.Settings;
import com.lorvivio.android.appcrash.timber.TimberLogWriter;
import com.lorvivio.android.appcrash.ui.activity.LogActivity;
import com.lorvivio.shared.ui.controller.FoxController;
import com.lorvivio.shared.ui.recyclerview.fox.EventItem;
import com.lorvivio.shared.ui.recyclerview.fox.FooterItem;
import com.lorvivio.shared.ui.recyclerview.fox.SectionItem;
import com.lorvivio.shared.util.Utils;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

public class InfoController extends FoxController {

    /**
     * Number of taps on the id row needed to open LogActivity.
     */
    private static final int TAPS_TO_UNLOCK = 7;

    /**
     * Survives between clicks for the life of this controller and returns to zero only when the
     * unlock is reached.
     */
    private int taps = 0;
    /**
     * Reused so that quick repeated taps update one toast instead of queueing several.
     */
    private Toast toast;

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.about_title);
    }

    @Override
    protected void createList(Context context) {
        // Read once while the list is built, so the connection row summary shows the values stored
        // at the time createList runs.
        Settings settings = MmsApplication.getInstance().getSettings();

        adapter.addItem(new SectionItem(context, R.string.settings_support_section));

        EventItem item1 = new EventItem(context, R.string.settings_support_title1);
        item1.setIcon(R.drawable.ic_email_black_24dp);
        item1.setSummary(R.string.settings_support_summary1);
        item1.setIndicatorVisible(false);
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send feedback
                String text = "";

                // Get common device details
                text += Utils.getDeviceDetails();

                // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the recipient
                // address comes from the about_support_summary3 string.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", getResources().getString(R.string.about_support_summary3), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[" + Utils.getAppName() + "] Feedback");
                emailIntent.putExtra(Intent.EXTRA_TEXT, text);

                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
        adapter.addItem(item1);

        EventItem item2 = new EventItem(context, R.string.settings_support_title2);
        item2.setIcon(R.drawable.ic_bug_report_black_24dp);
        item2.setSummary(R.string.settings_support_summary2);
        item2.setIndicatorVisible(false);
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send log file
                Context context = getApplicationContext();
                // The log is looked up in the app-specific external files directory under
                // LOG_FILE_NAME plus the .log extension.
                File file = new File(context.getExternalFilesDir(null), TimberLogWriter.LOG_FILE_NAME + ".log");
                if (file.exists()) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }

                    String text = "";

                    // Get common device details
                    text += Utils.getDeviceDetails();

                    // ACTION_SEND is used here instead of SENDTO because the log is attached
                    // through EXTRA_STREAM; the recipient goes in EXTRA_EMAIL.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {getResources().getString(R.string.about_support_summary3)});
                    emailIntent.setType("*/*");
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[" + Utils.getAppName() + "] Internal Log Reported");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, text);
                    emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                } else {
                    // Shown when no log has been written yet.
                    Snackbar.make(recyclerView, R.string.settings_log_empty, Snackbar.LENGTH_LONG).show();
                }
            }
        });
        adapter.addItem(item2);

        adapter.addItem(new SectionItem(context, R.string.about_software_section));

        EventItem item3 = new EventItem(context, R.string.about_software_title1, Utils.getAppName());
        item3.setIcon(R.drawable.ic_android_black_24dp);
        adapter.addItem(item3);

        EventItem item4 = new EventItem(context, R.string.about_software_title2, Utils.getAppVersionName());
        item4.setIcon(R.drawable.ic_code_black_24dp);
        adapter.addItem(item4);

        adapter.addItem(new SectionItem(context, R.string.about_device_section));

        EventItem item5 = new EventItem(context, R.string.about_device_title1, Build.MODEL);
        item5.setIcon(R.drawable.ic_phone_android_black_24dp);
        adapter.addItem(item5);

        EventItem item6 = new EventItem(context, R.string.about_device_title2, Utils.getUniquePsuedoId());
        item6.setIcon(R.drawable.ic_build_black_24dp);
        item6.setIndicatorVisible(false);
        item6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlock log
                taps++;
                // This is computed before any reset. Taps one to three show nothing, tap 4 gives
                // remaining 3, tap 6 gives remaining 1 with the singular message, and tap 7 opens
                // the log.
                final int remaining = TAPS_TO_UNLOCK - taps;
                if (taps == TAPS_TO_UNLOCK) {
                    taps = 0;
                    // The toast is never null here, because tap 4 of the same cycle already
                    // created it.
                    toast.cancel();
                    Intent intent = new Intent(getActivity(), LogActivity.class);
                    startActivity(intent);
                } else if (remaining <= 3) {
                    String message;
                    if (remaining == 1)
                        message = getResources().getString(R.string.about_unlock_message_singular);
                    else
                        message = getResources().getString(R.string.about_unlock_message, TAPS_TO_UNLOCK - taps);

                    if (toast == null)
                        toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
                    else
                        toast.setText(message);

                    toast.show();
                }
            }
        });
        adapter.addItem(item6);

        adapter.addItem(new SectionItem(context, R.string.about_connection_section));

        EventItem item7 = new EventItem(context, R.string.about_connection_title1);
        item7.setIcon(R.drawable.ic_cloud_black_24dp);
        // Built the same way as the URL that ConnectionController validates.
        item7.setSummary("https://" + settings.getString("pref_server_hostname") + ":"
                + settings.getString("pref_server_port") + "/"
                + settings.getString("pref_server_path"));
        item7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushController(new ConnectionController());
            }
        });
        adapter.addItem(item7);

        // The footer is added last, so it always sits below the connection section.
        adapter.addItem(new FooterItem(getResources().getString(R.string.about_support_summary4)));
    }
}
