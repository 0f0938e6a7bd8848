/*
 * Shows the reminder notification as background work handed over by ReminderRecv: onHandleWork
 * calls loadReminder, which reads the last saved title and date from the default shared
 * preferences and passes one line of text to showNotification. The intent handed in is not read,
 * so whatever was last written under the keys date and title is what appears.
 */
package com.quatalix.scalendar

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import utils.DebugLog

class RemService : JobIntentService() {
    private var notificationManager: NotificationManager? = null
    private var date: String? = null
    private var title: String? = null

    @SuppressLint("UnspecifiedImmutableFlag", "InlinedApi")
    private fun showNotification(toShow: String) {
        DebugLog.debug("AlarmService", "Preparing to send notification...: $toShow")
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val dismissIntent = Intent(this, NotificationReceiver::class.java)
        // The extra carries 1, the same id the notification is posted under below.
        dismissIntent.putExtra("noti_id", 1)
        val pendingDismissIntent =
            PendingIntent.getBroadcast(this, 0, dismissIntent, PendingIntent.FLAG_IMMUTABLE)
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val activity = PendingIntent.getActivity(
            this, 243, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(this)
            .setContentTitle("Reminder")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setStyle(NotificationCompat.BigTextStyle().bigText(toShow))
            .setContentText(toShow)
            .setAutoCancel(true)
            .addAction(android.R.drawable.ic_delete, "Dismiss", pendingDismissIntent)
            .setContentIntent(activity)
            .setChannelId("abc")
        // Posting under the fixed id 1 replaces any earlier reminder instead of stacking a second
        // one.
        notificationManager!!.notify(1, builder.build())
    }

    override fun onHandleWork(intent: Intent) {
        loadReminder(intent)
    }

    fun loadReminder(intent: Intent) {
        DebugLog.info("RemService", "ReminderRecv onReceive: ")
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        date = pref.getString("date", "no date")
        title = pref.getString("title", "no event")
        // With nothing stored, the text reads "no event event on no date".
        showNotification(title + " event on " + date)
    }

    companion object {
        fun enqueue(context: Context, work: Intent?) {
            // Job id 50 ties all work for this service to one job, and a null work intent throws
            // here before anything is queued.
            enqueueWork(context, RemService::class.java, 50, work!!)
        }
    }
}
