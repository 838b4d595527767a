/*
 * Hosts the list of account preference rows and wires drag-to-reorder onto it. setup must run
 * first: it builds the AccountAdapter from the controller, sets it on accountsList, and attaches
 * an ItemTouchHelper driven by a TouchCallback built from dragOptions. onItemGrab starts the drag
 * and announces it for accessibility, and setDragEnabled later toggles dragging on the same
 * callback.
 */
package com.banking.settings.accountpreferences.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.VelocityTracker
import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.banking.helpers.AccessibilityUtils
import com.banking.settings.R
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import preferences.DragOptions
import touch.DragGrabListener
import touch.TouchCallback
import accounts.AccountAdapter
import accounts.AdapterSettings
import databinding.AccountPreferencesViewBinding

class AccountPreferencesView : FrameLayout, DragGrabListener {

    val binding: AccountPreferencesViewBinding =
        AccountPreferencesViewBinding.inflate(LayoutInflater.from(context), this)

    lateinit var adapter: AccountAdapter

    lateinit var touchCallback: TouchCallback
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Read only inside setup, so it must be assigned before setup to reach the TouchCallback
     * settings; onItemGrab also reads it on each grab.
     */
    var dragOptions: DragOptions? = null

    /** The rows' adapter once setup has run; null before. */
    val preferencesModel: AccountAdapter?
        get() = if (::adapter.isInitialized) adapter else null

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    override fun onItemGrab(holder: RecyclerView.ViewHolder?) {
        if (holder != null) {
            // Start dragging the grabbed item if the callback allows it and it belongs to the attached list
            itemTouchHelper?.startDrag(holder)
        }
        val announcement: String = context.resources.getString(R.string.drag_grab_description)

        // A non-blank grabAnnouncement overrides the default string; a null dragOptions, a null
        // announcement or a blank one such as spaces only falls back to it.
        val announcementText = dragOptions?.let { dOptions ->
            if (dOptions.grabAnnouncement?.isNotBlank() == true) {
                dOptions.grabAnnouncement
            } else announcement
        } ?: announcement

        AccessibilityUtils.announce(context, announcementText)
    }

    /**
     * Needs setup to have run, since adapter and touchCallback are lateinit. Swiping is always
     * turned off, and the adapter is set again after refreshRequested is flagged.
     */
    fun setDragEnabled(dragEnabled: Boolean) {
        adapter.refreshRequested = true
        touchCallback.dragEnabled = dragEnabled
        touchCallback.swipeEnabled = false
        binding.accountsList.adapter = adapter
    }

    fun setup(controller: AccountPreferencesController) {
        adapter = AccountAdapter(controller, this)

        val adapterSettings = AdapterSettings(context).apply {
            apply {
                options = dragOptions
            }
        }
        binding.accountsList.adapter = adapter
        touchCallback = TouchCallback(adapter, adapterSettings)
        itemTouchHelper = ItemTouchHelper(touchCallback).apply {
            attachToRecyclerView(binding.accountsList)
        }
    }
}
