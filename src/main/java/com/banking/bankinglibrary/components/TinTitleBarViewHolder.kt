package com.banking.bankinglibrary.components

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import app.banking.helpers.AccountPosition

/**
 * ViewHolder for the TinTitleBar Layout. the Views will be set using the passed in TIN.
 * If the audience (List) is greater than 1 then the more image will be shown
 */
class TinTitleBarViewHolder(private val rootView: View) {

	/** The bar's root view. */
	@JvmField
	val view: View = rootView

	private val nameText = rootView.findViewById<TextView>(R.id.tin_title_bar_name)!!
	private val subtitleText = rootView.findViewById<TextView>(R.id.tin_title_bar_subtitle)!!
	private val moreImage = rootView.findViewById<ImageView>(R.id.tin_title_bar_more_img)!!

	/** The same as [bind], under the name the push notification settings use. */
	fun setTinAccount(indexedTin: AccountPosition<TINAccount>) = bind(indexedTin)

	fun bind(indexedTin: AccountPosition<TINAccount>) {
		val indexed = indexedTin.indexedAccount
		// A null value returns early and leaves visibility from the previous bind.
		val tin = indexed.value ?: return

		val name = tin.locationName
		val position = indexed.index
		val size = indexedTin.containerSize
		val subtitle = when {
			// The index is zero-based but shown one-based: index 0 of 3 passes 1 and 3. A negative
			// index or empty container gives no subtitle.
			position > -1 && size > 0 -> rootView.context.getString(R.string.tin_position_in_list, position + 1, size)
			else -> ""
		}

		// Don't show anything if the name is null
		when (name) {
			// A null name hides the whole bar.
			null -> rootView.visibility = View.GONE
			else -> {
				rootView.visibility = View.VISIBLE
				nameText.text = name
				subtitleText.text = subtitle
				moreImage.visibility = when {
					// The more image appears only when the container holds more than one entry.
					size > 1 -> View.VISIBLE
					else -> View.GONE
				}
			}

		}
	}
}
