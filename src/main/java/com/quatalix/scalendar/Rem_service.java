/*
 * Posts a reminder notification built from the event title and date saved in default shared
 * preferences, and handles the dismiss action that the notification sends back to this same
 * service. Every incoming intent first posts the notification under id 1. Only when the action is
 * "action_1" does it then stop the ringtone that Reminder_recv keeps in a static field and cancel
 * id 1.
 */
package com.quatalix.scalendar;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import utils.DebugLog;

public class Rem_service extends IntentService {

    /**
     * Assigned in showNotification, which onHandleIntent calls before the dismiss branch, so it is
     * set by the time cancel runs.
     */
    private NotificationManager notificationManager;
    String date,title;


    public Rem_service ()
    {
        super("Rem_service");
    }

    private void showNotification(String content) {
        DebugLog.debug("AlarmService", "Preparing to send notification...: " + content);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Sends the intent back to this service with the action that onHandleIntent checks for
        // dismissal.
        Intent dismissIntent = new Intent(this,Rem_service.class)
                .setAction("action_1");
        // Serves as both the Dismiss button and the swipe-away delete intent; FLAG_ONE_SHOT lets
        // it be sent only once.
        PendingIntent deleteIntent = PendingIntent.getService(this,0,dismissIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "abc");
        builder.setContentTitle("Reminder");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(content);
        builder.setStyle(bigStyle);
        builder.setContentText(content);
        builder.setAutoCancel(true);
        builder.addAction(android.R.drawable.ic_delete,"Dismiss",deleteIntent);
        builder.setDeleteIntent(deleteIntent);
        // The fixed id makes each new reminder replace the previous one, and lets the dismiss
        // branch cancel by that same id.
        notificationManager.notify(1, builder.build());
        builder.setAutoCancel(true);

    }

    @Override
    public void onHandleIntent(Intent intent) {

        DebugLog.info("Reminder_recv", "Reminder_recv onReceive: ");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Missing keys fall back to defaults, giving for example "no event event on no date".
        date = preferences.getString("date","no date");
        title = preferences.getString("title","no event");
        Rem_service.this.showNotification(title +" event on "+date);

        String action = intent.getAction();
        // Dismiss action: stop the alarm sound and remove the notification
        if("action_1".equals(action))
        {
            if(Reminder_recv.ringtone != null && Reminder_recv.ringtone.isPlaying() )
                Reminder_recv.ringtone.stop();
            // Runs after showNotification has reposted id 1, so the cancel removes that fresh
            // copy.
            notificationManager.cancel(1);
        }

    }

}
