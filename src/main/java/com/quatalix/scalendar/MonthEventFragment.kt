/*
 * Keeps a calendar month, starting at the current one. After each step it relists the events whose
 * date text starts with that month's "yyyy-MM" key. It also records whether the month before and
 * the month after have stored days. MainActivity reaches the shown instance through the companion
 * listener to step the month, and when the view is made the two flags are pushed to its toolbar
 * buttons.
 */
package com.quatalix.scalendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import utils.AppUtils
import java.util.Calendar

/** The events of one month; the toolbar's next and previous buttons step the month. */
class MonthEventFragment : Fragment() {

    /**
     * Lives as long as the fragment instance, so a view rebuilt from the back stack shows the last
     * month stepped to.
     */
    private val month = Calendar.getInstance()
    private lateinit var title: TextView
    private lateinit var list: ListView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_month_event, container, false)
        title = view.findViewById(R.id.month_title)
        list = view.findViewById(R.id.month_events)
        listener = this
        showMonth()
        (activity as MainActivity).updateNextButtonState(MainActivity.getCanGoNext())
        (activity as MainActivity).updatePrevButtonState(MainActivity.getCanGoPrev())
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The identity check keeps a newer screen's registration when an older view is destroyed
        // after it.
        if (listener === this) listener = null
    }

    fun showNextMonth() {
        // Calendar.add carries over into the year, so stepping on from December gives January of
        // the next year.
        month.add(Calendar.MONTH, 1)
        showMonth()
    }

    fun showPreviousMonth() {
        month.add(Calendar.MONTH, -1)
        showMonth()
    }

    private fun key(step: Int): String {
        // The clone leaves the shown month untouched: step 1 from December gives the next year's
        // key ending in "-01".
        val c = month.clone() as Calendar
        c.add(Calendar.MONTH, step)
        return String.format("%04d-%02d", c[Calendar.YEAR], c[Calendar.MONTH] + 1)
    }

    /** Lists the month's events and allows a step only towards a month that has days stored. */
    private fun showMonth() {
        val days = AppUtils.dataStore?.dayEvents().orEmpty()
        // A step is allowed only if some stored day's date starts with that month's key; with no
        // data store both flags are false.
        MainActivity.setCanGoNext(days.any { it.date?.startsWith(key(1)) == true })
        MainActivity.setCanGoPrev(days.any { it.date?.startsWith(key(-1)) == true })
        title.typeface = MainActivity.getRegularTypeface()
        // monthNames() is indexed from 0 like Calendar.MONTH, and the year's digits go through
        // digits() as in the day grid.
        title.text = AppUtils.monthNames()[month[Calendar.MONTH]] + " " +
                month[Calendar.YEAR].toString().map { AppUtils.digits()[it - '0'] }.joinToString("")
        // Only events of the shown month are kept, in the store's order.
        val events = AppUtils.dataStore?.eventDates().orEmpty().filter { it.date?.startsWith(key(0)) == true }
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
            events.map { "${it.date}  ${it.description}" })
    }

    companion object {
        /** The shown month events screen, for MainActivity's toolbar buttons. */
        var listener: MonthEventFragment? = null
    }
}
