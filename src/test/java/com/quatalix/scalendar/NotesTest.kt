/*
 * Checks the notes screen end to end under Robolectric: adding, listing, editing and deleting
 * notes through the form, and the reminder paths. On those paths an alarm or a broadcast reaches a
 * receiver that plays the alarm ringtone, and a service posts notification 1 with a Dismiss
 * action, which stops the ringtone and cancels the notification. Both the ReminderRecv and
 * RemService pair and the Reminder_recv and Rem_service pair are covered, plus
 * NotificationReceiver.
 */
package com.quatalix.scalendar

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import androidx.core.app.NotificationCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.text.SimpleDateFormat
import java.util.Locale

class NotesTest : AppTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * The order matches the values passed to save: title, details, from, to, reminder; so save
     * needs at least five of them.
     */
    private val fields = listOf(R.id.note_title, R.id.note_details, R.id.note_from, R.id.note_to, R.id.note_reminder)

    /** The default alarm sound, which the receivers play, is a 5 s sound, and the ring volume is up. */
    @Before
    fun alarmSound() {
        // Robolectric's media player needs info registered for a source before it can play it;
        // here the sound is 5000 ms long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
            ShadowMediaPlayer.MediaInfo(5000, 0))
        app.getSystemService(AudioManager::class.java).setStreamVolume(AudioManager.STREAM_RING, 5, 0)
    }

    private fun top(a: MainActivity) = a.supportFragmentManager.findFragmentById(R.id.content_frame)

    private fun openNotes(): MainActivity {
        val a = launch().get()
        a.navigateTo(R.id.nav_notes)
        waitUntil("the notes list") { top(a) is NotesFragment }
        return a
    }

    /** Fills the open form (title, details, from, to, reminder) and saves it. */
    private fun save(a: MainActivity, vararg text: String, remind: Boolean = false) {
        waitUntil("the form") { top(a) is AddNoteFragment }
        val form = top(a)!!.requireView()
        fields.forEachIndexed { i, id -> form.findViewById<EditText>(id).setText(text[i]) }
        form.findViewById<CheckBox>(R.id.note_show_reminder).isChecked = remind
        form.findViewById<View>(R.id.note_save).performClick()
    }

    /**
     * Adapter items in row order, or an empty list while no adapter is set.
     */
    private fun titles(list: ListView) = (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it) }

    private fun send(pending: PendingIntent) {
        pending.send()
        // Idling runs the broadcast receivers that the intent reaches.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(n: Notification) = n.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString()

    @Test
    fun notesAreAddedListedEditedAndDeletedAndBackRestoresTheToolbar() {
        val a = openNotes()
        val list = a.findViewById<ListView>(R.id.notes_list)
        for (title in listOf("Puja", "Katha")) {
            MainActivity.getAddImage()!!.performClick()
            save(a, title, "at home", "2025-11-01", "2025-11-02", "")
        }
        // Notes are listed in the order they were added.
        waitUntil("both notes") { titles(list) == listOf("Puja", "Katha") }
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        // The form fills in after opening; the from date showing means the note has arrived.
        waitUntil("the note in the form") { top(a)?.view?.findViewById<EditText>(R.id.note_from)?.text?.toString() == "2025-11-01" }
        // Saving the opened note updates it: the list still has two rows, with the first renamed.
        save(a, "Puja vidhi", "at home", "2025-11-01", "2025-11-02", "")
        waitUntil("the edited note") { titles(list) == listOf("Puja vidhi", "Katha") }
        // Long-clicking row 1 deletes it, leaving only the edited note.
        list.onItemLongClickListener.onItemLongClick(list, null, 1, 0)
        waitUntil("one note left") { titles(list) == listOf("Puja vidhi") }
        MainActivity.getAddImage()!!.performClick()
        waitUntil("the form") { top(a) is AddNoteFragment }
        // The toolbar add button hides while the form shows; back brings it and the notes title
        // back.
        assertEquals(View.GONE, MainActivity.getAddImage()!!.visibility)
        a.onBackPressed()
        waitUntil("the list again") { top(a) is NotesFragment }
        assertEquals(View.VISIBLE, MainActivity.getAddImage()!!.visibility)
        assertEquals(a.getString(R.string.notes), MainActivity.getTitleView()!!.text)
    }

    @Test
    fun theReminderAlarmRingsPostsTheNoteAndDismissStopsIt() {
        val a = openNotes()
        MainActivity.getAddImage()!!.performClick()
        save(a, "Puja", "", "2025-11-01", "2025-11-01", "2025-10-31 18:30", remind = true)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The alarm time is the reminder text read as local time, not the from date.
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("2025-10-31 18:30")!!.time, alarm.triggerAtTime)
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(ReminderRecv::class.java.name, fired.component!!.className)
        send(alarm.operation!!)
        // Delivering the alarm's intent to ReminderRecv starts the ringtone held in its static
        // field.
        assertTrue(ReminderRecv.ringtone!!.isPlaying)
        // The receiver enqueued the work to RemService; run it as JobIntentService would.
        Robolectric.buildService(RemService::class.java).create().get().loadReminder(fired)
        val n = notifications.getNotification(1)
        // The text uses the from date, not the reminder time.
        assertEquals("Puja event on 2025-11-01", text(n))
        assertEquals("Dismiss", n.actions[0].title)
        // The Dismiss action both stops the ringtone and removes notification 1.
        send(n.actions[0].actionIntent)
        assertFalse(ReminderRecv.ringtone!!.isPlaying)
        assertNull(notifications.getNotification(1))
    }

    @Test
    fun theJavaPairRingsPostsTheNoteAndDismissStopsIt() {
        // This receiver takes the title and date from the default shared preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("title", "Katha").putString("date", "2025-11-02").commit()
        app.sendBroadcast(Intent(app, Reminder_recv::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Reminder_recv.ringtone.isPlaying)
        // Reminder_recv starts Rem_service; the test builds the service with that intent and runs
        // onHandleIntent itself.
        val started = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(Rem_service::class.java, started).create().get()
        service.onHandleIntent(started)
        val n = notifications.getNotification(1)
        assertEquals("Katha event on 2025-11-02", text(n))
        // This service posts on the abc channel.
        assertEquals("abc", n.channelId)
        // The Dismiss action's intent goes back to the same service.
        service.onHandleIntent(shadowOf(n.actions[0].actionIntent).savedIntent)
        assertFalse(Reminder_recv.ringtone.isPlaying)
        assertNull(notifications.getNotification(1))
    }

    @Test
    fun dismissWithoutAnIdLeavesNotificationsAlone() {
        app.getSystemService(NotificationManager::class.java).notify(1, NotificationCompat.Builder(app, "abc").build())
        app.sendBroadcast(Intent(app, NotificationReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        // An intent with no notification id cancels nothing, so the one posted notification stays.
        assertEquals(1, notifications.size())
    }
}
