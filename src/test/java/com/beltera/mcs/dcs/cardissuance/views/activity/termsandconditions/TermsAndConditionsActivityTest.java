/*
 * Builds the terms step with a bare intent, lets its posted work run, then reads the texts of its
 * window and of the newest dialog. After that dialog is dismissed, tapping decline must bring up a
 * showing dialog whose texts include the decline question. Texts are gathered by a recursive walk
 * over the view tree.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.termsandconditions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The terms step of a card application shows the terms with Accept and Decline; the journey
 * hands it no content to load here, which it reports, and declining asks the user to confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsActivityTest {

    @Test
    public void termsStepOffersAcceptAndDeclineAndConfirmsADecline() {
        Intent step = new Intent(RuntimeEnvironment.getApplication(), TermsAndConditionsActivity.class);
        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class, step).setup().get();
        // Runs posted tasks, so that what the step shows after setup, its dialog included, is in
        // place before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(texts(terms.getWindow().getDecorView()).contains(terms.getString(R.string.tnc_page_title)));
        assertEquals(View.VISIBLE, terms.findViewById(R.id.button_terms_conditions_accept).getVisibility());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(terms.getString(R.string.dcs_content_list_is_empty)));

        // getLatestDialog still returns a dismissed dialog, so after this dismissal a showing
        // latest dialog can only be the one the decline opened.
        ShadowDialog.getLatestDialog().dismiss();
        terms.findViewById(R.id.button_terms_conditions_decline).performClick();
        ShadowLooper.idleMainLooper();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(texts(confirm.getWindow().getDecorView()).contains(terms.getString(R.string.dcs_terms_decline_question)));
    }

    /**
     * Collects the text of every TextView in depth-first order, Buttons included since they extend
     * TextView; contains then needs an exact match of a whole text, not a substring.
     */
    private static ArrayList<String> texts(View view) {
        ArrayList<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
