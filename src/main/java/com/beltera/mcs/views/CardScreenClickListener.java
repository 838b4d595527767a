package com.beltera.mcs.views;

import android.view.View;

import com.beltera.mcs.views.scancard.ScanCardController;
import com.beltera.mcs.views.travelplan.TravelPlanActivity;

/**
 * Shared click listener of several card screens; the kind picks the target's handler, and the
 * target must be of the type that the kind names.
 */
public final class CardScreenClickListener implements View.OnClickListener {

    private final Object target;
    private final int kind;

    public CardScreenClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 20:
                ScanCardController.onSettingsButton((ScanCardController) target, view);
                break;
            default:
                TravelPlanActivity.handleRowClick((TravelPlanActivity) target, view);
                break;
        }
    }
}
