/*
 * Click listener switched on mode: mode 0 hands the click and its OndotCard target to the card
 * detail screen's card-action handler, and any other mode hands it with a SimpleListenerAdapter
 * target to the instant-access dialog-action handler.
 */
package com.beltera.mcs.views;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.OndotCard;

public final class CardClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final int mode;
    /**
     * Either an OndotCard for mode 0 or a SimpleListenerAdapter for other modes; a mismatch with
     * mode makes the cast in onClick throw ClassCastException.
     */
    public final Object target;

    public CardClickListener(FragmentActivity fragmentActivity, Object target, int mode) {
        this.mode = mode;
        this.activity = fragmentActivity;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CardDetailActivity.onCardActionClicked((CardDetailActivity) this.activity, (OndotCard) this.target, view);
                return;
            default:
                InstantAccessBaseActivity.onDialogActionClicked((InstantAccessBaseActivity) this.activity, (SimpleListenerAdapter) this.target, view);
                return;
        }
    }
}
