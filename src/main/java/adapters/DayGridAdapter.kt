/*
 * Turns each date of the grid into a cell view. Each cell shows the day number through
 * AppUtils.digits(), in black inside the calendar's month and light grey outside it, with the
 * accent background for today. In-month days that the data store holds get a click handler, and
 * those with events also get a mark. The day lookup and today's text are read once, when the
 * adapter is built, so picking up new data or a new day needs a new adapter.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.quatalix.scalendar.R
import listeners.OnCellClickListener
import model.DayEvent
import utils.AppUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The 42 cells of a month: day numbers in Gujarati digits, today and the month's days marked. */
class DayGridAdapter(
    context: Context,
    dates: List<Date>,
    private val calendar: Calendar,
    manager: FragmentManager,
    private val listener: Listener,
    onCellClickListener: OnCellClickListener?
) : ArrayAdapter<Date>(context, R.layout.calendar_cell, dates) {

    interface Listener {
        fun showDayDetails(item: DayEvent)
    }

    /**
     * Map keys and today are both made with this one pattern, so a cell's date text can be
     * compared with each directly.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * Day records keyed by their date text: a later duplicate date replaces an earlier one, and a
     * null data store gives an empty map, so no cell is marked or clickable.
     */
    private val days = AppUtils.dataStore?.dayEvents().orEmpty().associateBy { it.date }
    private val today = format.format(Date())

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.calendar_cell, parent, false)
        val cell = Calendar.getInstance()
        // A null entry in the date list throws here.
        cell.time = getItem(position)!!
        val date = format.format(cell.time)
        // Month and year must both match, so the same month of another year counts as outside.
        val inMonth = cell[Calendar.MONTH] == calendar[Calendar.MONTH] && cell[Calendar.YEAR] == calendar[Calendar.YEAR]
        val number = view.findViewById<TextView>(R.id.cell_day)
        // Each decimal digit character picks its index from AppUtils.digits(): day 17 becomes
        // digits()[1] followed by digits()[7].
        number.text = cell[Calendar.DAY_OF_MONTH].toString().map { AppUtils.digits()[it - '0'] }.joinToString("")
        number.setTextColor(if (inMonth) Color.BLACK else Color.LTGRAY)
        view.setBackgroundColor(if (date == today) ContextCompat.getColor(context, R.color.colorAccent) else Color.WHITE)
        val day = days[date]
        // INVISIBLE rather than GONE keeps every cell's layout the same whether or not it is
        // marked.
        view.findViewById<View>(R.id.cell_mark).visibility =
            if (inMonth && !day?.events.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        // Recycled views keep their old listener, so passing null here stops a reused cell from
        // opening the previous date's day.
        view.setOnClickListener(if (inMonth && day != null) View.OnClickListener { listener.showDayDetails(day) } else null)
        return view
    }
}
