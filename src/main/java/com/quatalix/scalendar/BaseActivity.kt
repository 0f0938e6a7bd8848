/*
 * Supplies the factory that ViewModelProvider uses for this activity when none is given, so each
 * of the three view models is built over a repository on BaseApplication's database.
 */
package com.quatalix.scalendar

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quatalix.scalendar.room.viewmodel.DataViewModel
import com.quatalix.scalendar.room.viewmodel.EventViewModel
import com.quatalix.scalendar.room.viewmodel.NotesViewModel
import repository.DataRepository
import repository.EventRepository
import repository.NotesRepository

/** Gives the view models their repositories on the app's database. */
open class BaseActivity : AppCompatActivity() {

    /**
     * A new factory object is made on each access, but ViewModelProvider keeps the created model
     * in the activity's store, so each model is built once per activity.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Read when a model is created, so BaseApplication.onCreate must already have set
                // it.
                val db = BaseApplication.db
                // Matching is on the exact class, and any other class throws with its name.
                return when (modelClass) {
                    DataViewModel::class.java -> DataViewModel(DataRepository(db.getDataDao()))
                    EventViewModel::class.java -> EventViewModel(EventRepository(db.getEventDao()))
                    NotesViewModel::class.java -> NotesViewModel(NotesRepository(db.getNotesDao()))
                    else -> throw IllegalArgumentException(modelClass.name)
                } as T
            }
        }
}
