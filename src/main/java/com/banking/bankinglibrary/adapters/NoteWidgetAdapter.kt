/*
 * Lists note widgets in a RecyclerView, each row showing an optional title and description taken
 * from the note's label and description strings. Binding hides whichever part is blank and centres
 * the text when either part is missing. It hides the whole row when both parts are missing.
 */
package com.banking.bankinglibrary.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.navigation.widget.NoteWidget

class NoteWidgetAdapter(val notes: List<NoteWidget>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val noteViewHolder = holder as NoteViewHolder
        val note = notes[position]
        val label = note.getLabel()?.string
        // A null, empty or whitespace-only label counts as missing; for example, "  " hides the
        // title.
        val noTitle = label == null || label.isBlank()
        val titleView = noteViewHolder.titleView
        if (!noTitle) {

            titleView?.text = label
            titleView?.visibility = View.VISIBLE
        } else {
            // Clearing the text as well as hiding the view keeps a recycled row from holding the
            // previous note's title.
            titleView?.text = null
            titleView?.visibility = View.GONE
        }

        val desc = note.getDescription()?.string
        val noDesc = desc == null || desc.isBlank()
        val descView = noteViewHolder.descriptionView
        if (!noDesc) {

            descView?.text = desc
            descView?.visibility = View.VISIBLE
        } else {
            descView?.text = null
            descView?.visibility = View.GONE
        }
        // Centring applies when either part is missing, so a lone title or a lone description sits
        // centred; with both present, alignment returns to inherit, undoing centring left on a
        // recycled row.
        if (noTitle || noDesc) {
            display_NoTitleNoDesc(titleView, descView)
        } else {
            titleView?.textAlignment = View.TEXT_ALIGNMENT_INHERIT
            descView?.textAlignment = View.TEXT_ALIGNMENT_INHERIT
        }
        if (noTitle && noDesc) {
            // A row with neither part is GONE but still occupies a position counted by
            // getItemCount.
            noteViewHolder.itemView.visibility = View.GONE
        } else {
            noteViewHolder.itemView.visibility = View.VISIBLE
        }

    }


    /**
     * Centres both views; a null view is skipped through the safe calls.
     */
    private fun display_NoTitleNoDesc(titleView: TextView?, descView: TextView?) {
        titleView?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        descView?.textAlignment = View.TEXT_ALIGNMENT_CENTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val context = parent.context
        val itemView = LayoutInflater.from(context).inflate(R.layout.note_widget_row, parent, false)
        return NoteViewHolder(itemView)
    }

    override fun getItemCount(): Int {

        return notes.size
    }

    class NoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView?
        val descriptionView: TextView?

        init {
            // Nullable casts let the binder skip whichever view the row layout lacks.
            titleView = itemView.findViewById<View>(R.id.note_widget_row_title) as TextView?
            descriptionView = itemView.findViewById<View>(R.id.note_widget_row_description) as TextView?
        }
    }


}
