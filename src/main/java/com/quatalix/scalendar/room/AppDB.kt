/*
 * Declares the Room database of days, events and notes, with one DAO per table; BaseApplication
 * builds it.
 */
package com.quatalix.scalendar.room

import androidx.room.Database
import androidx.room.RoomDatabase
import dao.DataDao
import dao.EventDao
import dao.NotesDao
import entity.DataEntity
import entity.EventEntity
import entity.NoteEntity

/**
 * With exportSchema off, Room writes no schema file for this version.
 */
@Database(entities = [DataEntity::class, EventEntity::class, NoteEntity::class], version = 1, exportSchema = false)
abstract class AppDB : RoomDatabase() {
    abstract fun getDataDao(): DataDao
    abstract fun getEventDao(): EventDao
    abstract fun getNotesDao(): NotesDao
}
