/*
 * Plain holders that Gson or the parsing code fills. The three classes with string ids take rows
 * of the JSON constants in AppUtils, and the rest hold parsed calendar and phone data for
 * AppDataStore.
 */
package model

/** Rows of the choghadiya JSON in AppUtils.choghadiyaString. */
class ChoghadiyaModel {
    var id: String? = null
    var name: String? = null
}

/** Rows of the day choghadiya JSON in AppUtils.choghadiyaDayString. */
class ChoghadiyaDayModel {
    var id: String? = null
    var name: String? = null
    var start: String? = null
    var end: String? = null
}

class DayModel {
    var id: Int = 0
    var name: String? = null
    var start: String? = null
    var end: String? = null
}

class GrahanModel {
    var tithi: String? = null
    var grahan: String? = null
}

class PatotsavModel {
    var month: String? = null
    var title: String? = null
    var time: String? = null
    var year: String? = null
}

class PhoneCategory {
    var id: Int = 0
    var name: String? = null
}

/**
 * category holds the Phone_Cat value that pairs the number with a PhoneCategory id; a row missing
 * its pin leaves the whole list unstored.
 */
class PhoneNumber {
    var category: Int = 0
    var mandir: String? = null
    var pin: String? = null
    var number: String? = null
    var language: Int = 0
}

/** Rows of the rashi JSON in AppUtils.rashiString. */
class RashiModel {
    var id: String? = null
    var name: String? = null
    var start: String? = null
    var end: String? = null
}

/**
 * Non-null defaults, so an unset field shows as empty text in the name, then start - end row.
 */
class RashiItem {
    var id: Int = 0
    var name: String = ""
    var start: String = ""
    var end: String = ""
}
