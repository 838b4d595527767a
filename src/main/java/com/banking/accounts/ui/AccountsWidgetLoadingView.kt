/*
 * Builds the placeholder shown while accounts load. The constructor inflates a layout with two
 * card sections, each holding a shimmer layout, requires each named child view and throws a
 * NullPointerException naming any that is absent. It keeps the two ShimmerFrameLayouts as fields
 * and rounds the corners of the two loading cards in mirrored patterns. It then applies
 * ApigeeConnectionFactory's constraints to both inner ConstraintLayouts with this view.
 */
package com.banking.accounts.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.banking.helpers.ViewFinder
import com.banking.R
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView

class AccountsWidgetLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int =0
): ConstraintLayout(context,attrs, defStyleAttr) {
   val firstShimmerLayout: ShimmerFrameLayout
   val secondShimmerLayout: ShimmerFrameLayout
    init {
        // With attachToRoot false, root is the layout's own top view. It is added as a child of
        // this ConstraintLayout and later cast to LinearLayout.
        val root = LayoutInflater.from(context).inflate(R.layout.accounts_widget_loading_view, this, false)
        addView(root)
        // Every lookup runs before the root cast and the field assignments. A missing view
        // therefore fails with missingView's NullPointerException before anything else is set.
        val accountsLoadingCardViewFirst: MaterialCardView = ViewFinder.find(R.id.accountsLoadingCardViewFirst,root)
            ?: root.missingView(R.id.accountsLoadingCardViewFirst)

        val accountsLoadingCardViewSecond: MaterialCardView = ViewFinder.find(R.id.accountsLoadingCardViewSecond,root)
            ?: root.missingView(R.id.accountsLoadingCardViewSecond)

        val accountsLoadingViewShimmerLayoutFirst: ShimmerFrameLayout = ViewFinder.find(R.id.accountsLoadingViewShimmerLayoutFirst,root)
            ?: root.missingView(R.id.accountsLoadingViewShimmerLayoutFirst)

        val accountsLoadingViewShimmerLayoutSecond: ShimmerFrameLayout = ViewFinder.find(R.id.accountsLoadingViewShimmerLayoutSecond,root)
            ?: root.missingView(R.id.accountsLoadingViewShimmerLayoutSecond)

        val accountsWidgetLoadingViewLayoutFirst: ConstraintLayout = ViewFinder.find(R.id.accountsWidgetLoadingViewLayoutFirst,root)
            ?: root.missingView(R.id.accountsWidgetLoadingViewLayoutFirst)

        val accountsWidgetLoadingViewLayoutSecond: ConstraintLayout = ViewFinder.find(R.id.accountsWidgetLoadingViewLayoutSecond,root)
            ?: root.missingView(R.id.accountsWidgetLoadingViewLayoutSecond)

       val bottomViewFirst: MaterialCardView = ViewFinder.find(R.id.bottomViewFirst,root)
           ?: root.missingView(R.id.bottomViewFirst)

       val bottomViewSecond: MaterialCardView = ViewFinder.find(R.id.bottomViewSecond,root)
           ?: root.missingView(R.id.bottomViewSecond)

       val divider: View = ViewFinder.find(R.id.divider,root)
           ?: root.missingView(R.id.divider)

       val middleViewFirst: MaterialCardView = ViewFinder.find(R.id.middleViewFirst,root)
           ?: root.missingView(R.id.middleViewFirst)

       val middleViewSecond: MaterialCardView = ViewFinder.find(R.id.middleViewSecond,root)
           ?: root.missingView(R.id.middleViewSecond)

       val topViewFirst: MaterialCardView = ViewFinder.find(R.id.topViewFirst,root)
           ?: root.missingView(R.id.topViewFirst)

       val topViewSecond: MaterialCardView = ViewFinder.find(R.id.topViewSecond,root)
           ?: root.missingView(R.id.topViewSecond)

       // The layout root must be a LinearLayout
       root as LinearLayout

        // Only the two shimmer layouts are kept as fields, so callers reach the shimmer effect
        // through them.
        this.firstShimmerLayout = accountsLoadingViewShimmerLayoutFirst
       this.secondShimmerLayout = accountsLoadingViewShimmerLayoutSecond
       // The first card gets 40, 40, 0, 0 and the second the mirrored 0, 0, 40, 40. The first set
       // is the same values AccountsWidget.showMessage passes when hasRoundedTopCorners is set.
       ApigeeConnectionFactory.setCornerShapeAppearance(accountsLoadingCardViewFirst, 40f, 40f, 0f, 0f)
       ApigeeConnectionFactory.setCornerShapeAppearance(accountsLoadingCardViewSecond, 0f, 0f, 40f, 40f)

       // As in AccountsWidget, one ConstraintSet is cloned from each inner layout in turn, and
       // each clone replaces what the set held before the factory applies constraints to that
       // layout.
       val constraintSet = ConstraintSet()
       constraintSet.clone(accountsWidgetLoadingViewLayoutFirst)
       ApigeeConnectionFactory.applyConstraints(constraintSet, accountsWidgetLoadingViewLayoutFirst, this)

       constraintSet.clone(accountsWidgetLoadingViewLayoutSecond)
       ApigeeConnectionFactory.applyConstraints(constraintSet, accountsWidgetLoadingViewLayoutSecond, this)


   }


}

// Thrown when a required child view is absent from the inflated layout
private fun View.missingView(id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
