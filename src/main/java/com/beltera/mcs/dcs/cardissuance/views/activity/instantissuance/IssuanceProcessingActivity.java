/*
 * Shows an issuance-in-progress screen. setUpContent inflates the layout, sets the title and asks
 * InstantCardInfoController to fetch instant card info, with this activity as the callback. It
 * then starts a sixteen-dot CardDotAnimator. Of the callbacks, only showLoadingState acts: it
 * stops the dot animation, shows or hides the dots and sets issuanceDone, which decides how back
 * press behaves.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance;

import android.view.LayoutInflater;
import android.view.View;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.InstantCardInfoController;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.InstantCardInfoCallback;
import com.beltera.mcs.dcs.cardissuance.views.utils.CardDotAnimator;

import java.util.ArrayList;
import java.util.List;

public class IssuanceProcessingActivity extends DcsBaseActivity implements InstantCardInfoCallback {

    private CardDotAnimator dotIndicator;
    /**
     * Starts false and becomes true on the first showLoadingState call, whatever its argument;
     * nothing here sets it back.
     */
    private boolean issuanceDone = false;

    @Override
    public void setUpContent() {
        InstantCardInfoController instantCardInfoController = new InstantCardInfoController(this, this);

        // The service name is produced at run time by IntKeyXorDecoder from the key 43 * 49 and
        // the encoded text; the layout is inflated with no parent.
        View contentView = ((LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(43 * 49, "w}dqj4\u001e+-\")'3-;"))).inflate(R.layout.activity_issuance_processing,  null);

        replaceContent(contentView);

        setupTitleBar(true, false, getString(R.string.dcs_loading_title_text),null ,  null);

        // The fetch starts before setupDots, so a callback that arrives during this call finds
        // dotIndicator still null.
        instantCardInfoController.fetchInstantCardInfo(this);

        setupDots();

    }

    @Override
    public void onInstantCardInfoLoaded(InstantCardInfoResponse.ResponseDataList instantCardInfoData) {

    }

    @Override
    public void onCardReady() {

    }

    @Override
    public void onInstantCardInfoError(ErrorType error, String errorList) {

    }


    @Override
    public void showLoadingState(boolean show) {
        // A null dotIndicator raises a NullPointerException that is swallowed here, so the call
        // still sets issuanceDone but changes no dots.
        try {
            issuanceDone = true;
            dotIndicator.cancelDotAnimations();
            if (show) {
                dotIndicator.setDotsVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space the dots take in the layout.
                dotIndicator.setDotsVisibility(View.INVISIBLE);
            }
        }catch (NullPointerException ignored){}
    }


    private void setupDots() {

        View dot1 = findViewById(R.id.dot_1);
        View dot2 = findViewById(R.id.dot_2);
        View dot3 = findViewById(R.id.dot_3);
        View dot4 = findViewById(R.id.dot_4);

        View dot5 = findViewById(R.id.dot_5);
        View dot6 = findViewById(R.id.dot_6);
        View dot7 = findViewById(R.id.dot_7);
        View dot8 = findViewById(R.id.dot_8);

        View dot9 = findViewById(R.id.dot_9);
        View dot10 = findViewById(R.id.dot_10);
        View dot11 = findViewById(R.id.dot_11);
        View dot12 = findViewById(R.id.dot_12);

        View dot13 = findViewById(R.id.dot_13);
        View dot14 = findViewById(R.id.dot_14);
        View dot15 = findViewById(R.id.dot_15);
        View dot16 = findViewById(R.id.dot_16);

        // The list order is the order the animator receives: dot_1 first, dot_16 last.
        List<View> dots = new ArrayList<>();

        dots.add(dot1);
        dots.add(dot2);
        dots.add(dot3);
        dots.add(dot4);

        dots.add(dot5);
        dots.add(dot6);
        dots.add(dot7);
        dots.add(dot8);

        dots.add(dot9);
        dots.add(dot10);
        dots.add(dot11);
        dots.add(dot12);

        dots.add(dot13);
        dots.add(dot14);
        dots.add(dot15);
        dots.add(dot16);

        initDotIndicator(dots);
    }

    public void initDotIndicator(List<View> dots) {
        try {
            // If construction or start throws a NullPointerException, dotIndicator may stay null
            // or hold an animator that never started, and later calls fall back on their own
            // catches.
            dotIndicator = new CardDotAnimator(dots, this);
            dotIndicator.startDotAnimations();
        }catch (NullPointerException ignored){}
    }

    @Override
    public void onBackPressed() {
        try {
            // Until showLoadingState has run, back press opens the processing-exit dialog instead
            // of finishing the activity.
            if (!issuanceDone) {
                com.beltera.mcs.dcs.cardissuance.views.utils.DcsDialogHelper.showProcessingExitDialog(this);
            } else {
                super.onBackPressed();
            }
        }catch (NullPointerException ignored){}
    }
}
