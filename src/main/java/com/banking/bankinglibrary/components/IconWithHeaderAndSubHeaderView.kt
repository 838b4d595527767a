/*
 * Inflates a layout holding an icon, a header and a sub-header, then fills them from XML
 * attributes: string resource ids for the two texts and a drawable id for the icon. Whenever
 * attributes are given, the icon is tinted with the theme's primary color. If any of the three
 * child views is missing, construction throws, naming the first missing id.
 */
package com.banking.bankinglibrary.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.banking.bankinglibrary.R
import app.banking.helpers.ViewFinder
import app.theme.ColorResources

class IconWithHeaderAndSubHeaderView : ConstraintLayout {


	@JvmOverloads
	constructor(context: Context , attrs : AttributeSet? = null , defStyle: Int = 0) : super(context , attrs , defStyle) {

		val mImgDeviceActivate: ImageView?
		val mTxtHeader : TextView?
		val mTxtSubHeader: TextView?

		LayoutInflater.from(context).inflate(R.layout.view_icon_header_sub_header, this)
		mImgDeviceActivate = ViewFinder.findView(R.id.view_icon_header_sub_img_icon, this) as ImageView?
		mTxtHeader = ViewFinder.findView(R.id.view_icon_header_sub_txt_header, this) as TextView?
		mTxtSubHeader = ViewFinder.findView(R.id.view_icon_header_sub_txt_sub_header, this) as TextView?

		if(mImgDeviceActivate != null && mTxtHeader != null && mTxtSubHeader != null) {
			// Without attrs, as when built from code, the texts, icon and tint stay as the layout
			// defines them.
			if(attrs != null){
				val  typedArray : TypedArray = context.obtainStyledAttributes(attrs, R.styleable.IconWithHeaderAndSubHeaderView, 0, 0)
				// -1 is the fallback for an absent attribute, and each setter below is skipped for
				// it.
				val headerText: Int = typedArray.getResourceId(R.styleable.IconWithHeaderAndSubHeaderView_header_text, -1)
				val subHeaderText: Int = typedArray.getResourceId(R.styleable.IconWithHeaderAndSubHeaderView_sub_header_text, -1)
				val iconSrc: Int = typedArray.getResourceId(R.styleable.IconWithHeaderAndSubHeaderView_icon_src, -1)
				if(headerText != -1){
					mTxtHeader.setText(mTxtHeader.resources.getString(headerText))
				}
				if(subHeaderText != -1){
					mTxtSubHeader.setText(mTxtSubHeader.resources.getString(subHeaderText))
				}
				if(iconSrc != -1){
					mImgDeviceActivate.setImageResource(iconSrc)
				}
				mImgDeviceActivate.setColorFilter(ColorResources.getPrimaryColor())
				// recycle returns the TypedArray to a shared pool, so it must not be read after
				// this.
				typedArray.recycle()
			}
		}else {
			// Report the first view that could not be found
			val missingViewId = when {
				// Checks run in this order, so if both the icon and the header are missing, only
				// the icon id is reported.
				mImgDeviceActivate == null -> R.id.view_icon_header_sub_img_icon
				mTxtHeader == null -> R.id.view_icon_header_sub_txt_header
				else -> R.id.view_icon_header_sub_txt_sub_header
			}
			throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingViewId))
		}
	}


}
