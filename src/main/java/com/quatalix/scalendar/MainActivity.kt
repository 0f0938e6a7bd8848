/*
 * Runs the app's main screen: a drawer of calendar sections, each shown as a fragment in one
 * content frame, with calendar data fetched over the network and kept in local storage. onCreate
 * looks up the views and keeps them, the typefaces and the navigation flags in the companion
 * object, so fragments can reach them through its getters. When no update date is stored, or the
 * stored one lies outside the current April to March year, fetchData requests a date range and
 * writes the days and events into the two view models. Their observers then pass the stored rows
 * to populateAll. populateAll rebuilds a MainArrayModel, fills the lists in AppUtils.dataStore,
 * parses the local data.json and opens the calendar section. fetchVersionInfo asks a server for a
 * version string separately and blocks the app with a dialog when it differs from the installed
 * one.
 */
package com.quatalix.scalendar

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.internal.NavigationMenuView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quatalix.scalendar.room.viewmodel.DataViewModel
import com.quatalix.scalendar.room.viewmodel.EventViewModel
import model.AppDataStore
import model.ChoghadiyaDayModel
import model.ChoghadiyaModel
import entity.DataEntity
import model.DayEvent
import model.DayModel
import entity.EventEntity
import model.GrahanModel
import model.MainArrayModel
import model.PatotsavModel
import model.PhoneCategory
import model.PhoneNumber
import model.RashiItem
import model.RashiModel
import org.json.JSONArray
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import utils.APIClient
import utils.ApiInterface
import utils.AppUtils
import utils.DebugLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Also acts as the drawer's item listener, so every drawer tap goes through navigateTo.
 */
class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {


    /**
     * Holds views, typefaces and flags for the whole process, outside any one activity instance.
     * Each view field stays null until onCreate assigns it.
     */
    companion object {
        private var toolbar: Toolbar? = null
        private var mainActionBar: ActionBar? = null
        private var drawerToggle: ActionBarDrawerToggle? = null
        private var drawerLayout: DrawerLayout? = null
        private var navigationView: NavigationView? = null
        private var titleView: TextView? = null

        /**
         * Toolbar button that opens AddNoteFragment. navigateTo shows it only for the notes
         * section, and onBackPressed shows it again when leaving add mode.
         */
        private var addImage: ImageView? = null
        private var gujMonthView: TextView? = null
        private var monthView: TextView? = null
        /**
         * Made visible when fetchData starts. It is hidden on a failed or unsuccessful response,
         * or at the end of populateAll.
         */
        private var progressBar: ProgressBar? = null

        private var regularTypeface: Typeface? = null
        private var hindiTypeface: Typeface? = null
        private var boldTypeface: Typeface? = null
        /**
         * Set to the activity in onCreate. fetchVersionInfo uses it for the package manager, the
         * dialog builder and the Volley queue.
         */
        private var appContext: Context? = null
        /**
         * Receives the raw response body in fetchData and is exposed through getCachedData and
         * setCachedData.
         */
        private var cachedData: MainArrayModel? = null
        /**
         * When true, the next back press that does not just close the drawer resets the title to
         * the phone string and clears this flag.
         */
        private var pendingPhoneTitle = false

        /**
         * Set when the add button opens AddNoteFragment. onBackPressed clears it only while
         * pendingTitleUpdate is also set.
         */
        private var addMode: Boolean = false
        /**
         * onBackPressed restores the title and the add button only while this is true, and clears
         * it first.
         */
        private var pendingTitleUpdate: Boolean = false
        /**
         * canGoNext and canGoPrev gate the toolbar's next and previous buttons. navigateTo resets
         * both to true when the month-events section opens.
         */
        private var canGoNext = true
        private var canGoPrev = true

        /**
         * Builds one DayEvent per day, in list order, and stores the list in a newly created
         * AppDataStore. A null mainArray or a null day list throws NullPointerException at the
         * loop.
         */
        fun storeDayEvents(mainArray: MainArrayModel?) {
            // Replacing the store discards every list set on the old one. That is why populateAll
            // calls this before the other store methods, which write into this new instance.
            AppUtils.dataStore = AppDataStore()
            val list = mainArray?.mainArray
            val dayEventDataList = ArrayList<DayEvent>()
            for (i in 0 until list!!.size) {
                val day = list[i]
                val dayEvent = DayEvent()
                // The elvis operator only replaces a real null. The text "null", which fetchData's
                // string templates produce for null values, passes through for every field except
                // description and tithi.
                dayEvent.date = day.date ?: ""
                dayEvent.hadiyaEnd = day.hadiyaEnd ?: ""
                dayEvent.hadiyaLen = day.hadiyaLen ?: ""
                dayEvent.hadiyaStart = day.hadiyaStart ?: ""
                dayEvent.hadiyaComment = day.hadiyaComment ?: ""
                dayEvent.hadiyaImage = day.hadiyaImage ?: ""
                dayEvent.description =
                    if (day.dayDescription != null && day.dayDescription != "null") day.dayDescription else ""
                // tithi must be a numeric string; an absent one (null, or "null" as fetchData
                // stores it) reads as 0. Any other text throws NumberFormatException.
                dayEvent.tithi = if (day.tithi != null && day.tithi != "null") day.tithi!!.toInt() else 0
                dayEvent.monthName = day.monthName ?: ""
                dayEvent.year = day.year ?: ""

                if (day.events != null) {
                    if (day.events!!.size > 0) {
                        // An optionalImage counts as usable when it is neither empty nor the text
                        // "null". The first event's image wins if it is usable.
                        if (!day.events!![0].optionalImage.isNullOrEmpty() && day.events!![0].optionalImage != "null") {
                            dayEvent.coverImage = day.events!![0].optionalImage
                        } else {
                            // Otherwise every later match overwrites the one before, so the last
                            // usable image wins. For images "", "a" and "b", coverImage becomes
                            // "b". With none usable, coverImage is left as DayEvent sets it.
                            for (event in day.events!!) {
                                if (!event.optionalImage.isNullOrEmpty() && event.optionalImage != "null") {
                                    dayEvent.coverImage = event.optionalImage
                                }
                            }
                        }
                        // events is copied only for a non-empty list. Null or empty events give an
                        // empty coverImage and no events.
                        dayEvent.events = day.events
                    } else {
                        dayEvent.coverImage = ""
                    }
                } else {
                    dayEvent.coverImage = ""
                }
                dayEventDataList.add(dayEvent)
            }

            AppUtils.dataStore?.setDayEvents(dayEventDataList)
        }

        /**
         * Adds one DayEvent per event, not per day, so a day with three events gives three entries
         * with the same date. Each entry takes its description from the event. A day whose events
         * list is null throws. The list goes into whatever store AppUtils.dataStore holds at the
         * time.
         */
        fun storeEventDays(mainArray: MainArrayModel?) {
            val eventList = ArrayList<DayEvent>()
            val list = mainArray!!.mainArray!!
            for (i in 0 until list.size) {
                val day = mainArray.mainArray!![i]
                val events = mainArray.mainArray!![i].events!!
                for (event in events) {
                    val monthName: String? =
                        if (mainArray.mainArray!![i].monthName != null) mainArray.mainArray!![i].monthName else ""
                    val tithi: String? =
                        if (mainArray.mainArray!![i].tithi != null) mainArray.mainArray!![i].tithi else ""
                    // Changes the event object itself, shared with mainModel, to hold the month
                    // name and tithi. For month name M and tithi 5 it becomes "M 5".
                    event.content1 = "$monthName $tithi"
                    val cal = DayEvent()
                    cal.date = day.date ?: ""
                    cal.hadiyaEnd = day.hadiyaEnd ?: ""
                    cal.hadiyaLen = day.hadiyaLen ?: ""
                    cal.hadiyaComment = day.hadiyaComment ?: ""
                    cal.hadiyaImage = day.hadiyaImage ?: ""
                    cal.description = event.description ?: ""
                    cal.tithi = if (day.tithi != null && day.tithi != "null") day.tithi!!.toInt() else 0
                    cal.monthName = day.monthName ?: ""
                    cal.year = day.year ?: ""
                    eventList.add(cal)
                }
            }
            AppUtils.dataStore?.setEventDates(eventList)
        }

        /**
         * Collects the events whose description contains the fixed Gujarati marker text. Each one
         * is labelled with a Gujarati prefix followed by its day's date.
         */
        fun parseGrahan(mainArray: MainArrayModel) {
            val eventList = ArrayList<GrahanModel>()
            for (i in 0 until mainArray.mainArray!!.size) {
                val events = mainArray.mainArray!![i].events!!
                for (event in events) {
                    val grahan = GrahanModel()
                    grahan.tithi = "તારીખ " + mainArray.mainArray!![i].date
                    grahan.grahan = event.description
                    if (!event.description.isNullOrEmpty() && event.description!!.contains("ગ્રહણ")) {
                        eventList.add(grahan)
                    }
                }
                // Runs after each day with the same growing list, so the store holds the full list
                // once the loop ends. An empty day list never calls it.
                AppUtils.dataStore?.setGrahanDays(eventList)
            }
        }

        /**
         * Keeps the events whose description contains a second fixed Gujarati marker. month and
         * year come from the day, title from the event, and time holds the event's description.
         */
        fun storePatotsav(mainArray: MainArrayModel?) {
            val patotsavList = ArrayList<PatotsavModel>()

            val list = mainArray!!.mainArray!!
            for (i in 0 until list.size) {
                for (e in mainArray.mainArray!![i].events!!) {
                    val patotsav = PatotsavModel()
                    val month: String? =
                        if (mainArray.mainArray!![i].monthName != null) mainArray.mainArray!![i].monthName else ""
                    val title = if (e.eventTitle != null) e.eventTitle else ""
                    patotsav.month = month
                    patotsav.title = title
                    patotsav.time = e.description ?: ""
                    patotsav.year =
                        if (mainArray.mainArray!![i].year != null) mainArray.mainArray!![i].year else ""

                    if (!e.description.isNullOrEmpty() && e.description!!.contains("પાટોત્સવ")) {
                        patotsavList.add(patotsav)
                    }
                }
            }
            AppUtils.dataStore?.setPatotsavDays(patotsavList)
        }

        /**
         * Each section parser catches its own JSONException, so a bad section does not stop the
         * others. This catch only handles text that is not a JSON array at all.
         */
        fun parseAndStoreJson(content: String?, first: Boolean) {

            try {
                val rootArray = JSONArray(content)
                parseVersionInfo(rootArray)
                parsePhoneCategories(rootArray)
                parsePhoneNumbers(rootArray)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * The array is positional: index 10 holds version rows, 12 phone numbers, 13 phone
         * categories. A missing index throws JSONException, which is caught here.
         */
        fun parseVersionInfo(mainArray: JSONArray) {
            try {
                val version =
                    mainArray.getJSONObject(10).getJSONArray("data")

                for (i in 0 until version.length()) {
                    val c = version.getJSONObject(i)
                    // Only the first row whose title equals this entity-encoded text is used. With
                    // no match, the stored version is left unchanged.
                    if (c.getString("PC_Meta_Title") == "&#2728;&#2751;&#2723;&#2757;&#2735;") {
                        AppUtils.dataStore?.setVersion(c.getString("PC_Description"))
                        return
                    }
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        fun parsePhoneCategories(mainArray: JSONArray) {
            try {
                // The list is stored only after the loop, so a row missing any key throws and
                // leaves the previous categories in place.
                val phoneCategories =
                    mainArray.getJSONObject(13).getJSONArray("data")

                val phoneCategoryList = ArrayList<PhoneCategory>()
                for (i in 0 until phoneCategories.length()) {
                    val c = phoneCategories.getJSONObject(i)
                    val category = PhoneCategory()
                    category.id = c.getInt("Phone_Cat_Id")
                    category.name = c.getString("Phone_Cat_Title")
                    phoneCategoryList.add(category)
                }
                AppUtils.dataStore?.setPhoneCategories(phoneCategoryList)

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        fun parsePhoneNumbers(mainArray: JSONArray) {
            try {
                // Same pattern as the categories: every key must be present in every row, or
                // nothing is stored.
                val phoneNumbers =
                    mainArray.getJSONObject(12).getJSONArray("data")

                val phoneNumberList = ArrayList<PhoneNumber>()
                for (i in 0 until phoneNumbers.length()) {
                    val c = phoneNumbers.getJSONObject(i)
                    val number = PhoneNumber()
                    number.category = c.getInt("Phone_Cat")
                    number.mandir = c.getString("Phone_Mandir")
                    number.pin = c.getString("Phone_Pin")
                    number.number = c.getString("Phone_Number")
                    number.language = c.getInt("language")
                    phoneNumberList.add(number)
                }
                AppUtils.dataStore?.setPhoneNumbers(phoneNumberList)

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        /**
         * Parses the JSON string in AppUtils with Gson into id and name pairs for the store. A
         * null id throws NullPointerException.
         */
        fun loadHadiya() {
            val listType: java.lang.reflect.Type =
                object : TypeToken<List<ChoghadiyaModel?>?>() {}.type
            val listHadiya: List<ChoghadiyaModel> = Gson().fromJson(AppUtils.choghadiyaString, listType)
            val hadiyaList: ArrayList<PhoneCategory> = ArrayList<PhoneCategory>()
            for (p in listHadiya) {
                val hadiya = PhoneCategory()
                hadiya.id = p.id!!.toInt()
                hadiya.name = p.name
                hadiyaList.add(hadiya)
            }
            AppUtils.dataStore?.setHadiya(hadiyaList)
        }

        /**
         * Like loadHadiya, but each entry also carries start and end. A null id throws.
         */
        fun loadHadiyaDays() {
            val listType: java.lang.reflect.Type =
                object : TypeToken<List<ChoghadiyaDayModel?>?>() {}.type
            val listHadiya: List<ChoghadiyaDayModel> = Gson().fromJson(AppUtils.choghadiyaDayString, listType)
            val hadiyaList: ArrayList<DayModel> = ArrayList<DayModel>()
            for (p in listHadiya) {
                val hadiya = DayModel()
                hadiya.id = p.id!!.toInt()
                hadiya.name = p.name
                hadiya.start = p.start
                hadiya.end = p.end
                hadiyaList.add(hadiya)
            }
            AppUtils.dataStore?.setHadiyaDays(hadiyaList)
        }

        /**
         * All four fields are required, so any null id, name, start or end throws
         * NullPointerException.
         */
        fun loadRashi() {
            val listType: java.lang.reflect.Type =
                object : TypeToken<List<RashiModel?>?>() {}.type
            val listRashi: List<RashiModel> = Gson().fromJson(AppUtils.rashiString, listType)
            val rashiItemList: ArrayList<RashiItem> = ArrayList<RashiItem>()
            for (p in listRashi) {
                val rashiItem = RashiItem()
                rashiItem.id = p.id?.toInt()!!
                rashiItem.name = p.name!!
                rashiItem.start = p.start!!
                rashiItem.end = p.end!!
                rashiItemList.add(rashiItem)
            }
            AppUtils.dataStore?.setRashi(rashiItemList)
        }

        /**
         * These accessors give other classes the views and typefaces captured in onCreate. Each
         * one returns null before onCreate has run.
         */
        fun getAddImage(): ImageView? {
            return addImage
        }

        fun getActionBar(): ActionBar? {
            return mainActionBar
        }

        fun getDrawerToggle(): ActionBarDrawerToggle? {
            return drawerToggle
        }

        fun getDrawerLayout(): DrawerLayout? {
            return drawerLayout
        }

        fun getNavigationView(): NavigationView? {
            return navigationView
        }

        fun getTitleView(): TextView? {
            return titleView
        }

        fun getToolbar(): Toolbar? {
            return toolbar
        }

        fun getMonthView(): TextView? {
            return monthView
        }

        fun getGujMonthView(): TextView? {
            return gujMonthView
        }

        fun getRegularTypeface(): Typeface? {
            return regularTypeface
        }

        fun getBoldTypeface(): Typeface? {
            return boldTypeface
        }

        fun getHindiTypeface(): Typeface? {
            return hindiTypeface
        }

        fun getCachedData(): MainArrayModel? {
            return cachedData
        }

        fun setCachedData(data: MainArrayModel?) {
            cachedData = data
        }

        fun isAddMode(): Boolean {
            return addMode
        }

        fun setAddMode(value: Boolean) {
            addMode = value
        }

        fun getCanGoNext(): Boolean {
            return canGoNext
        }

        fun setCanGoNext(value: Boolean) {
            canGoNext = value
        }

        fun getCanGoPrev(): Boolean {
            return canGoPrev
        }

        fun setCanGoPrev(value: Boolean) {
            canGoPrev = value
        }

        fun setPendingTitleUpdate(value: Boolean) {
            pendingTitleUpdate = value
        }

        fun setPendingPhoneTitle(value: Boolean) {
            pendingPhoneTitle = value
        }
    }

    private lateinit var dataViewModel: DataViewModel
    private lateinit var eventViewModel: EventViewModel

    /**
     * Latest rows from the days observer. events below holds the latest rows from the events
     * observer.
     */
    private var data: List<DataEntity> = emptyList()
    private var events: List<EventEntity> = emptyList()

    private var nextButton: TextView? = null
    lateinit var prevButton: TextView

    /**
     * Last text read from data.json. populateAll and copyStream pass it to parseAndStoreJson.
     */
    private var jsonContent: String? = null
    /**
     * Directory that holds data.json. It is built in onCreate and must be set before
     * copyDefaultData or readJsonFromFile runs.
     */
    private var dataDir: String? = null

    /**
     * Created in fetchVersionInfo just before its request is queued. Both request callbacks stop
     * it.
     */
    lateinit var mVolleyQueue: RequestQueue

    /**
     * Rebuilt by populateAll on each run from the stored days and events.
     */
    private var mainModel: MainArrayModel = MainArrayModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Both view models are scoped to this activity, so their observers live as long as it
        // does.
        dataViewModel = ViewModelProvider(this)[DataViewModel::class.java]
        eventViewModel = ViewModelProvider(this)[EventViewModel::class.java]

        toolbar = findViewById(R.id.toolbar)
        // The next, previous and add buttons live inside the toolbar and are found through it.
        nextButton = toolbar!!.findViewById(R.id.btn_next)
        prevButton = toolbar!!.findViewById(R.id.btn_prev)
        addImage = toolbar!!.findViewById(R.id.img_add)
        progressBar = findViewById(R.id.progressBar)

        // The remote config fetch and defaults both start asynchronously. Neither result is read
        // in this method.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)

        dataDir = "/data/data/" + packageName
        // Passed to fetchData, and then to populateAll through the observer, which decides whether
        // to copy the bundled data.json.
        val dataFile = File(dataDir, "/data.json")

        // Opens AddNoteFragment on top of the current content and adds it to the back stack, so
        // the back press in onBackPressed returns from it.
        addImage!!.setOnClickListener {
            addMode = true
            addImage!!.visibility = View.GONE
            val frag = AddNoteFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.content_frame, frag).addToBackStack(null).commit()
        }

        appContext = this

        // Must run after appContext is set on the line above, because the request creation and its
        // callback both read appContext.
        fetchVersionInfo()

        // Registered only after nextButton and prevButton are looked up above, since the listeners
        // dereference both.
        setupButtonListeners()

        // Registering the toolbar first lets supportActionBar below return it.
        setSupportActionBar(toolbar)
        drawerLayout = findViewById(R.id.drawer_layout)

        mainActionBar = supportActionBar
        mainActionBar!!.setDisplayShowCustomEnabled(true)
        mainActionBar!!.setDisplayShowTitleEnabled(false)

        val inflater = LayoutInflater.from(this)
        val customView: View = inflater.inflate(R.layout.titleview, null)
        titleView = customView.findViewById(R.id.title)

        mainActionBar!!.setCustomView(customView)

        // Starts an empty store. populateAll later replaces it with the one storeDayEvents
        // creates.
        AppUtils.dataStore = AppDataStore()

        // Each font file must exist in the app's assets, or createFromAsset fails.
        regularTypeface = Typeface.createFromAsset(assets, "BGOT.TTF")
        hindiTypeface = Typeface.createFromAsset(assets, "hindi.TTF")
        boldTypeface = Typeface.createFromAsset(assets, "BGOTB.TTF")
        titleView!!.typeface = regularTypeface

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Connects the drawer to the toolbar's home button. syncState sets the icon to match
        // whether the drawer is open.
        drawerToggle = ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer.setDrawerListener(drawerToggle)
        drawerToggle!!.syncState()


        navigationView = findViewById(R.id.nav_view)
        navigationView!!.setNavigationItemSelectedListener(this)

        // Assumes the navigation view's first child is its menu list, where the divider between
        // items is added.
        val menuView = navigationView!!.getChildAt(0) as NavigationMenuView

        menuView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // The drawer header holds the two month labels, which use the regular typeface.
        val headerView = navigationView!!.getHeaderView(0)
        gujMonthView = headerView.findViewById(R.id.txt_guj_month)
        monthView = headerView.findViewById(R.id.txt_month)
        gujMonthView!!.typeface = regularTypeface
        monthView!!.typeface = regularTypeface

        // Data is fetched when no update date is stored yet or the stored one
        // lies outside the current April to March year.
        val lastUpdateDate = getSharedPreferences(AppUtils.prefsName, Context.MODE_PRIVATE)
            .getString(AppUtils.lastUpdateKey, "")
        // A missing key returns the default empty string. For a day in month 6 of year Y, the
        // range is Y-04-01 to (Y+2)-03-31; for month 2 it is (Y-1)-04-01 to (Y+1)-03-31. With a
        // stored date inside the window, nothing is fetched and the observer shows stored rows.
        if (lastUpdateDate != null && lastUpdateDate.isEmpty()) {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            fetchData(
                dataFile,
                if (month >= 4) "$year-04-01" else "${year - 1}-04-01",
                if (month >= 4) "${year + 2}-03-31" else "${year + 1}-03-31",
                true
            )
        } else if (!isWithinCurrentYear(lastUpdateDate)) {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            fetchData(
                dataFile,
                if (month >= 4) "$year-04-01" else "${year - 1}-04-01",
                if (month >= 4) "${year + 2}-03-31" else "${year + 1}-03-31",
                false
            )
        }
        // Also fires with rows already in local storage, so a saved dataset is shown without any
        // network call.
        dataViewModel.data.observe(this) { data ->
            this.data = data
            if (data.isNotEmpty()) {
                // Each emission of the days replaces the events observer, so one events change
                // runs populateAll once.
                eventViewModel.events.removeObservers(this)
                // The inner lambda keeps the days list from the outer emission and rebuilds with
                // the newest events.
                eventViewModel.events.observe(this) { events ->
                    this.events = events
                    if (data.isNotEmpty() && events.isNotEmpty()) {
                        populateAll(data, events, dataFile)
                    }
                }
            }
        }

        startScheduler()
    }

    /**
     * The saved string is later parsed by isWithinCurrentYear with the pattern yyyy-MM-dd, so
     * AppUtils.dateFormat has to produce that form.
     */
    private fun todayDate(): String {
        val dateFormat = AppUtils.dateFormat
        val date: String =
            SimpleDateFormat(dateFormat, Locale.getDefault()).format(Calendar.getInstance().time)
        return date
    }

    fun startScheduler() {
        startService(Intent(applicationContext, ServiceStarter::class.java))
    }

    /**
     * The callbacks come back on the main thread, as Retrofit delivers them on Android. A
     * successful body is flattened into rows and handed to the view models, and their observers
     * then call populateAll.
     */
    private fun fetchData(
        dataFile: File,
        fromDate: String,
        toDate: String,
        firstLaunch: Boolean
    ) {
        progressBar?.visibility = View.VISIBLE
        val apiInterface = APIClient.client!!.create(ApiInterface::class.java)

        val dataCall = apiInterface.getData(fromDate, toDate)
        dataCall?.enqueue(object : Callback<MainArrayModel> {
            override fun onResponse(
                call: Call<MainArrayModel>,
                response: Response<MainArrayModel>
            ) {
                if (response.isSuccessful) {
                    // Saved as soon as the response counts as successful, before any row is built.
                    // A later throw would still leave this date stored.
                    saveLastUpdateDate()
                    cachedData = response.body()

                    val dayEvents = ArrayList<EventEntity>()
                    // A null body or a null day list throws NullPointerException here.
                    val daysList = cachedData!!.mainArray!!
                    for (i in daysList.indices) {
                        val dayId = cachedData!!.mainArray!![i].id
                        val eventsList = cachedData!!.mainArray!![i].events!!
                        for (event in eventsList) {
                            // Each event row carries its day's id. String templates turn a null
                            // field into the text "null", which later readers check for.
                            dayEvents.add(
                                EventEntity(
                                    "${event.eventIDs}",
                                    dayId,
                                    "${event.coverImage}",
                                    "${event.thumbnailImage}",
                                    "${event.optionalImage1}",
                                    "${event.eventTitle}",
                                    "${event.androidAppLink}",
                                    "${event.desktopAppLink}",
                                    "${event.favourite}",
                                    "${event.shortDescription}",
                                    "${event.description}",
                                    "${event.extendedDescription}",
                                    "${event.eventActionText}",
                                    "${event.eventActionLink}",
                                    "${event.optionalImage}",
                                    "${event.eventOrder}",
                                    "${event.extra1}",
                                    "${event.extra2}",
                                    "${event.extra3}",
                                    "${event.extra4}",
                                    "${event.date}",
                                )
                            )
                        }
                    }

                    val dayList = ArrayList<DataEntity>()
                    for (day in cachedData!!.mainArray!!) {
                        // Converting the mapped list to text and dropping the brackets gives a
                        // comma list. IDs 12 and 15 become "12, 15". A null events list becomes
                        // the text "null".
                        val events = day.events?.map { it.eventIDs }.toString()
                            .replace("[", "")
                            .replace("]", "")

                        dayList.add(
                            DataEntity(
                                day.id,
                                "${day.date}",
                                "${day.alternateDate}",
                                "${day.tithi}",
                                "${day.alternateTitle}",
                                "${day.gujaratiDate}",
                                "${day.englishDate}",
                                "${day.hadiyaLen}",
                                "${day.hadiyaStart}",
                                "${day.startTime}",
                                "${day.sunSet}",
                                "${day.nextSunRise}",
                                "${day.gdhanType}",
                                "${day.gdha}",
                                "${day.sunRise}",
                                "${day.varTime}",
                                "${day.dayDescription}",
                                "${day.nirnayText}",
                                "${day.paksh}",
                                "${day.nirnay}",
                                "${day.pcTodayScMain}",
                                "${day.monthNameH}",
                                "${day.pcNextScMain}",
                                "${day.monthNamePvtms}",
                                "${day.tidhiKshya}",
                                "${day.tidhiVrudhi}",
                                "${day.monthName}",
                                "${day.patotsavTime}",
                                "${day.hadiyaComment}",
                                "${day.pcTidhiMain}",
                                "${day.hadiyaImage}",
                                "${day.pcRashi}",
                                "${day.pcMonth}",
                                "${day.planetName}",
                                "${day.year}",
                                "${day.moonPhase}",
                                "${day.postTypeId}",
                                "${day.varName}",
                                "${day.hadiyaEnd}",
                                "${day.pcTodayInBetweenJpBpMain}",
                                "${day.pcNextBpMain}",
                                "${day.pcTodayJpBpMain}",
                                "${day.pcTodayBpSc}",
                                events
                            )
                        )
                    }

                    // Days go in first, then events. The observers rebuild once both lists are
                    // non-empty.
                    dataViewModel.addData(dayList)
                    eventViewModel.addEvent(dayEvents)
                } else {
                    progressBar?.visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<MainArrayModel>, t: Throwable) {
                progressBar?.visibility = View.GONE
                Log.e("TAG", "onFailure: " + t.message)
                Toast.makeText(this@MainActivity, t.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun saveLastUpdateDate() {
        val sharedPref = getSharedPreferences(
            AppUtils.prefsName,
            Context.MODE_PRIVATE
        )
        val editor = sharedPref.edit()
        editor.putString(AppUtils.lastUpdateKey, todayDate())
        editor.apply()
    }

    /**
     * Rebuilds each day with its events. It pairs each ID in the day's comma list with every
     * stored event whose trimmed ID matches and whose date equals the day's date, so the work
     * grows with days times IDs times events.
     */
    private fun populateAll(
        list: List<DataEntity>,
        eventList: List<EventEntity>,
        dataFile: File
    ) {
        val mainList: ArrayList<MainArrayModel.MainArrayDay> = arrayListOf()

        for (dayEntity in list) {
            val day = MainArrayModel.MainArrayDay()
            day.id = dayEntity.id
            day.date = dayEntity.date
            day.alternateDate = dayEntity.alternateDate
            day.tithi = dayEntity.tithi
            day.alternateTitle = dayEntity.alternateTitle
            day.gujaratiDate = dayEntity.gujaratiDate
            day.englishDate = dayEntity.englishDate
            day.hadiyaLen = dayEntity.hadiyaLen
            day.hadiyaStart = dayEntity.hadiyaStart
            day.startTime = dayEntity.startTime
            day.sunSet = dayEntity.sunSet
            day.nextSunRise = dayEntity.nextSunRise
            day.gdhanType = dayEntity.gdhanType
            day.gdha = dayEntity.gdha
            day.sunRise = dayEntity.sunRise
            day.varTime = dayEntity.varTime
            day.dayDescription = dayEntity.dayDescription
            day.nirnayText = dayEntity.nirnayText
            day.paksh = dayEntity.paksh
            day.nirnay = dayEntity.nirnay
            day.pcTodayScMain = dayEntity.pcTodayScMain
            day.monthNameH = dayEntity.monthNameH
            day.pcNextScMain = dayEntity.pcNextScMain
            day.monthNamePvtms = dayEntity.monthNamePvtms
            day.tidhiKshya = dayEntity.tidhiKshya
            day.tidhiVrudhi = dayEntity.tidhiVrudhi
            day.monthName = dayEntity.monthName
            day.patotsavTime = dayEntity.patotsavTime
            day.hadiyaComment = dayEntity.hadiyaComment
            day.pcTidhiMain = dayEntity.pcTidhiMain
            day.hadiyaImage = dayEntity.hadiyaImage
            day.pcRashi = dayEntity.pcRashi
            day.pcMonth = dayEntity.pcMonth
            day.planetName = dayEntity.planetName
            day.year = dayEntity.year
            day.moonPhase = dayEntity.moonPhase
            day.postTypeId = dayEntity.postTypeId
            day.varName = dayEntity.varName
            day.hadiyaEnd = dayEntity.hadiyaEnd
            day.pcTodayInBetweenJpBpMain = dayEntity.pcTodayInBetweenJpBpMain
            day.pcNextBpMain = dayEntity.pcNextBpMain
            day.pcTodayJpBpMain = dayEntity.pcTodayJpBpMain
            day.pcTodayBpSc = dayEntity.pcTodayBpSc

            val dayEvents: ArrayList<MainArrayModel.MainArrayEvent> = arrayListOf()

            // Splitting "12, 15" gives "12" and " 15". The trim in the match below removes the
            // leading space.
            val eventNames: List<String> =
                dayEntity.eventCategories.split(",").toList()

            for (eventName in eventNames) {
                for (e in eventList) {
                    // A full copy is built for every pair before the check, and only matching
                    // copies are kept. Two stored events with the same ID and date are both added.
                    val event = MainArrayModel.MainArrayEvent()
                    event.extra1 = e.extra1
                    event.favourite = e.favourite
                    event.optionalImage1 = e.optionalImage1
                    event.eventTitle = e.eventTitle
                    event.date = e.date
                    event.thumbnailImage = e.thumbnailImage
                    event.androidAppLink = e.androidAppLink
                    event.eventActionText = e.eventActionText
                    event.description = e.description
                    event.eventOrder = e.eventOrder
                    event.shortDescription = e.shortDescription
                    event.eventActionLink = e.eventActionLink
                    event.desktopAppLink = e.desktopAppLink
                    event.eventIDs = e.eventIDs
                    event.coverImage = e.coverImage
                    event.extra2 = e.extra2
                    event.extra3 = e.extra3
                    event.extra4 = e.extra4
                    event.extendedDescription = e.extendedDescription
                    event.optionalImage = e.optionalImage

                    // A stored event with a null eventIDs throws here.
                    if (eventName.trim() == event.eventIDs!!.trim() && day.date == event.date) {
                        dayEvents.add(event)
                    }
                }
            }
            day.events = dayEvents.toList()
            mainList.add(day)

        }
        mainModel.mainArray = mainList.toList()

        // storeDayEvents has to come first, because it creates the store the later calls write
        // into. storeEventDays changes content1 on the shared event objects.
        storeDayEvents(mainModel)
        storePatotsav(mainModel)
        loadRashi()
        storeEventDays(mainModel)
        loadHadiya()
        loadHadiyaDays()
        parseGrahan(mainModel)

        // Both branches end in parseAndStoreJson. When the file is missing, copyDefaultData copies
        // the bundled one, then copyStream reads and parses it.
        if (!dataFile.exists()) {
            copyDefaultData()
        } else {
            jsonContent = readJsonFromFile()
            parseAndStoreJson(jsonContent, false)
        }
        // Runs on every rebuild, so each new events emission opens the calendar section again.
        navigateTo(R.id.nav_calender)
        navigationView!!.setCheckedItem(R.id.nav_calender)

        // Hides the progress bar that fetchData shows; a failed fetch hides it there.
        progressBar?.visibility = View.GONE

    }

    /**
     * Both bounds are inclusive, so a stored date on the first or last day of the April-to-March
     * window counts as inside. In month 6 of year Y the window runs from Y-04-01 to (Y+1)-03-31.
     * In month 2 it runs from (Y-1)-04-01 to Y-03-31.
     */
    private fun isWithinCurrentYear(storedDate: String?): Boolean {
        val specificDate: Date
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // Throws ParseException for text that does not start with a yyyy-MM-dd date.
        specificDate = sdf.parse(storedDate)

        val c = Calendar.getInstance()
        val cYear = c[Calendar.YEAR]
        val cMonth = c[Calendar.MONTH] + 1
        // This window covers one April to March year, while onCreate fetches two. In month 6 of Y
        // the data runs to (Y+2)-03-31, but a date saved then is checked only against Y-04-01 to
        // (Y+1)-03-31.
        val dbStartDate =
            if (cMonth >= 4) SimpleDateFormat("yyyy-MM-dd").parse("$cYear-04-01") else SimpleDateFormat(
                "yyyy-MM-dd"
            ).parse("${cYear - 1}-04-01")
        val dbEndDate =
            if (cMonth >= 4) SimpleDateFormat("yyyy-MM-dd").parse("${cYear + 1}-03-31") else SimpleDateFormat(
                "yyyy-MM-dd"
            ).parse("$cYear-03-31")

        return !specificDate.before(dbStartDate) && !specificDate.after(
            dbEndDate
        )
    }

    /**
     * Copies the bundled data.json into dataDir. An IOException from opening or copying is only
     * printed.
     */
    private fun copyDefaultData() {
        try {
            val input: InputStream = assets.open("data.json")
            val fos: OutputStream = FileOutputStream("$dataDir/data.json")
            copyStream(input, fos)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns end of stream. The output is then flushed and
     * closed, and the input is closed even if flushing or closing throws.
     */
    @Throws(IOException::class)
    fun copyStream(input: InputStream?, output: OutputStream?) {
        try {
            val buffer = ByteArray(1024)
            while (true) {
                val len = input!!.read(buffer)
                if (len <= 0) {
                    break
                }
                output!!.write(buffer, 0, len)
            }
        } finally {
            try {
                if (output != null) {
                    try {
                        output.flush()
                    } finally {
                        output.close()
                    }
                }
            } finally {
                input?.close()
            }
        }
        // Whatever streams were passed, this then reads and parses dataDir's data.json.
        jsonContent = readJsonFromFile()
        parseAndStoreJson(jsonContent, false)
    }

    /**
     * Sizes the buffer from available(), reads once and decodes as UTF-8. Returns null on an
     * IOException.
     */
    fun readJsonFromFile(): String? {
        return try {
            val filePath = "$dataDir/data.json"
            val file = File(filePath)
            val input: InputStream = FileInputStream(file)
            val size: Int = input.available()
            val buffer = ByteArray(size)
            input.read(buffer)
            input.close()
            String(buffer, Charset.forName("UTF-8"))
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * With the drawer open, a back press only closes it. Otherwise the hamburger toggle is
     * restored, pending title changes are applied, and the normal back handling runs.
     */
    override fun onBackPressed() {

        val drawer =
            drawerLayout!!

        if (drawer.isDrawerOpen(Gravity.START))
            drawerLayout!!.closeDrawer(Gravity.START)
        else {
            mainActionBar!!.setDisplayHomeAsUpEnabled(true)
            drawerToggle!!.isDrawerIndicatorEnabled = true
            drawerLayout!!.setDrawerListener(drawerToggle)
            drawerToggle!!.syncState()
            if (pendingPhoneTitle) {
                try {
                    // Cleared before setting the text, so the reset happens once even if getString
                    // throws.
                    pendingPhoneTitle = false
                    titleView!!.text = getString(R.string.phone)
                } catch (_: IllegalStateException) {
                }
            }

            try {
                if (pendingTitleUpdate) {
                    pendingTitleUpdate = false
                    // Add mode returns the notes screen's title and button. Otherwise the calendar
                    // layout is shown again and its month title restored, which needs
                    // CalendarFragment.layout to be set.
                    if (addMode) {
                        addMode = false
                        addImage!!.visibility = View.VISIBLE
                        titleView!!.text = getString(R.string.notes)
                    } else {
                        CalendarFragment.layout!!.visibility = View.VISIBLE // Restoring state
                        titleView!!.text = CalendarCustomView.monthTitle
                    }
                }
            } catch (_: IllegalStateException) {
            }

            super.onBackPressed()
        }
    }

    /**
     * Returning true shows the tapped item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        navigateTo(item.itemId)
        return true
    }

    /**
     * Link and share items start an intent and leave f null, so only the drawer closes. Section
     * items set the toolbar buttons and title, then create their fragment.
     */
    fun navigateTo(navigationId: Int) {
        var f: Fragment? = null
        when (navigationId) {
            R.id.nav_about -> openWebsite()
            R.id.nav_contact -> sendEmail()
            R.id.nav_shareapp -> shareApp()
            R.id.nav_rateapp -> openPlayStore()
            R.id.nav_calender -> {
                prevButton.visibility = View.GONE
                nextButton!!.visibility = View.GONE
                addImage!!.visibility = View.GONE
                titleView!!.text = getString(R.string.calender)
                f = CalendarFragment()
            }
            R.id.nav_month_day -> {
                // Resets both flags and enables both buttons whenever the month-events section
                // opens.
                canGoNext = true
                canGoPrev = true
                updateNextButtonState(true)
                updatePrevButtonState(canGoPrev)
                prevButton.visibility = View.VISIBLE
                nextButton!!.visibility = View.VISIBLE
                addImage!!.visibility = View.GONE
                titleView!!.text = getString(R.string.month_event)
                f = MonthEventFragment()
            }
            R.id.nav_choghadiya -> {
                prevButton.visibility = View.GONE
                nextButton!!.visibility = View.GONE
                addImage!!.visibility = View.GONE
                titleView!!.text = getString(R.string.choghadiya)
                f = ChoghadiyaFragment()
            }
            R.id.nav_patotsav -> {
                prevButton.visibility = View.GONE
                nextButton!!.visibility = View.GONE
                addImage!!.visibility = View.GONE
                titleView!!.text = getString(R.string.patotsav)
                f = PatotsavFragment()
            }

            R.id.nav_rashi -> {
                prevButton.visibility = View.GONE
                nextButton!!.visibility = View.GONE
                addImage!!.visibility = View.GONE
                titleView!!.text = getString(R.string.rashi)
                f = RashiFragment()
            }
            R.id.nav_notes -> {
                prevButton.visibility = View.GONE
                nextButton!!.visibility = View.GONE
                addImage!!.visibility = View.VISIBLE
                titleView!!.text = getString(R.string.notes)
                f = NotesFragment()
            }
            R.id.nav_nirnay -> {
                prevButton.visibility = View.GONE
                nextButton!!.visibility = View.GONE
                addImage!!.visibility = View.GONE
                titleView!!.text = getString(R.string.nirnay)
                f = NirnayFragment()
            }
            R.id.nav_grahan -> {
                prevButton.visibility = View.GONE
                nextButton!!.visibility = View.GONE
                addImage!!.visibility = View.GONE
                titleView!!.text = getString(R.string.grahan_title)
                f = GrahanFragment()
            }
            R.id.nav_phone -> {
                prevButton.visibility = View.GONE
                nextButton!!.visibility = View.GONE
                addImage!!.visibility = View.GONE
                titleView!!.text = getString(R.string.phone)
                f = PhoneFragment()
            }
            R.id.nav_update -> {
                // Sends an explicit broadcast aimed at ScheduledPostService.
                val i = Intent(this, ScheduledPostService::class.java)
                this@MainActivity.sendBroadcast(i)
            }
        }
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(Gravity.START)
        // The handler is bound to the main thread's looper. The fragment swap runs 100 ms after
        // the drawer starts closing.
        Handler().postDelayed({
            if (f != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.content_frame, f)
                transaction.commit()
            }
        }, 100)
    }

    fun shareApp() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.share_message))
        sendIntent.type = "text/plain"
        // The chooser is created with an empty title.
        startActivity(Intent.createChooser(sendIntent, ""))
    }

    private fun openWebsite() {
        // Opens the about page in whatever app handles ACTION_VIEW for it.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://www.temple-calendar.example/about-us/whoweare")
        startActivity(intent)
    }

    private fun sendEmail() {
        val i = Intent(Intent.ACTION_SEND)
        // The mail type and setPackage limit the intent to the one app named there. The recipient
        // is given and the subject left empty.
        i.type = "message/rfc822"
        i.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf("info@temple-calendar.example")
        )
        i.setPackage("com.google.android.gm")
        startActivity(i)
    }

    fun openPlayStore() {
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store page out of history. NEW_DOCUMENT with MULTIPLE_TASK opens it
        // as a separate task.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY
                    or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // Used when no app handles the store URI scheme: the same page opens over the web
            // instead.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    /**
     * Each click asks the month-events fragment's listener to move a month. It then repaints both
     * buttons from the companion flags, so any change made to them during the move shows up.
     */
    fun setupButtonListeners() {
        nextButton!!.setOnClickListener {
            if (canGoNext) {
                if (MonthEventFragment.listener != null) {
                    MonthEventFragment.listener!!.showNextMonth()
                }
                updateNextButtonState(canGoNext)
                updatePrevButtonState(canGoPrev)
            } else {
                // A blocked click only disables the button and leaves its colour as it was.
                nextButton!!.isEnabled = false
            }
        }
        prevButton.setOnClickListener {
            if (canGoPrev) {
                if (MonthEventFragment.listener != null) {
                    MonthEventFragment.listener!!.showPreviousMonth()
                }
                updateNextButtonState(canGoNext)
                updatePrevButtonState(canGoPrev)
            } else {
                prevButton.isEnabled = false
            }
        }
    }

    /**
     * The parameter shadows the companion flag, and only the argument is read. White text means
     * enabled, grey means disabled.
     */
    fun updateNextButtonState(canGoNext: Boolean) {
        if (canGoNext) {
            nextButton!!.isEnabled = true
            nextButton!!.setTextColor(Color.WHITE)
        } else {
            nextButton!!.isEnabled = false
            nextButton!!.setTextColor(Color.GRAY)
        }
    }

    fun updatePrevButtonState(canGoPrev: Boolean) {
        if (canGoPrev) {
            prevButton.isEnabled = true
            prevButton.setTextColor(Color.WHITE)
        } else {
            prevButton.isEnabled = false
            prevButton.setTextColor(Color.GRAY)
        }
    }

    /**
     * Posts to the version service and compares the reply with the installed versionName. Any
     * difference, even surrounding whitespace, blocks the app with a dialog. For installed "2.1"
     * and reply "2.1\n", the dialog appears.
     */
    fun fetchVersionInfo() {
        val stringRequest = StringRequest(
            Request.Method.POST,
            "http://lmedia.temple-calendar.example/mobile_api/nirnay/webservices/getVersionInfo.php",
            { response ->
                DebugLog.log("Force To Update", "Version Response :: $response")
                try {
                    val version = appContext!!.packageManager.getPackageInfo(packageName, 0).versionName
                    if (version != response) {
                        val alertDialogBuilder = AlertDialog.Builder(appContext!!)
                        alertDialogBuilder.setMessage("You are using old version, Do you want update your App?")
                        alertDialogBuilder.setPositiveButton("yes") { _, _ ->
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.quatalix.scalendar")
                                )
                            )
                            // The process exits right after the view intent is started.
                            System.exit(0)
                        }
                        alertDialogBuilder.setNegativeButton("No") { _, _ ->
                            finish()
                            System.exit(0)
                        }
                        val alertDialog = alertDialogBuilder.create()
                        // With cancel and outside touch turned off, only the two buttons close the
                        // dialog, and both end the process.
                        alertDialog.setCancelable(false)
                        alertDialog.setCanceledOnTouchOutside(false)
                        alertDialog.show()
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                mVolleyQueue.stop()
            },
            { mVolleyQueue.stop() })
        // The queue is assigned before the request is added, so the callbacks that stop it always
        // find it initialized.
        mVolleyQueue = Volley.newRequestQueue(appContext)
        mVolleyQueue.add(stringRequest)
    }
}
