package com.quatalix.scalendar

import androidx.fragment.app.Fragment

/** PLACEHOLDER */
class MonthEventFragment : Fragment() {
    interface Listener {
        fun showNextMonth()
        fun showPreviousMonth()
    }

    companion object {
        var listener: Listener? = null
    }
}
