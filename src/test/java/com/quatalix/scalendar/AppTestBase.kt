package com.quatalix.scalendar

import android.os.Looper
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StubServer
import java.io.File
import java.time.Duration

/**
 * Plays the host for the tests: the stand-in server on port 80 (the code's host names reach it
 * through stubs/hosts), the app's data folder that Android would make, and a main looper that
 * runs until what the app waits for has happened.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    lateinit var server: StubServer
    val dataDir = File("/data/data/com.quatalix.scalendar")

    @Before
    fun startHost() {
        dataDir.mkdirs()
        File(dataDir, "data.json").delete()
        server = StubServer(80)
        server.start()
    }

    @After
    fun stopHost() {
        server.stop()
        File(dataDir, "data.json").delete()
    }

    /** Runs the main looper, waiting for other threads, until [done] holds (or fails after 30 s). */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Starts MainActivity as the launcher does and waits until the Calendar screen shows. */
    fun launch(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil("the calendar screen") {
            controller.get().supportFragmentManager.findFragmentById(R.id.content_frame) is CalendarFragment
        }
        return controller
    }
}
