package adapters

import android.content.Context
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentManager
import listeners.OnCellClickListener
import model.DayEvent
import java.util.Calendar
import java.util.Date

/** PLACEHOLDER */
class DayGridAdapter(
    context: Context, dates: List<Date>, calendar: Calendar, manager: FragmentManager,
    listener: Listener, onCellClickListener: OnCellClickListener?
) : ArrayAdapter<Date>(context, 0, dates) {
    interface Listener {
        fun showDayDetails(item: DayEvent)
    }
}
