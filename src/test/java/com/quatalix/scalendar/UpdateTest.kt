package com.quatalix.scalendar

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import utils.AppUtils
import java.io.File

class UpdateTest : AppTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This is the exact text the stub serves, for comparison with the copy the app writes.
     */
    private val serverFile = File("stubs/server/data.json").readText()
    private val diskFile = File(dataDir, "data.json")

    private fun waitForServerFile() = waitUntil("the server's data file") {
        // The bundled data has 2 phone categories and the served file has 3. Both checks together
        // show the new file is parsed and on disk.
        AppUtils.dataStore!!.phoneCategories()!!.size == 3 && diskFile.readText() == serverFile
    }

    /** Runs the main looper for [ms] while other threads (server, Volley) do their part. */
    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        // Robolectric runs main-looper work only when idled. Under a plain sleep, callbacks posted
        // by background threads would stay queued.
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    @Test
    fun updateNowDownloadsWritesAndParsesTheServerFile() {
        val activity = launch().get()
        assertEquals(2, AppUtils.dataStore!!.phoneCategories()!!.size)
        activity.navigateTo(R.id.nav_update)
        waitForServerFile()
        assertTrue(AppUtils.dataStore!!.version()!!.contains("updated"))
    }

    /** Update now, then give the server and the app 3 s: the bundled data must stay, in the store and on disk. */
    @Test
    fun getDataAnswerOtherThanSuccessOrAFailedDownloadChangesNothing() {
        server.message = "Failed"
        val activity = launch().get()
        val bundled = diskFile.readText()
        for (missingFile in listOf(false, true)) {
            // In the second pass the stub answers files/missing.json with 404, because it serves
            // only data.json.
            if (missingFile) { server.message = "Success"; server.dataFile = "missing.json" }
            activity.navigateTo(R.id.nav_update)
            // Nothing signals that no change happened, so the test waits a fixed 3 s.
            idle(3000)
            assertEquals(2, AppUtils.dataStore!!.phoneCategories()!!.size)
            assertEquals(bundled, diskFile.readText())
        }
    }

    @Test
    fun serviceStarterAlarmsBroadcastTheUpdate() {
        launch()
        val started = shadowOf(app).nextStartedService
        assertEquals(ServiceStarter::class.java.name, started.component!!.className)
        // Robolectric records a started service without running it, so the test creates it and
        // calls onStartCommand itself.
        Robolectric.buildService(ServiceStarter::class.java, started).create().startCommand(0, 1)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertFalse(alarms.isEmpty())
        for (a in alarms) {
            assertTrue(a.interval > 0)
            assertEquals(ScheduledPostService::class.java.name, shadowOf(a.operation).savedIntent.component!!.className)
        }
        // Firing the first alarm by hand starts ScheduledPostService; the wait then sees its
        // download.
        alarms[0].operation!!.send()
        waitForServerFile()
    }

    @Test
    fun newerServerVersionShowsTheUpdateDialogThatCannotBeCancelled() {
        // By default the stub answers with the version in its own data file, so a higher one is
        // set here.
        server.latestVersion = "2.0"
        launch()
        waitUntil("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals("You are using old version, Do you want update your App?",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun equalServerVersionShowsNoDialog() {
        launch()
        // A log under this tag shows the version answer was handled. Only after that does a
        // missing dialog prove anything.
        waitUntil("the version answer") { ShadowLog.getLogsForTag("Force To Update").isNotEmpty() }
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun startGoesOnWithoutTheServer() {
        server.stop()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(2000)
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun ekadashiBroadcastPostsTheNotificationWithThePreferencesDate() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putInt("day", 11).putInt("month", 7).putInt("year", 2025).commit()
        app.sendBroadcast(Intent(app, BroadcastManager::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val n = shadowOf(manager).allNotifications.single()
        assertEquals("Tomorrow will be Ekadashi", shadowOf(n).contentTitle)
        // The date is day/month/year without zero padding.
        assertEquals("11/7/2025", shadowOf(n).contentText)
        assertNotNull(manager.getNotificationChannel(n.channelId)) // Android 8+ drops a notification without one
        assertTrue(shadowOf(n.contentIntent).isImmutable) // targeting S+ needs a mutability flag
    }
}
