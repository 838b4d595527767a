/*
 * Adapts two stored objects to two callbacks. Score changes go to
 * ViewCreditScoreActivity.applyScoreText with the stored text view, and SDK results go to
 * CardAppSDK.onContextResult with the stored context. Each method casts the fields differently, so
 * an instance only works for the callback that matches its constructor arguments.
 */
package com.beltera.mcs.sdk;

import android.content.Context;
import android.widget.TextView;

import com.beltera.mcs.views.creditwellness.viewcreditscore.ViewCreditScoreActivity;
import com.beltera.mcs.widgets.creditscoreprogressbar.CreditScoreProgressIndicator;

/**
 * Serves both as the score change listener of ViewCreditScoreActivity
 * and as a result callback of CardAppSDK
 */
public final class CreditScoreCallback implements CardAppSDK.Callback, CreditScoreProgressIndicator.ScoreChangeListener {
    /**
     * Cast to ViewCreditScoreActivity in onScoreChanged but to CardAppSDK in onResult; textView is
     * likewise cast to TextView or Context.
     */
    public final Object activity;
    public final Object textView;

    public CreditScoreCallback(Object viewCreditScoreActivity, Object creditScoreText) {
        this.activity = viewCreditScoreActivity;
        this.textView = creditScoreText;
    }

    @Override
    public final void onScoreChanged(int score) {
        ViewCreditScoreActivity.applyScoreText((ViewCreditScoreActivity) activity,
                (TextView) textView, score);
    }

    @Override
    public final void onResult(Object o) {
        CardAppSDK.onContextResult((CardAppSDK) activity,
                (Context) textView, (CardAppResult) o);
    }
}
