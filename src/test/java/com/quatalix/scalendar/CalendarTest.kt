/*
 * Drives the calendar screen under Robolectric against the data the app fetches at launch. It
 * checks the month grid, the title and the details text against AppDataStore, steps the arrows to
 * where the stored data ends, and races two taps. Month changes run as AsyncTasks that show
 * progressBar while they work, so each step waits for it to hide before reading the screen.
 */
package com.quatalix.scalendar

import android.graphics.Color
import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import utils.AppUtils
import java.util.Calendar

class CalendarTest : AppTestBase() {

    /**
     * Writes n in Gujarati digits by using each decimal digit as an index into AppUtils.digits, so
     * 2025 becomes digits()[2], [0], [2], [5]; n must not be negative.
     */
    private fun gujarati(n: Int) = n.toString().map { AppUtils.digits()[it - '0'] }.joinToString("")

    @Test
    fun calendarShowsTheMonthTodayAndStepsToTheEndOfTheData() {
        val activity = launch().get()
        val grid = activity.findViewById<ExpandableHeightGridView>(R.id.calendar_grid)
        waitUntil("the month grid") { grid.adapter != null }
        val today = Calendar.getInstance()
        val month = String.format("%04d-%02d", today[Calendar.YEAR], today[Calendar.MONTH] + 1)
        val days = AppUtils.dataStore!!.dayEvents()!!.filter { it.date!!.startsWith(month) }
        // Six rows of seven cells, whatever the month's length.
        assertEquals(42, grid.adapter.count)
        assertEquals(AppUtils.monthNames()[today[Calendar.MONTH]] + " " + gujarati(today[Calendar.YEAR]),
            MainActivity.getTitleView()!!.text.toString())
        // The Remote Config key is the month and year, such as _11_2025 for November 2025; an
        // empty value drops the samvat prefix.
        val samvat = FirebaseRemoteConfig.getInstance().getString("_" + (today[Calendar.MONTH] + 1) + "_" + today[Calendar.YEAR])
        assertEquals((if (samvat.isEmpty()) "" else "સંવત $samvat ") + days.first().monthName + "-" + days.last().monthName,
            activity.findViewById<TextView>(R.id.display_current_date).text.toString())
        val details = activity.findViewById<TextView>(R.id.txtUtsavDesc)
        // Indexing by day of month minus one needs every date of the month stored in order.
        assertEquals(Html.fromHtml(days[today[Calendar.DAY_OF_MONTH] - 1].description).toString(), details.text.toString())

        // A tapped day of the month shows its details; the 1st is at the cell of its weekday.
        val first = today.clone() as Calendar
        first[Calendar.DAY_OF_MONTH] = 1
        // Cells start on Sunday, so the 1st's DAY_OF_WEEK minus one is its cell: a 1st falling on
        // a Wednesday (4) is cell 3.
        grid.adapter.getView(first[Calendar.DAY_OF_WEEK] - 1, null, grid).performClick()
        assertEquals(Html.fromHtml(days[0].description).toString(), details.text.toString())

        // Next steps a month at a time until a month has no days stored; then its arrow greys out.
        val next = activity.findViewById<ImageView>(R.id.next_month)
        val progress = activity.findViewById<View>(R.id.progressBar)
        var title = MainActivity.getTitleView()!!.text.toString()
        var steps = 0
        while (next.isClickable) {
            next.performClick()
            waitUntil("the next month") { progress.visibility == View.GONE }
            val shown = MainActivity.getTitleView()!!.text.toString()
            // The click that greys the arrow need not change the title, so only the earlier steps
            // must change it.
            if (next.isClickable) assertNotEquals(title, shown)
            title = shown
            steps++
        }
        // From April on, the count is 27 minus the month index; before April it is 15 minus it.
        // November (10) takes 17 clicks and February (1) takes 14.
        assertEquals(if (today[Calendar.MONTH] >= 3) 27 - today[Calendar.MONTH] else 15 - today[Calendar.MONTH], steps)
        assertEquals(R.drawable.ic_arrow_point_to_right_disable, shadowOf(next.drawable).createdFromResId)
    }

    @Test
    fun twoQuickTapsEndOnTheLastMonthWithData() {
        val activity = launch().get()
        val grid = activity.findViewById<ExpandableHeightGridView>(R.id.calendar_grid)
        waitUntil("the month grid") { grid.adapter != null }
        val month = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }
        // Day 32 sorts after every real date as text, so the filter keeps all of next month:
        // 2025-12-31 is below 2025-12-32, and 2026-01-01 is not.
        val end = String.format("%04d-%02d-32", month[Calendar.YEAR], month[Calendar.MONTH] + 1)
        AppUtils.dataStore!!.setDayEvents(AppUtils.dataStore!!.dayEvents()!!.filter { it.date!! < end })
        // Both taps' month tasks run before either one's result reaches the screen.
        val tasks = ArrayList<Runnable>()
        // The tasks are collected instead of run, so both taps queue their tasks before any result
        // posts to the main looper.
        ShadowPausedAsyncTask.overrideExecutor { tasks.add(it) }
        val next = activity.findViewById<ImageView>(R.id.next_month)
        next.performClick()
        next.performClick()
        tasks.forEach { it.run() }
        // Idling delivers both results in tap order; the screen must end on next month with its
        // arrow disabled, not on a month past the data.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppUtils.monthNames()[month[Calendar.MONTH]] + " " + gujarati(month[Calendar.YEAR]),
            MainActivity.getTitleView()!!.text.toString())
        assertFalse(next.isClickable)
    }

    @Test
    fun monthEventsListTheMonthAndTheToolbarStepsToTheEndOfTheData() {
        val activity = launch().get()
        activity.navigateTo(R.id.nav_month_day)
        // The fragment's static listener is set once its list is ready.
        waitUntil("month events") { MonthEventFragment.listener != null }
        val list = activity.findViewById<ListView>(R.id.month_events)
        val today = Calendar.getInstance()
        val month = String.format("%04d-%02d", today[Calendar.YEAR], today[Calendar.MONTH] + 1)
        assertEquals(AppUtils.dataStore!!.eventDates()!!.count { it.date!!.startsWith(month) }, list.adapter.count)
        val next = activity.findViewById<TextView>(R.id.btn_next)
        val title = activity.findViewById<TextView>(R.id.month_title)
        val shown = title.text.toString()
        next.performClick()
        assertNotEquals(shown, title.text.toString())
        // Clicks until the button disables, then checks the flag, the grey text and the visible
        // previous button.
        while (next.isEnabled) next.performClick()
        assertFalse(MainActivity.getCanGoNext())
        assertEquals(Color.GRAY, next.currentTextColor)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_prev).visibility)
    }

    @Test
    fun previousGreysOutWhereDataEndsAndAMonthMissingADayIsNotShown() {
        val activity = launch().get()
        val prev = activity.findViewById<ImageView>(R.id.previous_month)
        val progress = activity.findViewById<View>(R.id.progressBar)
        // The launch-time month task must finish before stepping back.
        waitUntil("the month grid") { progress.visibility == View.GONE }
        while (prev.isClickable) {
            prev.performClick()
            waitUntil("the previous month") { progress.visibility == View.GONE }
        }
        assertEquals(R.drawable.ic_angle_pointing_to_left_disable, shadowOf(prev.drawable).createdFromResId)
        assertTrue(activity.findViewById<View>(R.id.next_month).isClickable)

        // A month missing one day's entry is not shown: here this month without its 1st.
        val today = Calendar.getInstance()
        val first = String.format("%04d-%02d-01", today[Calendar.YEAR], today[Calendar.MONTH] + 1)
        AppUtils.dataStore!!.setDayEvents(AppUtils.dataStore!!.dayEvents()!!.filter { it.date != first })
        // A fresh view runs its own month task on the trimmed store, so its grid gets no adapter
        // and its next arrow greys out.
        val view = CalendarCustomView(activity, null)
        waitUntil("the month task") { view.progressBar.visibility == View.GONE }
        assertNull(view.findViewById<ExpandableHeightGridView>(R.id.calendar_grid).adapter)
        val next = view.findViewById<ImageView>(R.id.next_month)
        assertEquals(R.drawable.ic_arrow_point_to_right_disable, shadowOf(next.drawable).createdFromResId)
    }
}
