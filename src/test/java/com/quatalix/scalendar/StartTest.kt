package com.quatalix.scalendar

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import org.robolectric.RuntimeEnvironment
import utils.AppUtils

class StartTest : AppTestBase() {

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
        assertEquals(count("data"), AppUtils.dataStore!!.events()!!.size)
        assertNotNull(AppUtils.dataStore!!.phoneCategories())
        assertTrue(File(dataDir, "data.json").exists())
        val frame = activity.findViewById<View>(R.id.content_frame).parent as ViewGroup
        assertEquals(View.GONE, frame.getChildAt(1).visibility)
        assertEquals(1, server.requests())
    }
}
