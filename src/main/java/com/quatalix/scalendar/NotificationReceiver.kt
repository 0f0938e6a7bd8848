/*
 * Dismisses the notification whose id arrives in the "noti_id" extra, first stopping the ringtone
 * held by ReminderRecv if it is still playing.
 */
package com.quatalix.scalendar

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            val notificationId = intent.getIntExtra("noti_id", -1)
            // A missing extra yields -1, and zero or negative ids are ignored without touching any
            // notification.
            if (notificationId > 0) {
                val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (ReminderRecv.ringtone != null && ReminderRecv.ringtone!!.isPlaying) {
                    ReminderRecv.ringtone!!.stop()
                }
                manager.cancel(notificationId)
            }
        }
    }

}
