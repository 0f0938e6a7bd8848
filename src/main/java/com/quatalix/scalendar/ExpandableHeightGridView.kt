package com.quatalix.scalendar

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/** A grid that, when expanded, takes the full height of its rows (for use inside a scroll view). */
class ExpandableHeightGridView(context: Context, attrs: AttributeSet?) : GridView(context, attrs) {
    private var expanded = false

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (expanded) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
            layoutParams.height = measuredHeight
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
