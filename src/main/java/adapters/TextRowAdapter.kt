/*
 * Lets ArrayAdapter build each row from its string, then sets MainActivity's regular typeface on
 * it.
 */
package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.quatalix.scalendar.MainActivity

/** Plain text rows in the app's Gujarati typeface. */
class TextRowAdapter(context: Context, rows: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast holds because the root of simple_list_item_1 is a TextView; the typeface is set
        // again on each call, since recycled rows pass through here too.
        val view = super.getView(position, convertView, parent) as TextView
        view.typeface = MainActivity.getRegularTypeface()
        return view
    }
}
