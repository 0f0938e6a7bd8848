/*
 * Opens each drawer screen after launch and checks its toolbar title and rows against
 * AppDataStore. It also calls MainActivity's static parse and store functions directly, on small
 * hand-built models or JSON, to check edge cases such as shared days, absent tithi and bad rows.
 */
package com.quatalix.scalendar

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import model.AppDataStore
import model.MainArrayModel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import utils.AppUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ScreensTest : AppTestBase() {

    /**
     * The fragment now in content_frame, the container that the drawer swaps.
     */
    private fun shown(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.content_frame)

    /** Opens a drawer item and returns its fragment once it shows. */
    private fun open(id: Int, type: Class<out Fragment>): Pair<MainActivity, Fragment> {
        val activity = launch().get()
        // The calendar's month task sets the title when it ends: let it end first.
        waitUntil("the month") { CalendarFragment.layout!!.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        activity.navigateTo(id)
        waitUntil(type.simpleName) { type.isInstance(shown(activity)) }
        return activity to shown(activity)!!
    }

    private fun title() = MainActivity.getTitleView()!!.text.toString()

    /**
     * These screens' root view is the ListView itself.
     */
    private fun rows(f: Fragment) = (f.requireView() as ListView).adapter

    /**
     * Non-null after launch; the tests that reset it build their own store.
     */
    private val store get() = AppUtils.dataStore!!

    @Test
    fun choghadiyaShowsTodaysDayAndNight() {
        val (activity, f) = open(R.id.nav_choghadiya, ChoghadiyaFragment::class.java)
        // Stored dates use yyyy-MM-dd, so today's entry is found by that text.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val day = store.dayEvents()!!.first { it.date == today }
        assertEquals(activity.getString(R.string.choghadiya), title())
        assertEquals(day.hadiyaComment, f.requireView().findViewById<TextView>(R.id.choghadiya_comment).text.toString())
        val list = f.requireView().findViewById<ListView>(R.id.choghadiya_rows).adapter
        // Two halves of eight rows: row 0 starts at hadiyaStart and row 8 at hadiyaEnd, each row
        // holding two spaces, its start time and a dash.
        assertEquals(16, list.count)
        assertTrue((list.getItem(0) as String).contains("  ${day.hadiyaStart} - "))
        assertTrue((list.getItem(8) as String).contains("  ${day.hadiyaEnd} - "))
    }

    @Test
    fun patotsavListsTheStoredDays() {
        val (activity, f) = open(R.id.nav_patotsav, PatotsavFragment::class.java)
        assertEquals(activity.getString(R.string.patotsav), title())
        // More than one row, so matching the first row is a real check of order.
        assertTrue(store.patotsavDays()!!.size > 1)
        assertEquals(store.patotsavDays()!!.size, rows(f).count)
        assertTrue((rows(f).getItem(0) as String).startsWith(store.patotsavDays()!![0].title!!))
    }

    @Test
    fun rashiListsTheTwelve() {
        val (activity, f) = open(R.id.nav_rashi, RashiFragment::class.java)
        assertEquals(activity.getString(R.string.rashi), title())
        assertEquals(12, rows(f).count)
        // The first entry of AppUtils.rashiString, shown as name, newline, start - end.
        assertEquals("મેષ\n14-04 - 14-05", rows(f).getItem(0))
    }

    @Test
    fun grahanListsTheStoredDays() {
        val (activity, f) = open(R.id.nav_grahan, GrahanFragment::class.java)
        assertEquals(activity.getString(R.string.grahan_title), title())
        assertTrue(store.grahanDays()!!.size > 1)
        assertEquals(store.grahanDays()!!.size, rows(f).count)
        assertTrue((rows(f).getItem(0) as String).startsWith(store.grahanDays()!![0].tithi!!))
    }

    @Test
    fun grahanAndPatotsavKeepTheirOwnEventWhenOthersFollowOnTheDay() {
        // A fresh store, so only this model's results are counted.
        AppUtils.dataStore = AppDataStore()
        val day = MainArrayModel.MainArrayDay().apply {
            date = "2027-03-29"
            // Each event's title doubles as its description; the third event follows the grahan
            // and patotsav events on the same day.
            events = listOf("સૂર્ય ગ્રહણ", "પાટોત્સવ", "અન્ય").map { d -> MainArrayModel.MainArrayEvent().apply { eventTitle = d; description = d } }
        }
        val model = MainArrayModel().apply { mainArray = listOf(day) }
        MainActivity.parseGrahan(model)
        MainActivity.storePatotsav(model)
        // Each list keeps its own event and none of the ones after it.
        assertEquals(listOf("સૂર્ય ગ્રહણ"), store.grahanDays()!!.map { it.grahan })
        assertEquals(listOf("પાટોત્સવ"), store.patotsavDays()!!.map { it.title })
    }

    /** fetchData stores an absent tithi as the text "null". */
    @Test
    fun aDayStoredWithoutTithiReadsAsZero() {
        // tithi is the text null, and the day carries one empty event.
        val day = MainArrayModel.MainArrayDay().apply { date = "2027-01-01"; tithi = "null"; events = listOf(MainArrayModel.MainArrayEvent()) }
        val model = MainArrayModel().apply { mainArray = listOf(day) }
        MainActivity.storeDayEvents(model)
        MainActivity.storeEventDays(model)
        // Both stores turn that text into tithi 0.
        assertEquals(0, store.dayEvents()!!.single().tithi)
        assertEquals(0, store.eventDates()!!.single().tithi)
    }

    @Test
    fun nirnayShowsTheBundledText() {
        val (activity, f) = open(R.id.nav_nirnay, NirnayFragment::class.java)
        assertEquals(activity.getString(R.string.nirnay), title())
        // The text comes with the app, not from the server.
        assertTrue(f.requireView().findViewById<TextView>(R.id.nirnay_text).text.startsWith("Nirnay 2026"))
    }

    @Test
    fun phoneCategoryShowsItsNumbersAndBackReturns() {
        val (activity, f) = open(R.id.nav_phone, PhoneFragment::class.java)
        // Two categories; clicking position 1 opens a screen for its numbers, which is told apart
        // by having arguments.
        assertEquals(2, rows(f).count)
        (f.requireView() as ListView).performItemClick(null, 1, 0)
        waitUntil("the numbers") { shown(activity)?.arguments != null }
        assertEquals("વડોદરા", title())
        // Rows read mandir, newline, pin, two spaces, number.
        assertEquals(listOf("શ્રી કાલ્પનિક હવેલી\n390001  0265-2000003", "શ્રી દૃષ્ટાંત મંદિર\n390007  0265-2000004"),
            rows(shown(activity)!!).let { a -> (0 until a.count).map { a.getItem(it) } })
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Back pops to the category list, which has no arguments, and restores the phone title and
        // the first category row.
        assertNull(shown(activity)!!.arguments)
        assertEquals(activity.getString(R.string.phone), title())
        assertEquals("અમદાવાદ", rows(shown(activity)!!).getItem(0))
    }

    @Test
    fun versionWithoutNirnayTitleAndOneBadPhoneRowStoreNothing() {
        AppUtils.dataStore = AppDataStore()
        val root = JSONArray()
        // Fourteen sections of {"data": []}, indexed as the parser expects: 10 for the version
        // row, 12 for phone numbers and 13 for phone categories.
        for (i in 0..13) root.put(JSONObject().put("data", JSONArray()))
        // The version row stands alone, with no nirnay title row, so version stays null.
        root.getJSONObject(10).getJSONArray("data").put(JSONObject().put("PC_Meta_Title", "version").put("PC_Description", "1.0"))
        root.getJSONObject(12).getJSONArray("data")
            .put(JSONObject().put("Phone_Cat", 1).put("Phone_Mandir", "m").put("Phone_Pin", "1").put("Phone_Number", "2").put("language", 1))
            .put(JSONObject().put("Phone_Cat", 1).put("Phone_Mandir", "m").put("Phone_Number", "3").put("language", 1))
        root.getJSONObject(13).getJSONArray("data").put(JSONObject().put("Phone_Cat_Id", 1).put("Phone_Cat_Title", "c"))
        MainActivity.parseAndStoreJson(root.toString(), false)
        assertNull(store.version())
        assertNull(store.phoneNumbers())
        // Categories are stored even though the numbers are not.
        assertNotNull(store.phoneCategories())
    }
}
