/*
 * Robolectric tests of the reminder settings screens, driven as a user drives them. click finds a
 * row's adapter position by preference key, and open runs the main looper until the screen has
 * settled. The tests read enabling rules from each preference's isEnabled, and they read the
 * alarms that pressing back sets or cancels from the activity's shadow AlarmManager, keyed by each
 * PendingIntent's request code. Expected trigger times come from nom rows read back through
 * SqlHelperClass.
 */
package com.quatalix.scalendar

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.os.Looper
import android.preference.Preference
import android.preference.PreferenceActivity
import android.widget.TextView
import com.quatalix.alarm.MyReceiver
import com.quatalix.database.SqlHelperClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun <T : PreferenceActivity> open(type: Class<T>): T =
        Robolectric.buildActivity(type).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /** Taps the row of [key] in the screen's list, as a user would. */
    private fun click(a: PreferenceActivity, key: String) {
        val list = a.listView
        // Clicks the first adapter position whose Preference has the key. A key with no row makes
        // first throw NoSuchElementException, so the test fails at once.
        list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as Preference).key == key }, 0)
    }

    /** Alarm times in whole seconds: the setters zero the seconds but keep the current milliseconds. */
    private fun secs(day: LocalDate, h: Int, m: Int) = day.atTime(h, m).atZone(ZoneId.systemDefault()).toEpochSecond()

    private fun alarms(a: PreferenceActivity) = shadowOf(a.getSystemService(AlarmManager::class.java)).scheduledAlarms

    @Test
    fun alarmCheckboxEnablesConfigureAndTheRowsOpenTheirScreens() {
        val a = open(UserMainSettingActivity::class.java)
        click(a, "navigateDetails")
        // With the alarm box unchecked the Configure row is disabled, so its click starts nothing.
        assertNull(shadowOf(a).nextStartedActivity)
        click(a, "setAlarm")
        assertTrue(a.findPreference("navigateDetails").isEnabled)
        click(a, "navigateDetails")
        // nextStartedActivity removes the intent it returns, so each check sees only the latest
        // click.
        assertEquals(UserSettingActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        click(a, "contactUs")
        assertEquals(ContactUs::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        val contact = Robolectric.buildActivity(ContactUs::class.java).setup().get()
        assertEquals("info@temple-calendar.example", contact.findViewById<TextView>(R.id.contactEmail).text.toString())
    }

    @Test
    fun backSetsAlarmsForUpcomingDatesOnlyAndAFiredAlarmShowsItsMessage() {
        val today = LocalDate.now()
        val upcoming = SqlHelperClass(app).use { helper ->
            helper.openDatabase()
            // Seeds one past date and one future date. Yesterday's row must get no alarm, and the
            // row a year ahead must get both timings.
            for (d in listOf(today.minusDays(1), today.plusYears(1))) helper.writableDatabase.insert("nom", null,
                ContentValues().apply { put("day", d.dayOfMonth); put("month", d.monthValue); put("year", d.year) })
            // Reads every nom row back in cursor order, bundled rows included; columns 1, 2 and 3
            // hold day, month and year. A date's index in this list gives the last two digits of
            // its expected request codes.
            helper.nomDates.use { c ->
                generateSequence { if (c.moveToNext()) LocalDate.of(c.getInt(3), c.getInt(2), c.getInt(1)) else null }
                    .filter { !it.isBefore(today) }.toList()
            }
        }
        val a = open(UserSettingActivity::class.java)
        // Each row stays disabled until the box above it is checked: same-day follows nom, and
        // time follows same-day.
        assertFalse(a.findPreference("prefSameDay").isEnabled)
        click(a, "prefNom")
        assertTrue(a.findPreference("prefSameDay").isEnabled)
        assertFalse(a.findPreference("prefSameTime").isEnabled)
        click(a, "prefSameDay")
        click(a, "prefDaydays")
        click(a, "prefSameTime")
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(7, 5); onClick(this, DialogInterface.BUTTON_POSITIVE) }
        assertEquals("7:5", a.findPreference("prefSameTime").summary)
        a.onBackPressed()
        assertEquals("7:5", AppPreferences(app).sameTime)
        // A time already past (today's date early in the day, or tomorrow's day before) is not set.
        val expected = (upcoming.indices.associate { 100 + it to secs(upcoming[it], 7, 5) } +
            upcoming.indices.associate { 300 + it to secs(upcoming[it].minusDays(1), 20, 0) })
            .filterValues { it > System.currentTimeMillis() / 1000 }
        // The whole map is compared, so an extra alarm fails as surely as a missing one. Dividing
        // by 1000 drops the milliseconds that secs leaves out.
        assertEquals(expected, alarms(a).associate { shadowOf(it.operation).requestCode to it.triggerAtTime / 1000 })

        // Delivers alarm 100's saved intent straight to the receiver. The notification is then
        // posted under the same id, 100.
        MyReceiver().onReceive(app, shadowOf(alarms(a).first { shadowOf(it.operation).requestCode == 100 }.operation).savedIntent)
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(100)
        assertEquals("Today is Harijayanti.", shown.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun backCancelsTheAlarmsOfEachReminderSwitchedOffAlsoAfterADatePassed() {
        var a = open(UserSettingActivity::class.java)
        // Android drops an alarm whose intent is cancelled. Codes 1xx and 3xx are nom, 2xx and 4xx agiyaras.
        val kinds = { alarms(a).filter { !shadowOf(it.operation).isCanceled }.map { shadowOf(it.operation).requestCode / 100 }.toSet() }
        for (key in listOf("prefNom", "prefAgiyaras", "prefSameDay", "prefDaydays")) click(a, key)
        a.onBackPressed()
        assertEquals(setOf(1, 2, 3, 4), kinds())
        a = open(UserSettingActivity::class.java)
        // Unchecking the day-before box must cancel every 3xx and 4xx alarm on back.
        click(a, "prefDaydays")
        a.onBackPressed()
        assertEquals(setOf(1, 2), kinds())
        // A date that passes leaves one upcoming date fewer: its old alarm must be cancelled too.
        SqlHelperClass(app).use { it.writableDatabase.delete("nom", "_id = (SELECT MAX(_id) FROM nom)", null) }
        a = open(UserSettingActivity::class.java)
        // Unchecking same-day removes 1xx and 2xx alike, so this box governs both kinds. It also
        // covers the code of the deleted date.
        click(a, "prefSameDay")
        a.onBackPressed()
        assertEquals(emptySet<Int>(), kinds())
    }

    @Test
    fun dayBeforeAlarmOfTheFirstFallsOnTheLastDayOfThePreviousMonth() {
        val a = open(UserSettingActivity::class.java)
        // The date is day-month-year. 2028 is a leap year, so the evening before 1 March is 29
        // February.
        a.setOneDayAgoTimeAlarm("01-03-2028", "20:0", 400, "Tomorrow is Aekadashi.")
        assertEquals(secs(LocalDate.of(2028, 2, 29), 20, 0), alarms(a).single().triggerAtTime / 1000)
    }
}
