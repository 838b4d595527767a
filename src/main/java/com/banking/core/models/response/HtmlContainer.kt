package com.banking.core.models.response

import android.os.Parcelable
import app.banking.helpers.HtmlAspectRatio

/**
 * An offer or promotion shown as an html page: its html message, the html with the institution and
 * user filled in, and the page's aspect ratio read from its html tag.
 */
interface HtmlContainer : Parcelable {

    val htmlMessage: String

    fun getHtml(): String = HtmlAspectRatio(this).getHtml()

    fun getAspectRatio(): Double = HtmlAspectRatio(this).getAspectRatio()
}
