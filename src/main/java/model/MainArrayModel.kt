/*
 * Describes the calendar reply that Retrofit's Gson converter fills from get_calendar.php:
 * mainArray holds one MainArrayDay per date, and each day holds its MainArrayEvent list. Gson
 * matches property names to JSON keys, so a key missing from the reply leaves its field at null or
 * 0, and renaming a property stops it being filled. DayEvent reuses MainArrayEvent for its events,
 * so changes here reach the screens as well.
 */
package model

/** The calendar API's answer: one day per date, each with its events. */
class MainArrayModel {
    /**
     * Null when the reply has no such key.
     */
    var mainArray: List<MainArrayDay>? = null

    class MainArrayDay {
        var id: Int = 0
        var date: String? = null
        var alternateDate: String? = null
        /**
         * Text here while DayEvent.tithi is an Int; a day stored with the text "null" reads as 0
         * once stored.
         */
        var tithi: String? = null
        var alternateTitle: String? = null
        var gujaratiDate: String? = null
        var englishDate: String? = null
        var hadiyaLen: String? = null
        var hadiyaStart: String? = null
        var startTime: String? = null
        var sunSet: String? = null
        var nextSunRise: String? = null
        var gdhanType: String? = null
        var gdha: String? = null
        var sunRise: String? = null
        var varTime: String? = null
        var dayDescription: String? = null
        var nirnayText: String? = null
        var paksh: String? = null
        var nirnay: String? = null
        var pcTodayScMain: String? = null
        var monthNameH: String? = null
        var pcNextScMain: String? = null
        var monthNamePvtms: String? = null
        var tidhiKshya: String? = null
        var tidhiVrudhi: String? = null
        var monthName: String? = null
        var patotsavTime: String? = null
        var hadiyaComment: String? = null
        var pcTidhiMain: String? = null
        var hadiyaImage: String? = null
        var pcRashi: String? = null
        var pcMonth: String? = null
        var planetName: String? = null
        var year: String? = null
        var moonPhase: String? = null
        var postTypeId: String? = null
        var varName: String? = null
        var hadiyaEnd: String? = null
        var pcTodayInBetweenJpBpMain: String? = null
        var pcNextBpMain: String? = null
        var pcTodayJpBpMain: String? = null
        var pcTodayBpSc: String? = null
        /**
         * The grahan and patotsav lists are picked from these events by title, and each keeps only
         * its own event.
         */
        var events: List<MainArrayEvent>? = null
    }

    /**
     * Every field is text, eventOrder and favourite included, so numbers and flags stay exactly as
     * sent.
     */
    class MainArrayEvent {
        var eventIDs: String? = null
        var coverImage: String? = null
        var thumbnailImage: String? = null
        var optionalImage1: String? = null
        var eventTitle: String? = null
        var androidAppLink: String? = null
        var desktopAppLink: String? = null
        var favourite: String? = null
        var shortDescription: String? = null
        var description: String? = null
        var extendedDescription: String? = null
        var eventActionText: String? = null
        var eventActionLink: String? = null
        var optionalImage: String? = null
        var eventOrder: String? = null
        var extra1: String? = null
        var extra2: String? = null
        var extra3: String? = null
        var extra4: String? = null
        var date: String? = null
        var content1: String? = null
    }
}
