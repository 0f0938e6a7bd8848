/*
 * Builds the Room database once per process, in Application.onCreate, before any activity starts.
 */
package com.quatalix.scalendar

import android.app.Application
import androidx.room.Room
import com.quatalix.scalendar.room.AppDB

/** Holds the app's one database. */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        db = Room.databaseBuilder(this, AppDB::class.java, "nirnay_db").build()
    }

    companion object {
        /**
         * Reading it before onCreate has run throws, because it is lateinit.
         */
        lateinit var db: AppDB
    }
}
