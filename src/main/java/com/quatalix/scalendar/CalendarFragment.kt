package com.quatalix.scalendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** The Calendar screen: a CalendarCustomView in a layout of its own. */
class CalendarFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_calendar, container, false)
        view.findViewById<CalendarCustomView>(R.id.calendar_view).manager = childFragmentManager
        layout = view
        return view
    }

    companion object {
        /** The screen's view; MainActivity's Back shows it again. */
        var layout: View? = null
    }
}
