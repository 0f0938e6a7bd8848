/*
 * Shows the stored version text, rendered as HTML, in the regular typeface.
 */
package com.quatalix.scalendar

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import utils.AppUtils

/** The Nirnay text (HTML) that parseVersionInfo stored as the version. */
class NirnayFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_nirnay, container, false)
        val text = view.findViewById<TextView>(R.id.nirnay_text)
        text.typeface = MainActivity.getRegularTypeface()
        // A missing store or version gives an empty string, so the view shows nothing instead of
        // failing.
        text.text = Html.fromHtml(AppUtils.dataStore?.version() ?: "")
        return view
    }
}
