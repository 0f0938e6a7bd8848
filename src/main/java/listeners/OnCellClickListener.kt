package listeners

import model.DayEvent

/** Told of a tap on a day of the shown month. */
interface OnCellClickListener {
    fun onCellClick(day: DayEvent)
}
