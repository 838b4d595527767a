/*
 * Image view acting as a drag handle: a touch down takes focus and notifies downListener, and a
 * touch up runs a click only when the view is not clickable.
 */
package com.banking.settings.accountpreferences.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class DragAccountImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    interface DownListener {
        fun onDown()
    }

    var downListener: DownListener? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        // Down and up are always consumed; any other action returns false after super has already
        // handled it.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                requestFocus()
                downListener?.onDown()
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (!isClickable) {
                    super.performClick()
                }
                return true
            }
            else -> return false
        }
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

}
