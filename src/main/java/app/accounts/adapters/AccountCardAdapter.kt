/*
 * Binds each account card model to an AccountCard view, and works out corner shape, background,
 * favorite icon, actions, metadata, warning and a nested attribute list from two flags,
 * isGroupingEnabled and isFavoriteGroup. A grouped card outside the favorite group gets the
 * non-favorite background, and its warning banner reuses that color. Clicks leave through the
 * constructor callbacks: card taps go through a DispatchClickListener of kind 0 to onCardClicked,
 * action links go to onActionLinkClicked, and favorite taps go to onFavoriteClicked only when
 * grouping is on.
 */
package app.accounts.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.banking.R
import com.banking.accounts.models.AccountCardModel
import com.banking.accounts.ui.AccountCard
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory
import app.ui.model.ActionUtilityModel
import app.ui.model.IconTitleIconModel

class AccountCardAdapter(accountCards: ArrayList<AccountCardModel>, val onCardClicked: (AccountCardModel) -> Unit, val onActionLinkClicked: (ActionUtilityModel) -> Unit, val onFavoriteClicked: (IconTitleIconModel) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the same ArrayList object that was passed in, typed as a read-only List. Later changes
     * to that list show up here, but RecyclerView redraws only after a notify call.
     */
    val accountCards: List<AccountCardModel> = accountCards

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.account_card_layout, parent, false)
            ?: throw NullPointerException("rootView")
        // Every item uses one layout, so viewType is ignored. The inflated root must be an
        // AccountCard.
        return AccountCardViewHolder(view as AccountCard)
    }

    override fun onBindViewHolder(recyclerViewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = recyclerViewHolder as AccountCardViewHolder
        val accountCardModel = accountCards[position]
        val accountCardView = holder.card
        val isGroupingEnabled = accountCardModel.isGroupingEnabled
        val cardView = accountCardView.cardView
        val isFavoriteGroup = accountCardModel.isFavoriteGroup
        // Only position 0 gets 40f in the first two radius arguments, and only when grouping is
        // off or the card is in the favorite group. For example, with grouping on, a non-favorite
        // card at position 0 gets all radii 0f. Both branches set radii, so a recycled view never
        // keeps old corners.
        if (position == 0 && (!isGroupingEnabled || isFavoriteGroup)) {
            ApigeeConnectionFactory.setCardCornerRadius(cardView, 40f, 40f, 0f, 0f)
        } else {
            ApigeeConnectionFactory.setCardCornerRadius(cardView, 0f, 0f, 0f, 0f)
        }
        // The background uses the reverse test: grouping on and not favorite gives the
        // non-favorite color, and every other case gives white.
        if (!isFavoriteGroup && isGroupingEnabled) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(accountCardView.context, R.color.card_view_non_favorite_layout_background_color))
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(accountCardView.context, com.glia.R.color.white))
        }
        val iconTitleIconView = accountCardView.iconLabelView
        val accountFeatureCardModel = accountCardModel.accountFeatureCardModel
        // A null mxAccount counts as not true, so the favorite icon shows. The else branch passes
        // icon resource 0 with isFavorite false.
        if (isGroupingEnabled && accountFeatureCardModel.mxAccount != true) {
            iconTitleIconView.bindIconTitleIconModel(IconTitleIconModel(accountFeatureCardModel.logoUrl, accountFeatureCardModel.title, R.drawable.favorite_icon, accountFeatureCardModel.isFavorite, accountFeatureCardModel.preferenceId))
        } else {
            iconTitleIconView.bindIconTitleIconModel(IconTitleIconModel(accountFeatureCardModel.logoUrl, accountFeatureCardModel.title, 0, false, accountFeatureCardModel.preferenceId))
        }
        val actions = accountFeatureCardModel.actions
        val utilities = accountFeatureCardModel.utilities
        val actionUtilityView = accountCardView.actionUtilityView
        actionUtilityView.bindActionsAndUtilities(actions, utilities)
        val actions2 = accountFeatureCardModel.actions
        val utilities2 = accountFeatureCardModel.utilities
        // When both lists are empty the view is hidden rather than left as an empty strip.
        // Otherwise it is shown and bound again.
        if (actions2.isEmpty() and utilities2.isEmpty()) {
            actionUtilityView.visibility = View.GONE
        } else {
            actionUtilityView.visibility = View.VISIBLE
            actionUtilityView.bindActionsAndUtilities(actions2, utilities2)
        }
        val metadata = accountFeatureCardModel.metadata
        // A null metadata object and an empty localized string both hide the metadata view.
        val shouldHideMetaDataView = metadata?.getSupportedLocale().let { it.isNullOrEmpty() }
        val metadataTextView = accountCardView.metaDataView
        if (!shouldHideMetaDataView) {
            metadataTextView.visibility = View.VISIBLE
            metadataTextView.text = accountFeatureCardModel.metadata?.getSupportedLocale()
        } else {
            metadataTextView.visibility = View.GONE
        }
        val warning = accountFeatureCardModel.warning?.getSupportedLocale()
        val warningMessageView = accountCardView.warningMessageView
        if (!warning.isNullOrEmpty()) {
            warningMessageView.visibility = View.VISIBLE
            // Uses the same color rule as the card background above, so the banner matches its
            // card.
            val backgroundColor = if (isGroupingEnabled && !isFavoriteGroup) R.color.card_view_non_favorite_layout_background_color else com.glia.R.color.white
            val message = accountFeatureCardModel.warning?.getSupportedLocale()
            val binding = warningMessageView.binding
            // The trailing icon is always hidden on the warning banner, and the error icon
            // drawable is reused for warnings.
            binding.trailingIconView.visibility = View.GONE
            binding.iconView.setBackgroundResource(R.drawable.error_icon)
            if (message != null) {
                binding.messageText.text = message
            }
            val color = ContextCompat.getColor(warningMessageView.context, backgroundColor)
            binding.cardView.setCardBackgroundColor(color)
        } else {
            warningMessageView.visibility = View.GONE
        }
        // A new attributes adapter is built on every bind, so the nested list always shows the
        // current model's attributes.
        val attributesAdapter = AccountAttributesAdapter(accountFeatureCardModel.attributes)
        accountCardView.attributesList.adapter = attributesAdapter
        accountCardView.invalidate()
        accountCardView.requestLayout()
        // Kind 0 makes DispatchClickListener cast parent to this adapter and child to the model,
        // then call onCardClicked with the model.
        accountCardView.setOnClickListener(DispatchClickListener(0, this, accountCardModel))
        accountCardView.setActionLinkOnClickListener(accountCardModel, onActionLinkClicked)
        // The favorite listener is attached only for grouped cards, matching the condition that
        // decides whether the favorite icon appears.
        if (isGroupingEnabled) {
            accountCardView.setFavoriteIconOnClickListener(accountCardModel, onFavoriteClicked)
        }
    }

    override fun getItemCount(): Int = accountCards.size

    inner class AccountCardViewHolder(val card: AccountCard) : RecyclerView.ViewHolder(card)
}
