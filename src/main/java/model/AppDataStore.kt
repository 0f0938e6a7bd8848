/*
 * Holds the lists and the version text that the screens read, one nullable field per kind. Each
 * getter returns null until its setter has run. Each setter replaces the whole list by keeping the
 * reference it is given, so later changes to that list show through. Tests replace dayEvents this
 * way to shape what the calendar sees.
 */
package model

/** What populateAll and parseAndStoreJson store for the screens. */
class AppDataStore {
    /**
     * One entry per date, in date order as the calendar tests read it; the calendar does not show
     * a month that is missing any of its dates.
     */
    private var dayEvents: List<DayEvent>? = null
    private var eventDates: List<DayEvent>? = null
    private var grahanDays: List<GrahanModel>? = null
    private var patotsavDays: List<PatotsavModel>? = null
    private var version: String? = null
    private var phoneCategories: List<PhoneCategory>? = null
    private var phoneNumbers: List<PhoneNumber>? = null
    private var hadiya: List<PhoneCategory>? = null
    private var hadiyaDays: List<DayModel>? = null
    private var rashi: List<RashiItem>? = null

    fun setDayEvents(list: List<DayEvent>) { dayEvents = list }
    fun dayEvents(): List<DayEvent>? = dayEvents
    fun setEventDates(list: List<DayEvent>) { eventDates = list }
    fun eventDates(): List<DayEvent>? = eventDates
    fun setGrahanDays(list: List<GrahanModel>) { grahanDays = list }
    fun grahanDays(): List<GrahanModel>? = grahanDays
    fun setPatotsavDays(list: List<PatotsavModel>) { patotsavDays = list }
    fun patotsavDays(): List<PatotsavModel>? = patotsavDays
    fun setVersion(text: String) { version = text }
    fun version(): String? = version
    fun setPhoneCategories(list: List<PhoneCategory>) { phoneCategories = list }
    fun phoneCategories(): List<PhoneCategory>? = phoneCategories
    fun setPhoneNumbers(list: List<PhoneNumber>) { phoneNumbers = list }
    fun phoneNumbers(): List<PhoneNumber>? = phoneNumbers
    fun setHadiya(list: List<PhoneCategory>) { hadiya = list }
    fun hadiya(): List<PhoneCategory>? = hadiya
    fun setHadiyaDays(list: List<DayModel>) { hadiyaDays = list }
    fun hadiyaDays(): List<DayModel>? = hadiyaDays
    fun setRashi(list: List<RashiItem>) { rashi = list }
    fun rashi(): List<RashiItem>? = rashi
}
