/*
 * Draws a copy of the header that owns the first visible item over the top of a RecyclerView, and
 * pushes it up as the next header reaches it. The listener decides which adapter positions are
 * headers. The header holder is created, bound and laid out detached from the list, then cached
 * with its position. Adapter onChanged and any layout change clear that cache.
 */
package com.banking.bankinglibrary.components

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banking.helpers.DeviceFeatures
/**
 * Decorates a header on the current visible item when the scroll pass it.
 */

class StickyHeaderDecoration(recyclerView: RecyclerView, private val listener: HeaderPositionListener) : RecyclerView.ItemDecoration() {

	/**
	 * Holds the header's adapter position and its detached holder, reused while both position and
	 * view type match.
	 */
	private var cachedHeader: Pair<Int, RecyclerView.ViewHolder>? = null

	init {
		recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
			override fun onChanged() {
				cachedHeader = null
			}
		})

		recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> cachedHeader = null }

		// Swallow touches at or above the top edge
		recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
			override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
				// Returning true for y <= 0 claims those events, and the empty onTouchEvent then
				// drops them.
				return e.y <= 0
			}

			override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

			}

			override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

			}
		})
	}

	override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		val linearLayoutManager = parent.layoutManager ?: return
		// Managers other than LinearLayoutManager fall back to the adapter position of the first
		// attached child.
		val pinChildPosition = when(linearLayoutManager)  {
			is LinearLayoutManager -> linearLayoutManager.findFirstVisibleItemPosition()
			else -> {
				val child = parent.getChildAt(0) ?: return
				parent.getChildAdapterPosition(child)
			}
		}
		if (pinChildPosition == RecyclerView.NO_POSITION)
			return
		val itemView = getHeaderView(parent, pinChildPosition) ?: return

		layoutChild(parent, itemView)

		// Bottom edge of the header
		val bottom = itemView.bottom

		// Find the first child overlapping the header's bottom edge
		val childCount = parent.childCount
		var nextChildInContact: View? = null
		for (i in 0 until childCount) {
			val child = parent.getChildAt(i)
			// The 2 dp slack counts a child ending just above the header's bottom. Example: with a
			// header bottom of 100 px and a 6 px slack, a child spanning 40 to 96 matches.
			if ((child.bottom + DeviceFeatures.dpToPx(2, parent.context)) > bottom && child.top <= bottom) {
				nextChildInContact = child
				break
			}
		}

		if (nextChildInContact == null) return


		val position = parent.getChildAdapterPosition(nextChildInContact)
		if (listener.isHeaderPosition(position)) {
			c.save()
			// Push the pinned header up by the next header
			val translationY = (nextChildInContact.top - itemView.height).toFloat()
			c.translate(0f, translationY)
			itemView.draw(c)
			c.restore()
		} else {
			c.save()
			// With no header touching, the pinned copy is drawn at the top.
			val nextTranslationY = 0f

			c.translate(0f, nextTranslationY)
			itemView.draw(c)
			c.restore()
		}
	}

	private fun getHeaderView(parent: RecyclerView, childAdapterPosition: Int): View? {
		var actualPosition = childAdapterPosition
		if (parent.adapter == null) {
			return null
		}

		// Walks back to the nearest header. If there is none, it stops at -1, which equals
		// NO_POSITION.
		while (actualPosition >= 0 && !listener.isHeaderPosition(actualPosition)) {
			actualPosition -= 1
		}

		if (actualPosition == RecyclerView.NO_POSITION) {
			return null
		}

        if(parent.adapter == null) {
            return null
        }
		val type = parent.adapter!!.getItemViewType(actualPosition)
		if (cachedHeader != null && cachedHeader?.first == actualPosition && cachedHeader?.second?.itemViewType == type) {
			return (cachedHeader?.second)?.itemView
		}
		// The holder is made outside the recycled pool and never attached to the parent; it is
		// only drawn onto the canvas.
		val holder = parent.adapter?.createViewHolder(parent, type)
		if (holder != null) {
			(parent.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?)?.onBindViewHolder(holder, actualPosition)
			layoutChild(parent, holder.itemView)
			cachedHeader = Pair(actualPosition, holder)
		}
		return holder?.itemView
	}



	companion object {
		fun layoutChild(parent: ViewGroup, view: View) {
			// Measure with the parent's exact width and an unbounded height
			val specWidth = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
			val specHeight = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

			val childWidth = ViewGroup.getChildMeasureSpec(specWidth, parent.paddingLeft + parent.paddingRight,
					view.layoutParams.width)
			val childHeight = ViewGroup.getChildMeasureSpec(specHeight, parent.paddingTop + parent.paddingBottom,
					view.layoutParams.height)
			view.measure(childWidth, childHeight)
			view.layout(0, 0, view.measuredWidth, view.measuredHeight)
		}
	}

	@FunctionalInterface
	interface HeaderPositionListener {
		fun isHeaderPosition(position: Int): Boolean
	}
}
