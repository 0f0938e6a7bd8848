package utils

import model.AppDataStore

object AppUtils {
    /** What the screens show; MainActivity fills it. */
    var dataStore: AppDataStore? = null

    const val prefsName = "nirnay_prefs"
    const val lastUpdateKey = "last_update_date"
    const val dateFormat = "yyyy-MM-dd"

    /** The seven choghadiya, by id. */
    const val choghadiyaString =
        """[{"id":"1","name":"ઉદ્વેગ"},{"id":"2","name":"ચલ"},{"id":"3","name":"લાભ"},{"id":"4","name":"અમૃત"},{"id":"5","name":"કાળ"},{"id":"6","name":"શુભ"},{"id":"7","name":"રોગ"}]"""

    /**
     * One row per weekday (id 1 is Sunday): the ids of the choghadiya that start the day and the
     * night. Day choghadiya follow in id order, night ones two ids back each time.
     */
    const val choghadiyaDayString =
        """[{"id":"1","name":"રવિવાર","start":"1","end":"6"},{"id":"2","name":"સોમવાર","start":"4","end":"2"},{"id":"3","name":"મંગળવાર","start":"7","end":"5"},{"id":"4","name":"બુધવાર","start":"3","end":"1"},{"id":"5","name":"ગુરુવાર","start":"6","end":"4"},{"id":"6","name":"શુક્રવાર","start":"2","end":"7"},{"id":"7","name":"શનિવાર","start":"5","end":"3"}]"""

    /** The twelve rashi with the dates (dd-MM) the sun enters and leaves each. */
    const val rashiString =
        """[{"id":"1","name":"મેષ","start":"14-04","end":"14-05"},{"id":"2","name":"વૃષભ","start":"15-05","end":"14-06"},{"id":"3","name":"મિથુન","start":"15-06","end":"16-07"},{"id":"4","name":"કર્ક","start":"17-07","end":"16-08"},{"id":"5","name":"સિંહ","start":"17-08","end":"16-09"},{"id":"6","name":"કન્યા","start":"17-09","end":"16-10"},{"id":"7","name":"તુલા","start":"17-10","end":"15-11"},{"id":"8","name":"વૃશ્ચિક","start":"16-11","end":"15-12"},{"id":"9","name":"ધન","start":"16-12","end":"13-01"},{"id":"10","name":"મકર","start":"14-01","end":"12-02"},{"id":"11","name":"કુંભ","start":"13-02","end":"13-03"},{"id":"12","name":"મીન","start":"14-03","end":"13-04"}]"""

    /** The Gregorian months in Gujarati. */
    fun monthNames(): Array<String> = arrayOf(
        "જાન્યુઆરી", "ફેબ્રુઆરી", "માર્ચ", "એપ્રિલ", "મે", "જૂન",
        "જુલાઈ", "ઓગસ્ટ", "સપ્ટેમ્બર", "ઓક્ટોબર", "નવેમ્બર", "ડિસેમ્બર"
    )

    /** Gujarati digits 0 to 9. */
    fun digits(): Array<String> = arrayOf("૦", "૧", "૨", "૩", "૪", "૫", "૬", "૭", "૮", "૯")
}
