package com.quatalix.scalendar

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.quatalix.scalendar.room.viewmodel.DataViewModel
import com.quatalix.scalendar.room.viewmodel.EventViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import utils.AppUtils

class StartTest : AppTestBase() {

    /**
     * Counts rows through Room's own helper. moveToFirst must come before the count can be read.
     */
    private fun count(table: String): Int =
        BaseApplication.db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use {
            it.moveToFirst(); it.getInt(0)
        }

    @Test
    fun firstLaunchLoadsRoomAndTheDataStoreAndOpensTheCalendar() {
        val activity = launch().get()
        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(manager.getNotificationChannel("abc"))
        assertTrue(count("data") > 700)
        assertTrue(count("events") > 0)
        // The data store holds one day entry for each row of the data table.
        assertEquals(count("data"), AppUtils.dataStore!!.dayEvents()!!.size)
        assertNotNull(AppUtils.dataStore!!.phoneCategories())
        assertTrue(File(dataDir, "data.json").exists())
        val frame = activity.findViewById<View>(R.id.content_frame).parent as ViewGroup
        assertEquals(View.GONE, frame.getChildAt(1).visibility)
        // requests counts only get_calendar.php calls, so this shows a single calendar fetch.
        assertEquals(1, server.requests())
    }

    @Test
    fun laterLaunchReadsRoomOnlyUntilTheStoredDateLeavesTheYear() {
        launch().pause().stop().destroy()
        launch().pause().stop().destroy()
        // The second start found its data in Room and sent no request.
        assertEquals(1, server.requests())
        // A stored date from 2000 lies outside the current year, so the next start must fetch
        // again. That fetch runs off the main thread, hence the wait.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppUtils.prefsName, Context.MODE_PRIVATE)
            .edit().putString(AppUtils.lastUpdateKey, "2000-06-01").commit()
        launch()
        waitUntil("a new request") { server.requests() == 2 }
    }

    /** Days written again, as a refresh does, then events: the calendar reloads once for each write. */
    @Test
    fun eachDataWriteReloadsTheCalendarOnce() {
        val activity = launch().get()
        // Waits a second of wall time so that writes left over from the first load land uncounted.
        val settled = System.currentTimeMillis() + 1000
        waitUntil("the first load's last writes") { System.currentTimeMillis() > settled }
        var reloads = 0
        // Each CalendarFragment created counts as one reload. false leaves child fragment managers
        // out.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f is CalendarFragment) reloads++
            }
        }, false)
        val days = ViewModelProvider(activity)[DataViewModel::class.java]
        val events = ViewModelProvider(activity)[EventViewModel::class.java]
        days.addData(days.data.value!!)
        waitUntil("the reload for the days") { reloads == 1 }
        events.addEvent(events.events.value!!)
        // The wait accepts more than two reloads, so an extra one ends the wait and the next line
        // reports it.
        waitUntil("the reload for the events") { reloads >= 2 }
        assertEquals(2, reloads)
    }

    @Test
    fun drawerLinksStartTheirIntentsAndRateFallsBackToTheWeb() {
        val activity = launch().get()
        val started = shadowOf(activity)
        activity.navigateTo(R.id.nav_about)
        assertEquals("https://www.temple-calendar.example/about-us/whoweare", started.nextStartedActivity.dataString)
        activity.navigateTo(R.id.nav_contact)
        val mail = started.nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("info@temple-calendar.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        activity.navigateTo(R.id.nav_shareapp)
        assertEquals(Intent.ACTION_CHOOSER, started.nextStartedActivity.action)
        activity.navigateTo(R.id.nav_rateapp)
        assertEquals("market://details?id=com.quatalix.scalendar", started.nextStartedActivity.dataString)

        // With no store app to take the market link, the web listing opens.
        val web = "http://play.google.com/store/apps/details?id=com.quatalix.scalendar"
        val browser = ResolveInfo()
        browser.activityInfo = ActivityInfo()
        browser.activityInfo.packageName = "browser"
        browser.activityInfo.name = "Browser"
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser)
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent. The market link therefore fails, and only the web URL
        // registered above can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        activity.navigateTo(R.id.nav_rateapp)
        assertEquals(web, started.nextStartedActivity.dataString)
    }
}
