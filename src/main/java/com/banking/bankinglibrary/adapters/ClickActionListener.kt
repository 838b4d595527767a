/*
 * Single click handler used in two roles, chosen by switchValue. With 0, the three instances are a
 * FaqAdapter, a FAQView.Item and its ItemViewHolder, and a click expands or collapses that answer
 * with an animation. With any other value they are an Activity, a CustomEditText and a TextView,
 * passed to FormFieldFactory.handlePasswordToggle. The casts happen only on click, so wrongly
 * typed instances throw ClassCastException then, not at construction.
 */
package com.banking.bankinglibrary.adapters

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.banking.helpers.CollapseAnimation
import app.banking.helpers.ExpandAnimation
import com.beltera.mcs.utils.FormFieldFactory
import com.beltera.mcs.widgets.CustomEditText

class ClickActionListener : View.OnClickListener {
    private var mInstance1 : Any
    private var mInstance2 : Any
    private var mInstance3 : Any
    /**
     * 0 selects the FAQ expand/collapse path; any other value selects the password toggle.
     */
    private var mFlag : Int = 0

    constructor(top : Any,  button : Any, span : Any, switchValue: Int): super() {
        mInstance1 = top
        mInstance2 = button
        mInstance3 = span
        mFlag  = switchValue
    }

    override fun onClick(v: View?) {
        if(mFlag == 0){
            val adapter = mInstance1 as FaqAdapter
            val item = mInstance2 as FAQView.Item
            val holder = mInstance3 as FaqAdapter.ItemViewHolder

            val arrow = holder.arrowImage
            val answerLayout = holder.answerLayout

            // isExpanded is flipped before the animation starts, so the item's state already
            // matches what onBindViewHolder will show if the row is rebound.
            if (item.isExpanded) {
                item.isExpanded = false

                // Collapse starts from the height the answer currently has on screen.
                val finalHeight = answerLayout.measuredHeight

                val collapseAnimation = CollapseAnimation(finalHeight, answerLayout)
                val density = answerLayout.context.resources.displayMetrics.density
                // Duration is the height in dp, read as milliseconds. For example, 300 px at
                // density 2.0 gives 150 ms, so taller answers animate longer.
                val animationDuration = (finalHeight / density).toLong()
                collapseAnimation.duration = animationDuration
                answerLayout.startAnimation(collapseAnimation)

                FaqAdapter.rotateArrow(arrow, item.isExpanded)
            } else {
                item.isExpanded = true

                // Measure the height of the layout when fully expanded
                val widthMeasureSpec =
                    View.MeasureSpec.makeMeasureSpec((answerLayout.parent as View).width, View.MeasureSpec.EXACTLY)
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                answerLayout.measure(widthMeasureSpec, heightMeasureSpec)
                val finalHeight = answerLayout.measuredHeight

                // Start from a minimal height and grow to the measured one
                answerLayout.layoutParams.height = 1
                // Made visible before the animation starts so the layout draws while it grows from
                // height 1.
                answerLayout.visibility = View.VISIBLE
                val expandAnimation = ExpandAnimation(finalHeight, answerLayout)
                val density = answerLayout.context.resources.displayMetrics.density
                expandAnimation.duration = (finalHeight / density).toInt().toLong()
                answerLayout.startAnimation(expandAnimation)

                // isExpanded is now true, so the arrow turns to 180 degrees.
                FaqAdapter.rotateArrow(arrow, item.isExpanded)
            }
        }else{
            FormFieldFactory.handlePasswordToggle(
                mInstance1 as Activity,
                mInstance2 as CustomEditText,
                mInstance3 as TextView,
                v
            )
        }
    }
}
