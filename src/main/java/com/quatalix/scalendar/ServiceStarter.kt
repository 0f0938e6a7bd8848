/*
 * Schedules the broadcasts that trigger ScheduledPostService once this service is started. onStart
 * sets an inexact repeating alarm from now at the interval field, then scheduleWeekly adds a
 * second, exact repeating alarm set for Monday at 01:00 each week.
 */
package com.quatalix.scalendar

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import utils.DebugLog
import java.util.Calendar

class ServiceStarter : Service() {
    /**
     * Repeat period, in milliseconds, for the alarm set in onStart.
     */
    private var interval = 10080000L

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun scheduleWeekly() {
        val calendar = Calendar.getInstance()
        // Only the weekday and time are changed, so the target is Monday 01:00 within the current
        // calendar week; if that moment has passed, AlarmManager fires right away and then every
        // seven days.
        calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        calendar[Calendar.HOUR_OF_DAY] = 1
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        val myIntent = Intent(this, ScheduledPostService::class.java)

        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code 1 keeps this alarm apart from onStart's, which uses 0.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            1,
            myIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            7 * AlarmManager.INTERVAL_DAY,
            pendingIntent
        )
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        DebugLog.debug("MyService", "onDestroy")
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    override fun onStart(intent: Intent, startId: Int) {
        val myIntent = Intent(this, ScheduledPostService::class.java)

        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            myIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // Because the request code is 0 and FLAG_UPDATE_CURRENT is used, starting the service
        // again replaces this alarm rather than adding another.
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis(),
            interval,
            pendingIntent
        )

        scheduleWeekly()

        DebugLog.debug("MyService", "onStart")
    }
}
