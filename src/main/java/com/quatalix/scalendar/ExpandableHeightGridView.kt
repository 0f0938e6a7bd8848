package com.quatalix.scalendar

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/** PLACEHOLDER */
class ExpandableHeightGridView(context: Context, attrs: AttributeSet?) : GridView(context, attrs) {
    fun setExpanded(expanded: Boolean) {}
}
