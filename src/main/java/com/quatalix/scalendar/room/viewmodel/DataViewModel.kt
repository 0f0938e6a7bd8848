/*
 * Bridges the UI and DataRepository: LiveData for reads, background coroutines for inserts.
 */
package com.quatalix.scalendar.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import entity.DataEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.DataRepository

class DataViewModel(private val repo: DataRepository) : ViewModel() {
    val data: LiveData<List<DataEntity>> = repo.allData
    fun addData(data: List<DataEntity>): Job {
        // Runs off the main thread; callers may join the returned Job, which is cancelled when the
        // ViewModel clears.
        return viewModelScope.launch(Dispatchers.IO) {
            repo.addData(data)
        }
    }
}
