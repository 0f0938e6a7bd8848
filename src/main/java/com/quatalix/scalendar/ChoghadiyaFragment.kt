package com.quatalix.scalendar

import adapters.TextRowAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import utils.AppUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Today's choghadiya: eight by day from sunrise (hadiyaStart), hadiyaLen minutes each, in id order
 * from the weekday's start; eight by night from sunset (hadiyaEnd), an eighth of the night each,
 * two ids back each time from the weekday's end.
 */
class ChoghadiyaFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_choghadiya, container, false)
        val store = AppUtils.dataStore
        val now = Calendar.getInstance()
        val date = SimpleDateFormat(AppUtils.dateFormat, Locale.getDefault()).format(now.time)
        val day = store?.dayEvents()?.firstOrNull { it.date == date } ?: return view
        val names = store.hadiya().orEmpty().associate { it.id to it.name.orEmpty() }
        val weekday = store.hadiyaDays()!!.first { it.id == now[Calendar.DAY_OF_WEEK] }
        val comment = view.findViewById<TextView>(R.id.choghadiya_comment)
        comment.typeface = MainActivity.getRegularTypeface()
        comment.text = day.hadiyaComment
        val sunrise = minutes(day.hadiyaStart)
        val sunset = minutes(day.hadiyaEnd)
        val dayLen = day.hadiyaLen!!.toInt()
        val nightLen = (24 * 60 - (sunset - sunrise)) / 8
        val rows = (0 until 8).map { row(names, weekday.start!!.toInt() - 1 + it, sunrise + it * dayLen, dayLen) } +
            (0 until 8).map { row(names, weekday.end!!.toInt() - 1 - 2 * it, sunset + it * nightLen, nightLen) }
        view.findViewById<ListView>(R.id.choghadiya_rows).adapter = TextRowAdapter(requireContext(), rows)
        return view
    }

    /** The choghadiya at zero-based [index] (wrapping over the seven ids) from [start] for [len] minutes. */
    private fun row(names: Map<Int, String>, index: Int, start: Int, len: Int) =
        "${names[Math.floorMod(index, 7) + 1]}  ${time(start)} - ${time(start + len)}"

    private fun minutes(hm: String?) = hm!!.split(":").let { it[0].toInt() * 60 + it[1].toInt() }

    private fun time(min: Int) = String.format(Locale.ROOT, "%02d:%02d", min / 60 % 24, min % 60)
}
