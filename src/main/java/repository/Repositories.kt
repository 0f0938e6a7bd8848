/*
 * Pass each call straight to a Room DAO. The LiveData properties are fetched once, when the
 * repository is built, and Room refreshes them as their tables change, so screens observe them
 * instead of querying again.
 */
package repository

import androidx.lifecycle.LiveData
import dao.DataDao
import dao.EventDao
import dao.NotesDao
import entity.DataEntity
import entity.EventEntity
import entity.NoteEntity

class DataRepository(private val dao: DataDao) {
    val allData: LiveData<List<DataEntity>> = dao.getAllData()
    fun addData(data: List<DataEntity>) = dao.addData(data)
}

class EventRepository(private val dao: EventDao) {
    val allEvents: LiveData<List<EventEntity>> = dao.getAllEvents()
    fun addEvent(events: List<EventEntity>) = dao.addEvent(events)
}

class NotesRepository(private val dao: NotesDao) {
    val allNotes: LiveData<List<NoteEntity>> = dao.getAllNotes()
    fun addNote(note: NoteEntity) = dao.addNote(note)
    fun updateNote(note: NoteEntity) = dao.updateNote(note)
    fun deleteNote(note: NoteEntity) = dao.deleteNote(note)
    /**
     * Returns the row directly, not through LiveData.
     */
    fun getNote(id: Int): NoteEntity = dao.getNote(id)
}
