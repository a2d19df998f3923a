/*
 * Posts a "time for prayer" notification each time this receiver gets a broadcast, and tapping it
 * opens GalsaRoActivity.
 */
package com.galsaro.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TimeAlarm extends BroadcastReceiver {
    NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence from = "galsaRo";
        CharSequence message = "Tid for bønn!";
        Intent notificationIntent = new Intent(context, GalsaRoActivity.class);
        // FLAG_CANCEL_CURRENT with request code 1 cancels any earlier pending intent with the same
        // code before a new one is made.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notif = new Notification(R.drawable.icon, "Tid for bønn!", System.currentTimeMillis());
        // Bonnetider.alarm equal to 0 picks the sound bundled as raw resource file; any other
        // value uses the device's default notification sound.
        if (Bonnetider.alarm == 0) {
            notif.sound = Uri.parse("android.resource://com.galsaro.app/raw/file");
        } else {
            notif.defaults |= Notification.DEFAULT_SOUND;
        }
        notif.setLatestEventInfo(context, from, message, contentIntent);
        // Using id 1 every time replaces an earlier notification from this receiver instead of
        // adding another.
        this.nm.notify(1, notif);
    }
}
