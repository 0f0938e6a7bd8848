package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A note of `notes_table`; reminder is the reminder time, showReminder whether to remind. */
@Entity(tableName = "notes_table")
data class NoteEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "note_title") val title: String,
    @ColumnInfo(name = "note_details") val details: String,
    @ColumnInfo(name = "note_fromDate") val fromDate: String,
    @ColumnInfo(name = "note_toDate") val toDate: String,
    @ColumnInfo(name = "note_reminder") val reminder: String,
    @ColumnInfo(name = "note_showReminder") val showReminder: Boolean
)
