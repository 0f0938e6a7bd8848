/*
 * One class serves two screens, chosen by whether it has arguments. With none it lists the phone
 * categories; with a "category" argument it lists that category's numbers. A tapped category opens
 * a new instance with the category id, puts the category name in the toolbar title, and sets the
 * flag MainActivity reads on Back.
 */
package com.quatalix.scalendar

import adapters.TextRowAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import utils.AppUtils

/**
 * The phone categories; a tapped category opens this screen again, on the back stack, with the
 * category's numbers. MainActivity's Back then restores the phone title.
 */
class PhoneFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_rows, container, false) as ListView
        val store = AppUtils.dataStore
        // Any arguments bundle selects the numbers view, even one without "category", in which
        // case getInt gives 0.
        if (arguments != null) {
            val category = requireArguments().getInt("category")
            // Numbers are matched on the category id; each row shows the mandir, then the pin and
            // number.
            view.adapter = TextRowAdapter(requireContext(), store?.phoneNumbers().orEmpty()
                .filter { it.category == category }.map { "${it.mandir}\n${it.pin}  ${it.number}" })
            return view
        }
        val categories = store?.phoneCategories().orEmpty()
        view.adapter = TextRowAdapter(requireContext(), categories.map { it.name.orEmpty() })
        // categories is the same list the adapter shows, so position indexes it directly.
        view.setOnItemClickListener { _, _, position, _ ->
            val numbers = PhoneFragment()
            numbers.arguments = Bundle().apply { putInt("category", categories[position].id) }
            MainActivity.getTitleView()?.text = categories[position].name
            MainActivity.setPendingPhoneTitle(true)
            // replace together with addToBackStack lets Back return to the category list.
            parentFragmentManager.beginTransaction().replace(R.id.content_frame, numbers)
                .addToBackStack(null).commit()
        }
        return view
    }
}
