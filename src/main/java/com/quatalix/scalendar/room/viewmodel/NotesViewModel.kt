/*
 * Wraps NotesRepository for the UI: notes are observed as LiveData, and add, update and delete
 * each launch a background coroutine and return its Job.
 */
package com.quatalix.scalendar.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import entity.NoteEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.NotesRepository

class NotesViewModel(private val repo: NotesRepository) : ViewModel() {
    val notes: LiveData<List<NoteEntity>> = repo.allNotes
    fun addNote(note: NoteEntity): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            repo.addNote(note)
        }
    }
    fun updateNote(note: NoteEntity): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            repo.updateNote(note)
        }
    }
    fun deleteNote(note: NoteEntity): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            repo.deleteNote(note)
        }
    }
    /**
     * Calls the repository directly on the caller's thread, outside any coroutine, and returns its
     * result at once.
     */
    fun getNote(id: Int): NoteEntity {
        return repo.getNote(id)
    }
}
