package com.quatalix.scalendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quatalix.scalendar.room.viewmodel.NotesViewModel

/** The notes list: a tap opens a note in AddNoteFragment, a long press deletes it. */
class NotesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.fragment_notes, container, false) as ListView
        val viewModel = ViewModelProvider(requireActivity())[NotesViewModel::class.java]
        viewModel.notes.observe(viewLifecycleOwner) { notes ->
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, notes.map { it.title })
            list.setOnItemClickListener { _, _, i, _ -> edit(notes[i].id) }
            list.setOnItemLongClickListener { _, _, i, _ -> viewModel.deleteNote(notes[i]); true }
        }
        return list
    }

    // Opens the form as MainActivity's add image does, so Back restores the add image and title.
    private fun edit(id: Int) {
        MainActivity.setAddMode(true)
        MainActivity.getAddImage()!!.visibility = View.GONE
        val frag = AddNoteFragment()
        frag.arguments = Bundle().apply { putInt("id", id) }
        parentFragmentManager.beginTransaction().add(R.id.content_frame, frag).addToBackStack(null).commit()
    }
}
