package model

/** One calendar day (or one event of a day) as the screens show it. */
class DayEvent {
    var date: String? = null
    var hadiyaEnd: String? = null
    var hadiyaLen: String? = null
    var hadiyaStart: String? = null
    var hadiyaComment: String? = null
    var hadiyaImage: String? = null
    var description: String? = null
    var tithi: Int = 0
    var monthName: String? = null
    var year: String? = null
    var coverImage: String? = null
    var events: List<MainArrayModel.MainArrayEvent>? = null
}
