package com.galsaro.app;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;

public class MyReceiver extends BroadcastReceiver {
    
    private  NotificationManager mNotificationManager;
    NotificationCompat.Builder builder; 
    
    @Override
    public void onReceive(Context context, Intent intent) {
     
        Calendar now = Calendar.getInstance();
        // The id is the current second, 0 to 59. Two alarms in the same second share one
        // notification, and ids repeat every minute.
        int mNotificationId = now.get(Calendar.SECOND);
        
        mNotificationManager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        Intent myintent = new Intent(context,GalsaRoActivity.class);
        
        // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP drops
        // screens above an existing GalsaRoActivity.
        myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this intent, so
        // earlier notifications still open the app.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, myintent,PendingIntent.FLAG_UPDATE_CURRENT);
        
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
           // The sound is the app's own raw/file. "Text" fills the ticker and both text fields.
           NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.icon)
            .setLargeIcon(bm)
             .setContentTitle("iFaste")
             .setAutoCancel(true)
             .setSound(Uri.parse("android.resource://com.galsaro.app/raw/file"))
             .setTicker(intent.getStringExtra("Text"))
             .setStyle(new NotificationCompat.BigTextStyle()
                             .bigText(intent.getStringExtra("Text")))
             .setContentText(intent.getStringExtra("Text"));

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(mNotificationId, mBuilder.build());

    }

	}
