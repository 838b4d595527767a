/*
 * Image view whose selected state follows a SelectionListener: a touch down takes focus, and a
 * touch up runs performClick when the view is not clickable, where the listener decides
 * isSelected.
 */
package com.banking.settings.accountpreferences.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class ShowHideAccountImageView : AppCompatImageView {

    interface SelectionListener {
        fun shouldSelect(): Boolean
    }

    var listener: SelectionListener? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        // Any action other than down or up returns false.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                requestFocus()
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (!isClickable) {
                    performClick()
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * A null listener, or one answering false, leaves the view unselected; true is always
     * returned, whatever super reported.
     */
    override fun performClick() : Boolean {
        super.performClick()
        isSelected = listener?.shouldSelect() == true
        return true
    }
}
