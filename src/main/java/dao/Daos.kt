/*
 * Room DAOs for the three tables. Day and event lists come back as LiveData that queries again
 * whenever its table changes. Notes are added, updated and deleted one at a time, or looked up by
 * id.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import entity.DataEntity
import entity.EventEntity
import entity.NoteEntity

@Dao
interface DataDao {
    @Query("SELECT * FROM data ORDER BY ic_date")
    fun getAllData(): LiveData<List<DataEntity>>

    /**
     * REPLACE lets a bulk load overwrite rows whose key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addData(data: List<DataEntity>)
}

@Dao
interface EventDao {
    @Query("SELECT * FROM events")
    fun getAllEvents(): LiveData<List<EventEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addEvent(events: List<EventEntity>)
}

@Dao
interface NotesDao {
    @Query("SELECT * FROM notes_table ORDER BY id")
    fun getAllNotes(): LiveData<List<NoteEntity>>

    @Insert
    fun addNote(note: NoteEntity)

    @Update
    fun updateNote(note: NoteEntity)

    @Delete
    fun deleteNote(note: NoteEntity)

    /**
     * A blocking read with no LiveData, which callers must run off the main thread.
     */
    @Query("SELECT * FROM notes_table WHERE id = :id")
    fun getNote(id: Int): NoteEntity
}
