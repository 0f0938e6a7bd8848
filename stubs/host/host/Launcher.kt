// Stands in for the Android host when the app is started by hand (README: the start command):
// Robolectric plays the device. It starts the stand-in server, then the app as Android does (the
// manifest's application, then its launcher activity), waits for the Calendar screen to show the
// data, prints what the screen shows and writes a picture of the window to target/start.png.
package host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quatalix.scalendar.CalendarCustomView
import com.quatalix.scalendar.MainActivity
import com.quatalix.scalendar.R
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

    @Test
    fun start() {
        val dataDir = File("/data/data/com.quatalix.scalendar")
        dataDir.mkdirs()
        File(dataDir, "data.json").delete()
        val server = StubServer(80)
        server.start()
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val end = System.currentTimeMillis() + 60_000
            while (CalendarCustomView.monthTitle == null || activity.findViewById<View>(R.id.calendar_grid) == null) {
                check(System.currentTimeMillis() < end) { "the Calendar screen did not show its data" }
                // On a device the main looper runs by itself. Here posted work runs only inside
                // these idleFor calls, so the loop must keep advancing it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                Thread.sleep(20)
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            println("Title: " + MainActivity.getTitleView()?.text)
            println("Drawer header: " + MainActivity.getMonthView()?.text + " | " + MainActivity.getGujMonthView()?.text)
            println("Screen:")
            texts(activity.findViewById(R.id.content_frame)).forEach { println("  $it") }
            val root = activity.window.decorView
            // A device lays the window out to its screen. Here nothing does, so the size is fixed
            // at 480 by 800 by hand.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 480, 800)
            val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Window picture: target/start.png")
        } finally {
            server.stop()
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Launcher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
