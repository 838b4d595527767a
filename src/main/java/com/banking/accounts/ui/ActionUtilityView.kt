/*
 * Builds a compound view with two action buttons and one utility button, labelled from the first
 * action and first utility it receives. The constructor inflates the layout and stops at once if a
 * required child is missing. It then tints the two action buttons and passes a cloned
 * ConstraintSet to ApigeeConnectionFactory. bindActionsAndUtilities sets visibility and labels and
 * records in hasFreedomPay which button carries the utility. setActionLinkOnClickListener reads
 * that flag to route clicks, so it must run after binding.
 */
package com.banking.accounts.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.banking.R
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.core.models.response.ActionModel
import com.google.android.material.button.MaterialButton
import databinding.ActionUtilityViewBinding
import app.banking.helpers.ViewFinder
import app.accounts.adapters.AccountClickListener
import app.accounts.adapters.CardClickListener
import app.accounts.adapters.NavigationClickListener
import app.accounts.adapters.TransactionClickListener
import app.ui.model.ActionUtilityModel

/**
 * Support view to display Actions and Utilities into an XML
 */
class ActionUtilityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ActionUtilityViewBinding

    /**
     * Set only by bindActionsAndUtilities. It is true when the first utility's url contains the
     * literal text Freedom+Pay, which moves the utility onto actionButton and the action onto
     * actionButton2.
     */
    private var hasFreedomPay = false

    init {
        // Inflated with attachToRoot false and then added by hand, so inner, not this view, is the
        // layout root used for child lookups and constraints.
        val inner = LayoutInflater.from(context).inflate(R.layout.action_utility_view, this, false)
        addView(inner)
        binding = run {
            // missingId holds the lookup last attempted, so the exception names the first child
            // that was not found. The inflated root must also be a ConstraintLayout, or the cast
            // throws ClassCastException.
            var missingId = R.id.actionButton
            val actionButton = ViewFinder.findChildViewById(R.id.actionButton, inner) as MaterialButton?
            if (actionButton != null) {
                missingId = R.id.actionButton2
                val actionButton2 = ViewFinder.findChildViewById(R.id.actionButton2, inner) as MaterialButton?
                if (actionButton2 != null) {
                    val rootLayout = inner as ConstraintLayout
                    val utilityButton = ViewFinder.findChildViewById(R.id.utilityButton, inner) as Button?
                    if (utilityButton != null) {
                        return@run ActionUtilityViewBinding(actionButton, actionButton2, rootLayout, utilityButton)
                    }
                    missingId = R.id.utilityButton
                }
            }
            throw NullPointerException("Missing required view with ID: " + inner.resources.getResourceName(missingId))
        }
        // Only the two action buttons take the shared button colour for text, ripple and stroke.
        // utilityButton keeps its layout styling.
        val color = ColorConfig.getButtonColorStateList()
        binding.apply {
            actionButton.setTextColor(color)
            actionButton.rippleColor = color
            actionButton.strokeColor = color
            actionButton2.setTextColor(color)
            actionButton2.rippleColor = color
            actionButton2.strokeColor = color
        }
        val cs = ConstraintSet()
        with(cs) {
            clone(binding.rootView)
            ApigeeConnectionFactory.applyConstraintSet(this, binding.rootView, this@ActionUtilityView)
        }
    }

    private companion object {
        private const val DEFAULT_VALUE = 0
    }

    fun bindActionsAndUtilities(actions: List<ActionModel>, utilities: List<ActionModel>) {
        // Everything starts hidden, so a rebind, for example with empty lists, never leaves labels
        // from an earlier call visible.
        binding.actionButton.setVisibility(View.GONE)
        binding.actionButton2.setVisibility(View.GONE)
        binding.utilityButton.setVisibility(View.GONE)

        if (utilities.isNotEmpty()) {
            // Only the first utility is checked, and a null url counts as not matching.
            hasFreedomPay = (utilities.first().url?.contains("Freedom+Pay") == true)
            if (hasFreedomPay) {
                binding.actionButton.setVisibility(View.VISIBLE)
                binding.actionButton.text =
                    utilities.first().label?.getSupportedLocale()
            } else {
                binding.utilityButton.setVisibility(View.VISIBLE)
                binding.utilityButton.text =
                    utilities.first().label?.getSupportedLocale()
            }
        } else {
            hasFreedomPay = false
        }

        // Example: one Freedom+Pay utility and one action show actionButton with the utility label
        // and actionButton2 with the action label. Without Freedom+Pay, the utility label goes on
        // utilityButton and the action label on actionButton.
        if (actions.isNotEmpty()) {
            if (hasFreedomPay) {
                binding.actionButton2.setVisibility(View.VISIBLE)
                binding.actionButton2.text = actions.first().label?.getSupportedLocale()
            } else {
                binding.actionButton.setVisibility(View.VISIBLE)
                binding.actionButton.text = actions.first().label?.getSupportedLocale()
            }
        }
    }

    fun setActionLinkOnClickListener(
        action: ActionUtilityModel,
        utility: ActionUtilityModel,
        onActionLinkSelected: (ActionUtilityModel) -> Unit
    ) {
        if (hasFreedomPay) {
            binding.actionButton.setOnClickListener(NavigationClickListener(0, onActionLinkSelected, utility))
            binding.actionButton2.setOnClickListener(TransactionClickListener(0, onActionLinkSelected, action))
        } else {
            binding.actionButton.setOnClickListener(AccountClickListener(0, onActionLinkSelected, action))
        }

        // utilityButton always gets the utility listener, even when bindActionsAndUtilities left
        // it hidden.
        binding.utilityButton.setOnClickListener(CardClickListener(0, onActionLinkSelected, utility))
    }
}
