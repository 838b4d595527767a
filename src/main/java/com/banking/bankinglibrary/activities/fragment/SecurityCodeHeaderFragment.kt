/*
 * Inflates security_code_header_layout without a parent, stores it in mParentView for the base
 * class and returns it as the fragment's view, with no other state or logic.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.BaseBankingFragment

class SecurityCodeHeaderFragment : BaseBankingFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mParentView = inflater.inflate(R.layout.security_code_header_layout, null)
        return mParentView
    }
}
