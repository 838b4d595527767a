package com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.singlecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.beltera.mcs.R;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The single-card offer, opened as the journey opens it for a single-card policy (the journey's
 * own call stops right after starting it, at a lost string in JourneyScreenNavigator), asks the user
 * to confirm a decline first (accepting or a confirmed decline build their request from lost strings).
 */
@RunWith(RobolectricTestRunner.class)
public class UserAcceptanceSingleCardActivityTest {

    @Test
    public void singleCardOfferAsksToConfirmADecline() {
        // what the issuance controller keeps from the product details answer before it opens the offer
        DcsManager.getInstance().setProductDetails(new ProductDetailsResponse.ResponseDataList());
        Intent next = new Intent(RuntimeEnvironment.getApplication(), UserAcceptanceSingleCardActivity.class);
        UserAcceptanceSingleCardActivity offer =
                Robolectric.buildActivity(UserAcceptanceSingleCardActivity.class, next).setup().get();
        assertEquals(View.GONE, offer.findViewById(R.id.layout_accept).getVisibility());
        offer.findViewById(R.id.buttonDecline).performClick();
        ShadowLooper.idleMainLooper();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(offer.getString(R.string.dcs_instant_issuance_decline_single_card_popup_msg),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
    }
}
