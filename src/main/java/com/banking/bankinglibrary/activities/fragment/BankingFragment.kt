package com.banking.bankinglibrary.activities.fragment

import android.content.Context

/**
 * A Hilt-injected banking screen that names its screen id when it is made (the id is also the
 * injection mode, 1 for the SSO browser), and reaches its host as a context.
 */
open class BankingFragment(private val screenId: Int) : HiltInjectedFragment(screenId) {

    /** The context of the activity hosting this screen. */
    val hostContext: Context
        get() = requireContext()

    override fun getScreenId(): Int = screenId

    /** The kind of screen, for the screens that tell their host what they are; 0 for none. */
    open fun getFragmentType(): Int = 0

    /** Shows the loading dialog of the given id (102 is the plain "please wait"). */
    fun showLoading(dialogId: Int) {
        showDialog(dialogId)
    }
}
