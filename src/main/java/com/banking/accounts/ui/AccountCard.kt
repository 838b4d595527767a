/*
 * Builds a custom card view for one account. The constructor inflates the card layout and resolves
 * each required child view, throwing a NullPointerException with the resource name if one is
 * absent. It then gives the nested attribute list a vertical layout manager and its own view pool.
 * Callers next pass an AccountCardModel to the two listener setters. These turn the card's first
 * action and utility, or its logo, title and favorite state, into UI models and hand them with the
 * caller's callback to the action view and the icon-title view.
 */
package com.banking.accounts.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banking.helpers.ViewFinder
import app.theme.ColorResources
import app.ui.model.ActionUtilityModel
import app.ui.model.IconTitleIconModel
import com.banking.R
import com.banking.accounts.models.AccountCardModel
import com.banking.core.ui.widgets.IconMessageView
import com.google.android.material.card.MaterialCardView

class AccountCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int =0
): LinearLayout(context,attrs, defStyleAttr) {

    val cardView: MaterialCardView
    val attributesList: UntouchableInnerRecyclerView
    val iconLabelView: IconTitleIconView
    val actionUtilityView: ActionUtilityView
    val warningMessageView: IconMessageView
    val metaDataView: TextView
    /**
     * Each card creates its own pool, and setupNestedRecyclerView attaches it to the attribute
     * list so that list's row views are recycled through it.
     */
    val recycledViewPool =  RecyclerView.RecycledViewPool()
    val prefetchItemCount: Int = 10

    /**
     * Property initializers and this init block run in declaration order. That is why
     * recycledViewPool and prefetchItemCount are already set when setupNestedRecyclerView is
     * called at the end. Declared below init, they would still be null and 0 at that call.
     */
    init {
        // With attachToRoot false, inflate returns the layout's own top view rather than this
        // LinearLayout, and the MaterialCardView cast below depends on that. addView then places
        // that view inside this LinearLayout.
        val root = LayoutInflater.from(context).inflate(R.layout.account_card_view, this, false)
        addView(root)
        val attributesList: UntouchableInnerRecyclerView = ViewFinder.find(R.id.accountAttributesList,root)
            ?: root.missingView(R.id.accountAttributesList)

        val metaDataView: TextView = ViewFinder.find(R.id.accountMetaDataView,root)
            ?: root.missingView(R.id.accountMetaDataView)

        val actionUtilityView: ActionUtilityView = ViewFinder.find(R.id.actionUtilityView,root)
            ?: root.missingView(R.id.actionUtilityView)

        val cardLayout:LinearLayout = ViewFinder.find(R.id.cardLayout,root)
            ?: root.missingView(R.id.cardLayout)

       val iconLabelView: IconTitleIconView = ViewFinder.find(R.id.iconLabelIconView,root)
            ?: root.missingView(R.id.iconLabelIconView)

        val warningMessageView: IconMessageView = ViewFinder.find(R.id.warningMessageView,root)
            ?: root.missingView(R.id.warningMessageView)


        // Throws ClassCastException if the inflated layout's top view is not a MaterialCardView.
        this.cardView = root as MaterialCardView
        this.attributesList =attributesList
        this.iconLabelView = iconLabelView
        this.actionUtilityView = actionUtilityView
        this.warningMessageView = warningMessageView
        this.metaDataView = metaDataView
        setupNestedRecyclerView(this.attributesList,context)
    }

    /**
     * Wraps the card's first action and first utility, both tagged with the feature card's id, and
     * lets actionUtilityView connect them to the caller's callback. An empty actions or utilities
     * list gives a model whose actionModel is null.
     */
    fun setActionLinkOnClickListener(
        accountCardModel: AccountCardModel, onActionLinkSelected: (ActionUtilityModel) -> Unit) {
        val actionUtilityModel = ActionUtilityModel(actionModel = accountCardModel.accountFeatureCardModel.actions.firstOrNull(), actionContainerIdentifier = accountCardModel.accountFeatureCardModel.id)
        val utilityUtilityModel = ActionUtilityModel(actionModel = accountCardModel.accountFeatureCardModel.utilities.firstOrNull(), actionContainerIdentifier = accountCardModel.accountFeatureCardModel.id)
        actionUtilityView.setActionLinkOnClickListener(action = actionUtilityModel, utility = utilityUtilityModel, onActionLinkSelected = onActionLinkSelected)
    }

    /**
     * Maps the feature card onto the icon-title row. Logo and title are the content, isFavorite
     * becomes the right icon's selected state with the favorite drawable, and preferenceId becomes
     * actionId, so the model handed to onFavoriteSelected carries it.
     */
    fun setFavoriteIconOnClickListener(
        accountCardModel: AccountCardModel,
        onFavoriteSelected:(IconTitleIconModel)-> Unit) {
        val iconTitleIconModel = IconTitleIconModel(
            iconUrl = accountCardModel.accountFeatureCardModel.logoUrl,
            title = accountCardModel.accountFeatureCardModel.title,
            isRightIconSelected = accountCardModel.accountFeatureCardModel.isFavorite,
            iconResourceId = R.drawable.favorite_icon,
            actionId = accountCardModel.accountFeatureCardModel.preferenceId)
        iconLabelView.setRightIconClickListener(iconTitleIconModel, onFavoriteSelected)
    }

    /**
     * Uses a vertical, non-reversed LinearLayoutManager. Its initialPrefetchItemCount of 10 lets
     * an enclosing RecyclerView prefetch up to ten rows of this nested list before they are shown.
     * The card's recycledViewPool is attached as well.
     */
    fun setupNestedRecyclerView(
        recyclerView : RecyclerView,
        context: Context
    ) {
        // Create a LinearLayoutManager for the RecyclerView
        val layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        ).apply {
            // Set the initial prefetch count
            initialPrefetchItemCount = prefetchItemCount
        }
        // Assign the layout manager to the RecyclerView
        recyclerView.layoutManager = layoutManager
        // Assign the RecycledViewPool to the RecyclerView
        recyclerView.setRecycledViewPool(recycledViewPool)
    }



}

// Thrown when a required child view is absent from the inflated layout
private fun View.missingView(id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
