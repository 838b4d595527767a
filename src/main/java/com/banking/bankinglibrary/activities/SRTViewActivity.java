package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.R;

/**
 * Shows one scheduled transfer, or the success screen after one was saved, with its fragment taken
 * from the layout. The mode and the transfer come in the intent's extras.
 */
public class SRTViewActivity extends SRTActivity {
    public SRTViewActivity() {
        super(R.layout.srt_view_activity, R.id.fragment_srt_view);
    }
}
