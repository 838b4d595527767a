/*
 * Builds the accounts widget. The constructor inflates its layout, requires each child view and
 * throws a NullPointerException naming any that is absent. It bundles the children into an
 * AccountsWidgetBinding, sets up the favorite, external and other account lists through
 * ApigeeConnectionFactory, and applies that factory's constraints to both grouping rows. After
 * construction, bindGroupingRow fills a grouping row and attaches a ToggleClickListener for a
 * given list, and showMessage reveals and fills the message card. createRotateAnimation builds a
 * rotation about a view's center for callers to run.
 */
package com.banking.accounts.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.accounts.adapters.ToggleClickListener
import app.banking.helpers.ViewFinder
import androidx.core.content.ContextCompat
import com.banking.R
import com.banking.accounts.models.AccountsMessageModel
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory
import com.banking.bankinglibrary.utils.Utils
import databinding.AccountsWidgetBinding
import databinding.GroupingRowBinding

class AccountsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int =0
): LinearLayout(context,attrs, defStyleAttr) {

   /**
    * Bundles every looked-up child. The grouping bindings, lists, text cards and message view are
    * also kept in separate fields for direct access.
    */
   val groupingBindings:AccountsWidgetBinding
   val externalAccountsGroupingBinding:GroupingRowBinding
   val otherAccountsGroupingBinding:GroupingRowBinding
   val messageView: VerticalIconTitleDescriptionView
   val favoriteAccountsList : RecyclerView
   val externalAccountsList: RecyclerView
   val otherAccountsList:RecyclerView
   val regDDCardView : TextCardView
   val utilityCardView : TextCardView
   init {
        val root = LayoutInflater.from(context).inflate(R.layout.accounts_widget_view, this, false)
        addView(root)
        // The layout root must be a LinearLayout
        root as LinearLayout

        // The loading view has no field of its own and is reachable only through groupingBindings.
        val rootAccountsWidgetLoadingView:AccountsWidgetLoadingView = ViewFinder.find(R.id.accountsWidgetLoadingView,root)
            ?: root.missingView(R.id.accountsWidgetLoadingView)

        // The grouping row is found as a plain View and wrapped with GroupingRowBinding.bind. A
        // missing row skips bind and falls through to missingView.
        val externalAccountsGroupingBinding = ViewFinder.find<View>(R.id.externalAccountsGroupingRow, root)
            ?.let { GroupingRowBinding.bind(it) } ?: root.missingView(R.id.externalAccountsGroupingRow)

        val externalAccountsList: RecyclerView = ViewFinder.find(R.id.externalAccountsList,root)
            ?: root.missingView(R.id.externalAccountsList)
        val favouriteAccountsList : RecyclerView = ViewFinder.find(R.id.favoriteAccountsList,root)
            ?: root.missingView(R.id.favoriteAccountsList)

        val otherAccountsGroupingBinding =ViewFinder.find<View>(R.id.otherAccountsGroupingRow, root)
            ?.let { GroupingRowBinding.bind(it) } ?: root.missingView(R.id.otherAccountsGroupingRow)

        val otherAccountsList: RecyclerView = ViewFinder.find(R.id.otherAccountsList,root)
            ?: root.missingView(R.id.otherAccountsList)
        val regDDCardView: TextCardView = ViewFinder.find(R.id.regDDTextCardView,root)
            ?: root.missingView(R.id.regDDTextCardView)
        val utilityCardView: TextCardView = ViewFinder.find(R.id.utilityCardView,root)
            ?: root.missingView(R.id.utilityCardView)
        val utilityCardViewDivider: View = ViewFinder.find(R.id.utilityCardViewDivider,root)
            ?: root.missingView(R.id.utilityCardViewDivider)

        val verticalIconTitleDescriptionView:VerticalIconTitleDescriptionView = ViewFinder.find(R.id.verticalIconTitleDescriptionView,root)
            ?: root.missingView(R.id.verticalIconTitleDescriptionView)


        // The arguments are positional, so their order has to match AccountsWidgetBinding's
        // constructor parameter for parameter.
        this@AccountsWidget.groupingBindings = AccountsWidgetBinding(
            rootAccountsWidgetLoadingView,
            externalAccountsGroupingBinding,
            externalAccountsList,
            favouriteAccountsList,
            otherAccountsGroupingBinding,
            otherAccountsList,
            regDDCardView,
            utilityCardView,
            utilityCardViewDivider,
            verticalIconTitleDescriptionView)

        this@AccountsWidget.externalAccountsGroupingBinding = externalAccountsGroupingBinding
        this@AccountsWidget.otherAccountsGroupingBinding = otherAccountsGroupingBinding
        this@AccountsWidget.messageView = verticalIconTitleDescriptionView

        this@AccountsWidget.favoriteAccountsList = favouriteAccountsList
        this@AccountsWidget.externalAccountsList = externalAccountsList
        this@AccountsWidget.otherAccountsList = otherAccountsList
        this@AccountsWidget.regDDCardView = regDDCardView
        this@AccountsWidget.utilityCardView = utilityCardView

       ApigeeConnectionFactory.setupRecyclerView(this@AccountsWidget.favoriteAccountsList, context)
       ApigeeConnectionFactory.setupRecyclerView(this@AccountsWidget.externalAccountsList, context)
       ApigeeConnectionFactory.setupRecyclerView(this@AccountsWidget.otherAccountsList, context)

       //Update Grouping Row Constraint
       val externalGroupingRow = this@AccountsWidget.externalAccountsGroupingBinding.groupingRow
       val otherGroupingRow = this@AccountsWidget.otherAccountsGroupingBinding.groupingRow

       // One ConstraintSet serves both rows. Each clone loads a row's current child constraints
       // and replaces whatever the set held, and then applyConstraints works on that row together
       // with this widget.
       val constraintSet = ConstraintSet()
       constraintSet.clone(externalGroupingRow)
       ApigeeConnectionFactory.applyConstraints(constraintSet, externalGroupingRow, this@AccountsWidget)

       // Re-cloning here discards the external row's constraints, so the other row starts from its
       // own layout rather than the first row's.
       constraintSet.clone(otherGroupingRow)
       ApigeeConnectionFactory.applyConstraints(constraintSet, otherGroupingRow, this@AccountsWidget)
    }



   /**
    * Sets the row's title and a formatted more-label, attaches a ToggleClickListener that ties the
    * given list to this row and this widget, and makes the row visible. Calling it again replaces
    * the earlier listener, since a view holds one click listener.
    */
   fun bindGroupingRow(title:String, index: Int,groupingRowBinding: GroupingRowBinding, recyclerView: RecyclerView){
       val groupingRow = groupingRowBinding.groupingRow

       with(groupingRowBinding){
           this@with.title.text = title
           // index becomes the format argument of accounts_widget_more_label.
           val remainingCount = Utils.getFormattedString(R.string.accounts_widget_more_label,index)
           this@with.moreLabel.text = remainingCount

           with(groupingRow){
               setOnClickListener(
                   ToggleClickListener(
                       recyclerView,
                       groupingRowBinding,
                       this@AccountsWidget,
                       0)
               )
               visibility = View.VISIBLE
           }

       }

   }

   /**
    * Makes the message view visible and fills it from the model. The title comes from
    * messageType's titleResourceId and the icon is always the error drawable.
    */
   fun showMessage(accountsMessageModel: AccountsMessageModel){
       with(messageView) {
           setVisibility(VISIBLE)

           // A null messageType or null titleResourceId leaves title null, and the title text is
           // then cleared.
           val title = accountsMessageModel.messageType?.titleResourceId
           // Passes 40, 40, 0, 0 to setCardCornerShapeAppearance only when the flag is set.
           // Otherwise this method leaves the current shape unchanged.
           if (accountsMessageModel.hasRoundedTopCorners) {
               setCardCornerShapeAppearance(40f, 40f, 0f, 0f)
           }
           with(binding) {
               icon.setBackground(ContextCompat.getDrawable(messageView.context, R.drawable.error_icon))
               this.title.text = title?.let { Utils.getString(it) }
               // A null description leaves whatever text the description view already had.
               accountsMessageModel.description?.let {
                   description.text = it
               }
           }
           // Redraws and re-measures the whole widget, because the message view may have just
           // become visible.
           this@AccountsWidget.invalidate()
           this@AccountsWidget.requestLayout()
       }
   }
   companion object{
       const val DEFAULT_INDEX = 0
       @JvmStatic
       fun createRotateAnimation(start: Float, end: Float): RotateAnimation {
           return RotateAnimation(
               start, end,
               Animation.RELATIVE_TO_SELF, 0.5f,
               Animation.RELATIVE_TO_SELF, 0.5f
           ).apply {
               interpolator = DecelerateInterpolator()
               duration = 300 // Set the duration of the animation
               fillAfter = true
           }
       }

   }


}

// Thrown when a required child view is absent from the inflated layout
private fun View.missingView(id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
