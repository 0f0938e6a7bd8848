/*
 * Posts one auto-cancelling notification per broadcast, with the app name as its title and the
 * intent's "message" extra as its text.
 */
package com.quatalix.alarm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.quatalix.scalendar.R;

/** Shows a Nom or Agiyaras alarm set by UserSettingActivity; its request code is the id. */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "abc")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra("message"))
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The "AlarmNumber" extra becomes the notification id, so a later alarm with the same
        // number replaces the earlier notification; a missing extra gives 0.
        manager.notify(intent.getIntExtra("AlarmNumber", 0), builder.build());
    }
}
