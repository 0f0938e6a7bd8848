/*
 * Reacts to a reminder broadcast by sounding the alarm tone, vibrating, and handing the same
 * intent on to RemService, which builds the notification. The ringtone sits in the companion
 * object so that a later broadcast, on a new receiver instance, can still reach it.
 */
package com.quatalix.scalendar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Vibrator
import androidx.legacy.content.WakefulBroadcastReceiver
import utils.DebugLog

class ReminderRecv : WakefulBroadcastReceiver() {

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        DebugLog.info("ReminderRecv", "ReminderRecv onReceive: ")
        // Falls back to the notification tone when no alarm tone is set.
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // A ringtone still playing from an earlier reminder is stopped before it is replaced.
        if (ringtone?.isPlaying == true) ringtone?.stop()
        ringtone = RingtoneManager.getRingtone(context, sound)
        ringtone?.play()
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(5000)
        // The incoming intent is retargeted at RemService and reused as its work item.
        intent.component = ComponentName(context.packageName, RemService::class.java.name)
        RemService.enqueue(context, intent)
        resultCode = Activity.RESULT_OK
    }

    companion object {
        @JvmField
        var ringtone: Ringtone? = null
    }
}
