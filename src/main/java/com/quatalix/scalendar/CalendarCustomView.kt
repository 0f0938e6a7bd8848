/*
 * Shows one month of day events as a six-week grid with previous and next buttons. Each month
 * change shifts the shared calendar and starts a CalendarDataTask. The task snapshots the month
 * and filters and sorts the stored events off the main thread. In onPostExecute it either redraws
 * the grid and headers through updateCalendarGrid or disables the arrow that was pressed when the
 * month lacks a full set of entries. DayGridAdapter calls back into showDayDetails to show a day's
 * description, and manager must be set before the first task finishes, since updateCalendarGrid
 * passes it on.
 */
package com.quatalix.scalendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.os.AsyncTask
import android.text.Html
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import adapters.DayGridAdapter
import listeners.OnCellClickListener
import model.DayEvent
import utils.AppUtils
import utils.DebugLog

class CalendarCustomView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    DayGridAdapter.Listener {

    var onCellClickListener: OnCellClickListener? = null
    private var previousMonthButton: ImageView? = null
    private var nextMonthButton: ImageView? = null
    private var currentDateView: TextView? = null
    lateinit var progressBar: ProgressBar
    private var calendarGrid: ExpandableHeightGridView? = null
    private var adapter: DayGridAdapter? = null
    private var dayValueInCells: MutableList<Date>? = null
    /**
     * Direction of the last month change; each task copies it when created to decide which arrow
     * to disable.
     */
    var isBackward = false
    lateinit var manager: FragmentManager
    private var infoLayout: LinearLayout? = null

    /**
     * Stays true until the first month that loads in full, which then also shows today's details
     * and the info panel.
     */
    private var firstLoad = true
    private var descriptionView: TextView? = null
    private var detailLayout: LinearLayout? = null
    private var context: Context? = null
    /**
     * Month currently targeted; the arrow buttons move it, and each task reads its own clone of
     * it.
     */
    private val calendar = Calendar.getInstance(Locale.ENGLISH)
    override fun showDayDetails(item: DayEvent) {
        descriptionView?.typeface = MainActivity.getRegularTypeface()
        descriptionView?.text = Html.fromHtml(item.description)
        // Only a non-null empty description hides the panel; a null one leaves it visible.
        detailLayout?.visibility =
            if (item.description?.isEmpty() == true) View.GONE else View.VISIBLE
    }

    private fun bindViews() {
        val li = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with this view as root attaches the layout to it, so the later findViewById
        // calls resolve inside it.
        val view = li.inflate(R.layout.calender_layout, this)

        //layout is inflated, we instantiate our widgets
        previousMonthButton = view.findViewById(R.id.previous_month)
        nextMonthButton = view.findViewById(R.id.next_month)
        currentDateView = view.findViewById(R.id.display_current_date)
        calendarGrid = view.findViewById(R.id.calendar_grid)
        progressBar = view.findViewById(R.id.progressBar)
        progressBar.indeterminateDrawable.setColorFilter(ContextCompat.getColor(context!!, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY)
        calendarGrid!!.setExpanded(true)
        currentDateView!!.typeface = MainActivity.getRegularTypeface()
        infoLayout = findViewById(R.id.info)
        descriptionView = findViewById(R.id.txtUtsavDesc)
        detailLayout = findViewById(R.id.detail_layout)
    }

    private fun setupGridListener() {
        // Clicks on grid cells do nothing here
        calendarGrid?.setOnItemClickListener { _, _, _, _ ->
        }
    }

    private fun setupNextButton() {
        // The month is moved before the task is created, because the task clones the calendar and
        // direction in its constructor.
        nextMonthButton!!.setOnClickListener {
            calendar.add(Calendar.MONTH, 1)
            isBackward = false
            CalendarDataTask().execute()
        }
    }

    private fun setupPreviousButton() {
        previousMonthButton!!.setOnClickListener {
            calendar.add(Calendar.MONTH, -1)
            isBackward = true
            CalendarDataTask().execute()
        }
    }

    private fun updateCalendarGrid(calendar: Calendar) {
        dayValueInCells = ArrayList()
        val mCal = calendar.clone() as Calendar
        // Works on a clone set to the first day, leaving the passed calendar untouched for the
        // title and the adapter.
        mCal[Calendar.DAY_OF_MONTH] = 1

        // determine the cell for current month's beginning
        val yearDigits =
            mCal[Calendar.YEAR].toString().split("").toTypedArray()
        // Steps back to the Sunday that starts the first row: DAY_OF_WEEK counts Sunday as 1, so a
        // month beginning on Wednesday (4) moves back 3 days.
        mCal.add(
            Calendar.DAY_OF_MONTH,
            -(mCal[Calendar.DAY_OF_WEEK] - 1)
        )

        // fill cells
        while (dayValueInCells!!.size < 42) {
            // Fills exactly 42 cells, six weeks, so days of the next month pad the end of the
            // grid.
            dayValueInCells!!.add(mCal.time)
            mCal.add(Calendar.DAY_OF_MONTH, 1)
        }
        // Each year digit is mapped through AppUtils.digits(); splitting "2024" on an empty string
        // gives ["", "2", "0", "2", "4", ""], so indexes 1 to 4 hold the four digits.
        monthTitle =
            AppUtils.monthNames()[calendar[Calendar.MONTH]] + " " + AppUtils.digits()[yearDigits[1].toInt()] + AppUtils.digits()[yearDigits[2].toInt()] + AppUtils.digits()[yearDigits[3].toInt()] + AppUtils.digits()[yearDigits[4].toInt()]

        // update grid
        MainActivity.getTitleView()?.typeface = MainActivity.getRegularTypeface()
        MainActivity.getTitleView()?.text = monthTitle
        MainActivity.getMonthView()?.text = monthTitle
        adapter = DayGridAdapter(
            context!!, dayValueInCells!!,
            calendar, manager, this, onCellClickListener
        )
        calendarGrid?.adapter = adapter
    }

    @SuppressLint("StaticFieldLeak")
    inner class CalendarDataTask : AsyncTask<Void, Void, Void>() {
        // Each task keeps its own month, direction and results, so a task that a later tap starts
        // cannot change them before this one's onPostExecute.
        private val calendar = this@CalendarCustomView.calendar.clone() as Calendar
        private val isBackward = this@CalendarCustomView.isBackward
        /**
         * Events that fall in this task's month, filled in doInBackground and read in
         * onPostExecute.
         */
        private var calendarData: java.util.ArrayList<DayEvent>? = null
        private var daysInMonth = 0

        override fun onPreExecute() {
            super.onPreExecute()
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg voids: Void): Void? {
            val mEvents = AppUtils.dataStore!!.dayEvents()
            calendarData = ArrayList()
            for (i in mEvents!!.indices) {
                val mCalendar = Calendar.getInstance()
                val dateFormat =
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                try {
                    // A null date is parsed as an empty string, which throws ParseException, so
                    // such events are logged and skipped like malformed ones.
                    val mDate = dateFormat.parse(mEvents[i].date ?: "")
                    mCalendar.time = mDate
                    if (mCalendar[Calendar.MONTH] == calendar[Calendar.MONTH] && mCalendar[Calendar.YEAR] == calendar[Calendar.YEAR]) {
                        calendarData!!.add(mEvents[i])
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            val mCalendar =
                GregorianCalendar(
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
                )
            // Actual length of the targeted month, for example 29 for February 2024, compared
            // later with the number of events found.
            daysInMonth = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            calendarData!!.sortWith(DateComparator)
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            DebugLog.log("TAG", "mCalenderData : " + calendarData!!.size + " daysInMonth : " + daysInMonth)
            // The month is shown only when it has as many events as days, one per day; otherwise
            // the pressed arrow is disabled and the grid keeps the previous month.
            if (calendarData!!.size == daysInMonth) {
                val key =
                    "_" + (calendar[Calendar.MONTH] + 1) + "_" + calendar[Calendar.YEAR]
                // The remote config key uses a one-based month, so March 2024 reads "_3_2024"; an
                // empty value leaves the Samvat prefix off.
                val samvat = FirebaseRemoteConfig.getInstance().getString(key)
                val samvatPrefix: String = if (TextUtils.isEmpty(samvat)) "" else "સંવત $samvat "
                var monthDuration = ""
                if (calendarData!!.size > 0) {
                    if (calendarData!![0].monthName != null) {
                        // Range runs from the month name of the first day to that of the last day of the sorted month.
                        monthDuration = "$samvatPrefix${
                            Html.fromHtml(
                                calendarData!![0].monthName
                            )
                        }-${Html.fromHtml(calendarData!![calendarData!!.size - 1].monthName)}"
                        MainActivity.getGujMonthView()?.text = monthDuration
                    }
                }
                updateCalendarGrid(calendar)
                currentDateView!!.text = monthDuration
                previousMonthButton!!.isClickable = true
                nextMonthButton!!.isClickable = true
                previousMonthButton!!.setImageResource(R.drawable.ic_angle_pointing_to_left)
                nextMonthButton!!.setImageResource(R.drawable.ic_arrow_point_to_right)
                if (firstLoad) {
                    val dayOfMonth =
                        DateFormat.format("d", calendar).toString().toInt()
                    // Indexing by day of month relies on the sorted list holding one event per
                    // day, so day 15 maps to index 14.
                    showDayDetails(calendarData!![dayOfMonth - 1])

                    infoLayout?.visibility = VISIBLE
                    firstLoad = false
                }
            } else {
                // Only the arrow pressed for this task is disabled, and the opposite one is
                // re-enabled so the user can go back.
                if (isBackward) {
                    previousMonthButton!!.isClickable = false
                    previousMonthButton!!.setImageResource(R.drawable.ic_angle_pointing_to_left_disable)
                    nextMonthButton!!.isClickable = true
                } else {
                    nextMonthButton!!.isClickable = false
                    previousMonthButton!!.isClickable = true
                    nextMonthButton!!.setImageResource(R.drawable.ic_arrow_point_to_right_disable)
                }
            }
            progressBar.visibility = GONE
        }
    }

    private object DateComparator : Comparator<DayEvent> {
        override fun compare(lhs: DayEvent, rhs: DayEvent): Int {
            // Dates are compared as strings, which sorts chronologically for the zero-padded
            // yyyy-MM-dd form the task parses; a missing right-hand date compares as empty.
            return lhs.date?.compareTo(rhs.date ?: "")!!
        }
    }

    companion object {
        /**
         * Last month title built by updateCalendarGrid, readable from outside but set only here.
         */
        var monthTitle: String? = null
            private set
    }

    init {
        this.context = context
        // Views must be bound before the first task starts, since its callbacks use the progress
        // bar and arrow buttons.
        bindViews()
        CalendarDataTask().execute()
        setupPreviousButton()
        setupNextButton()
        setupGridListener()
    }
}
