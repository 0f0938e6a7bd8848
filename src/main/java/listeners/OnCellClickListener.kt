package listeners

/** PLACEHOLDER */
interface OnCellClickListener
