/*
 * Holds the approval item this header screen belongs to and inflates the header layout. The item
 * is read from the launching intent on first creation and from the saved bundle after recreation.
 * It is written back in onSaveInstanceState under the same string-resource key, so both reads must
 * keep using that key.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import approvals.ApprovalItem
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.BaseActivity
import com.banking.bankinglibrary.utils.Utils

internal class ApprovalOOBInitiateHeaderFragment : BaseActivity() {

    private var target: ApprovalItem? = null

    /** This header screen always shows its header. */
    fun isHeaderHidden(): Boolean {
        return false
    }

    override fun onCreateDialog(i: Int): Dialog? {
        return null
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        if (bundle == null) {
            // A fresh start has no bundle, so the intent extra is used. In either path, a missing
            // extra or one that is not an ApprovalItem leaves target null.
            target = intent.getParcelableExtra<android.os.Parcelable>(Utils.getString(R.string.target)) as? ApprovalItem
        } else
            target = bundle.getParcelable<android.os.Parcelable>(Utils.getString(R.string.target)) as? ApprovalItem
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(Utils.getString(R.string.target), target as? android.os.Parcelable)
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        contentView = inflater.inflate(R.layout.approval_oob_header_layout, null)
        return contentView
    }


}
