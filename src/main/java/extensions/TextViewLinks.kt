package extensions

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Makes the web addresses and email addresses of the view's current text tappable, shown in the
 * theme's link color of [context]. Call it after the text is set.
 */
fun TextView.applyLinks(context: Context) {
    Linkify.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
    movementMethod = LinkMovementMethod.getInstance()
    val linkColors = ContextCompat.getColorStateList(context, android.R.color.holo_blue_dark)
    if (linkColors != null) {
        setLinkTextColor(linkColors)
    }
}
