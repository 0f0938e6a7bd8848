package com.quatalix.scalendar

import adapters.TextRowAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import utils.AppUtils

/** The rashi that loadRashi stored, with the dates the sun enters and leaves each. */
class RashiFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_rows, container, false) as ListView
        view.adapter = TextRowAdapter(requireContext(), AppUtils.dataStore?.rashi().orEmpty().map { "${it.name}\n${it.start} - ${it.end}" })
        return view
    }
}
