/*
 * Handles the reminder broadcast by playing the default alarm sound, or the notification sound if
 * no alarm sound is set, and vibrating for 5000 ms. It then forwards the same intent to
 * Rem_service under a wake lock.
 */
package com.quatalix.scalendar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import androidx.legacy.content.WakefulBroadcastReceiver;

import utils.DebugLog;

public class Reminder_recv extends WakefulBroadcastReceiver {

    /**
     * Static so that Rem_service's dismiss branch can stop the sound started here; it is null
     * before the first alarm or when getRingtone returns null.
     */
    public static Ringtone ringtone;
    @Override
    public void onReceive(Context context, Intent intent) {

        DebugLog.info("Reminder_recv", "Reminder_recv onReceive: ");

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Fall back to the notification sound when no alarm sound is set
        if(sound == null)
        {
            sound =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        // Each alarm replaces the stored ringtone, so an older one still playing is stopped first.
        if(ringtone!=null && ringtone.isPlaying()){
            ringtone.stop();
        }
        ringtone = RingtoneManager.getRingtone(context,sound);
        if(ringtone!=null){
            ringtone.play();
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(5000);
        // The explicit component reroutes the received intent, with its action and extras, to
        // Rem_service.
        intent.setComponent(new ComponentName(context.getPackageName(),Rem_service.class.getName()));
        WakefulBroadcastReceiver.startWakefulService(context,intent);

        setResultCode(Activity.RESULT_OK);
    }
}
