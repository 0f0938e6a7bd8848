/*
 * Registers the high-importance notification channel "abc" when the application starts, so
 * notifications that BroadcastManager posts on that id can be shown.
 */
package com.quatalix.scalendar

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

class NirnayHiltApp : BaseApplication() {

    private fun createChannel() {
        // Channels exist only from Android 8.0 (API 26); older versions post notifications without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel("abc", "Notes Reminder Channel", NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = "Channel for Notes Reminder"
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    override fun onCreate() {
        super.onCreate()
        createChannel()
    }

}
