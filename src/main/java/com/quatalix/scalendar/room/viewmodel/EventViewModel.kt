/*
 * Passes events between the UI and EventRepository: a LiveData list for reading, a background
 * coroutine for adding.
 */
package com.quatalix.scalendar.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import entity.EventEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.EventRepository

class EventViewModel (private val repo: EventRepository) : ViewModel() {
    val events: LiveData<List<EventEntity>> = repo.allEvents
    fun addEvent(events: List<EventEntity>): Job {
        // The IO dispatcher keeps the insert off the main thread; the Job is cancelled if the
        // ViewModel clears first.
        return viewModelScope.launch(Dispatchers.IO) {
            repo.addEvent(events)
        }
    }
}
