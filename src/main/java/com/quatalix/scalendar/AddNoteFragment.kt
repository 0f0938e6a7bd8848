/*
 * Builds the note form, fills it from the stored note when it is given an id, and on save adds or
 * updates the note through the shared NotesViewModel, sets an optional reminder and goes back. The
 * five text fields sit in one list whose order matches NoteEntity's constructor after the id, so
 * loading and saving both go by index. A reminder becomes an AlarmManager broadcast to
 * ReminderRecv, and the note's title and from date are left in the default shared preferences.
 */
package com.quatalix.scalendar

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.quatalix.scalendar.room.viewmodel.NotesViewModel
import entity.NoteEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The note form: adds a note, or edits the one whose "id" argument it gets. Dates are
 * "yyyy-MM-dd", the reminder "yyyy-MM-dd HH:mm".
 */
class AddNoteFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_add_note, container, false)
        // Scoped to the activity, so this form and the notes list share one view model.
        val viewModel = ViewModelProvider(requireActivity())[NotesViewModel::class.java]
        val fields = listOf(R.id.note_title, R.id.note_details, R.id.note_from, R.id.note_to, R.id.note_reminder)
            .map { view.findViewById<EditText>(it) }
        val remind = view.findViewById<CheckBox>(R.id.note_show_reminder)
        // getInt returns 0 for a missing key, and a missing bundle also gives 0, so 0 means a new
        // note.
        val id = arguments?.getInt("id") ?: 0
        // MainActivity's Back then restores the add image and the notes title.
        MainActivity.setPendingTitleUpdate(true)
        MainActivity.getTitleView()!!.text = getString(R.string.add_note)
        // lifecycleScope cancels the load if the fragment is destroyed before the read returns.
        if (id != 0) lifecycleScope.launch {
            // getNote runs on the calling thread, and Room refuses the main thread.
            val note = withContext(Dispatchers.IO) { viewModel.getNote(id) }
            // The order here must match fields: title, details, from, to, reminder.
            listOf(note.title, note.details, note.fromDate, note.toDate, note.reminder)
                .forEachIndexed { i, text -> fields[i].setText(text) }
            remind.isChecked = note.showReminder
        }
        view.findViewById<View>(R.id.note_save).setOnClickListener {
            // Destructuring takes the first five list entries, in the same order as fields.
            val (title, details, from, to, reminder) = fields.map { it.text.toString() }
            val note = NoteEntity(id, title, details, from, to, reminder, remind.isChecked)
            // An edited note keeps its id, so the update finds its row by primary key.
            if (id == 0) viewModel.addNote(note) else viewModel.updateNote(note)
            if (note.showReminder) setReminder(note)
            requireActivity().onBackPressed()
        }
        return view
    }

    // RemService reads "title" and "date"; the alarm's broadcast reaches ReminderRecv.
    private fun setReminder(note: NoteEntity) {
        // Parsing with a ParsePosition returns null instead of throwing, so an empty or malformed
        // reminder sets no alarm; the time is read in the device's time zone.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(note.reminder, ParsePosition(0)) ?: return
        val context = requireContext()
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("title", note.title).putString("date", note.fromDate).apply()
        // Every reminder uses request code 0 with the same intent, so a new reminder replaces any
        // alarm set earlier, just as the preferences hold only one title and date.
        val intent = PendingIntent.getBroadcast(context, 0, Intent(context, ReminderRecv::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC_WAKEUP, time.time, intent)
    }
}
