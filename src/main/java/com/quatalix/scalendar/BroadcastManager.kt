/*
 * Posts a reminder notification when the broadcast arrives. The title says tomorrow is Ekadashi,
 * and the text is a day/month/year read from default shared preferences. onReceive reads the
 * stored date, and showNotification builds the notification on channel "abc", which NirnayHiltApp
 * registers, with a tap that opens MainActivity.
 */
package com.quatalix.scalendar

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.preference.PreferenceManager
import androidx.core.app.NotificationCompat

class BroadcastManager : BroadcastReceiver() {
    @SuppressLint("UnspecifiedImmutableFlag")
    private fun showNotification(
        context: Context,
        notificationIntent: Intent,
        title: CharSequence,
        description: CharSequence
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(context, "abc")
        builder.setContentTitle(title)
        builder.setContentText(description)
        builder.setSmallIcon(android.R.drawable.ic_menu_my_calendar)
        builder.setContentIntent(pendingIntent)
        val notification = builder.build()
        notification.vibrate = longArrayOf(150, 300, 150, 400)
        notification.flags = Notification.FLAG_AUTO_CANCEL
        // The drawable resource id doubles as the notification id, so each new notification
        // replaces the one already shown instead of stacking.
        notificationManager.notify(android.R.drawable.ic_menu_my_calendar, notification)
        // The default notification sound is played separately, and any failure to find or play it
        // is ignored, so the notification still stands.
        try {
            val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val ringtone = RingtoneManager.getRingtone(context, notificationSound)
            ringtone.play()
        } catch (e: Exception) {
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            // Missing keys fall back to 0, which gives text such as 0/0/0 when nothing was stored.
            val daySp = sp.getInt("day", 0)
            val monthSp = sp.getInt("month", 0)
            val yearSp = sp.getInt("year", 0)
            showNotification(
                context, Intent(
                    context, MainActivity::class.java
                ), "Tomorrow will be Ekadashi", "$daySp/$monthSp/$yearSp"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
