/*
 * Inflates a fixed layout and shows an account view model's accountName in a styled text view,
 * using the same value as the content description.
 */
package com.banking.bankinglibrary.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.tab.components.TextView
import fonts.FontLoader
import viewmodel.AccountViewModel

/**
 * Show the account name in a list
 */
class AccountTitleView @JvmOverloads constructor(
		context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
	: LinearLayout(context, attrs, defStyleAttr) {

	private val accountNameView: TextView

	init {
		View.inflate(context, R.layout.account_title_view, this)
		// The !! makes construction fail at once if the inflated layout lacks this id.
		accountNameView = findViewById<TextView>(R.id.account_title_account_name_text_view)!!
		// If the style also sets a typeface, setting the loaded font afterwards lets the font win.
		accountNameView.setTextAppearance(R.style.account_list_primary_text)
		accountNameView.typeface = FontLoader.loadFont(11, context)
	}

	/**
	 * Sets AccountViewModel to AccountTitleView
	 * @param accountViewModel - AccountViewModel object
	 */
	fun setAccountViewModel(accountViewModel: AccountViewModel) {
		val name = accountViewModel.accountName

		accountNameView.text = name
		// The description repeats the displayed name so screen readers announce the same text.
		accountNameView.contentDescription = accountViewModel.accountName
	}
}
