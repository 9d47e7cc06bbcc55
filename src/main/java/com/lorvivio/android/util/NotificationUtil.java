/*
 * Posts a status-bar notification on a single channel that opens an activity when tapped,
 * MainActivity by default. Each call builds a one-shot pending intent and a notification with the
 * default sound that dismisses itself on tap. On Android 8 and later the channel is created before
 * posting, and each notification takes the next id from a static counter.
 */
package com.lorvivio.android.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.lorvivio.android.R;
import com.lorvivio.android.ui.main.MainActivity;

public class NotificationUtil {

    private static final String CHANNEL_ID = "business";

    /**
     * Incremented on every post, so each notification gets its own id and never replaces an
     * earlier one; the counter lives only in the process and starts over after a restart.
     */
    private static int NOTIFICATION_ID = 88888;

    public static void sendNotification(Context context, String title, String text) {
        sendNotification(context, title, text, new Intent(context, MainActivity.class));
    }

    public static void sendNotification(Context context, String title, String text, Intent intent) {
        // If the target activity is already in the task, CLEAR_TOP closes the activities above it
        // instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code comes from the current time, so pending intents from different calls
        // stay distinct. FLAG_ONE_SHOT lets each intent fire once; Android 12 and later require
        // the mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder
                notificationBuilder =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_notification)
                        .setColor(ContextCompat.getColor(context, R.color.bilfinger_blue_primary))
                        .setContentTitle(title)
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26, and the builder's channel id must match this one;
        // creating a channel that already exists doesn't reset settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    "Business",
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(NOTIFICATION_ID++, notificationBuilder.build());
    }
}
