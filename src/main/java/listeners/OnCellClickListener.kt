package listeners

/** The type of CalendarCustomView.onCellClickListener, which DayGridAdapter is handed. */
interface OnCellClickListener
