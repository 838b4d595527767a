/*
 * Signs in, loads accounts and fetches the user's offers through NetworkService before the offer
 * list screen is built. It then finds one merchant's row, taps it, and checks that the detail
 * screen opens with that row's position and shows the merchant. Last, it fetches the offers again
 * and checks that the offer's status is now on card.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.PRUserOffersDataContainer;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;
import com.banking.bankinglibrary.model.request.beans.PRUserOffersInfoObj;
import com.banking.bankinglibrary.services.NetworkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import events.AppSession;

/**
 * The rewards item opens the offers of the user's checking account; a new offer tapped is put
 * on the card and its detail opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PRListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void offerTappedGoesOnTheCardAndItsDetailOpens() throws Exception {
        SignIn.signIn("sam.lee", "Maple#77");
        SignIn.loadAccounts();
        // the offers, asked of the bank as LoginService asks at sign-in when rewards are on (request 1020)
        PRUserOffersInfoObj offers = new PRUserOffersInfoObj();
        // arg1 of the reply carries the status, which must be success before the list opens.
        assertEquals(NetworkService.STATUS_SUCCESS,
                NetworkService.send(NetworkService.createRequest(offers), offers.getRequestType()).arg1);

        PRListActivity screen = Robolectric.buildActivity(PRListActivity.class,
                new Intent(app, PRListActivity.class).putExtra("screenId", R.drawable.icon_pr)).setup().get();
        ListView list = screen.findViewById(R.id.offerlist);
        int position = -1;
        // Rows that are not an OfferRedemption are skipped by the instanceof test, and the last
        // matching row is kept.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof OfferRedemption
                    && "City Books".equals(((OfferRedemption) list.getItemAtPosition(i)).getMerchantName())) {
                position = i;
            }
        }
        assertEquals(OfferRedemption.OFFER_STATUS_NEW, ((OfferRedemption) list.getItemAtPosition(position)).getOfferStatus());
        // With a null view and id 0, the list's listener learns only the position.
        list.performItemClick(null, position, 0);
        Intent[] next = new Intent[1];
        SignIn.run(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertNotNull("no offer detail opened", next[0]);
        assertEquals(PROfferDetailActivity.class.getName(), next[0].getComponent().getClassName());
        // The detail gets the tapped row's position as the "key" extra; -1 would mean the extra
        // was missing.
        assertEquals(position, next[0].getIntExtra("key", -1));
        PROfferDetailActivity detail = Robolectric.buildActivity(PROfferDetailActivity.class, next[0]).setup().get();
        assertEquals("City Books", ((TextView) detail.findViewById(R.id.txt_merchant_name)).getText().toString());
        // the bank has the offer on the card now
        NetworkService.send(NetworkService.createRequest(offers), offers.getRequestType());
        PRUserOffersDataContainer now = (PRUserOffersDataContainer)
                AppSession.getInstance().getData(PRUserOffersDataContainer.class.getName());
        // Index 0 is the first account's entry and index 2 its third offer; the merchant check
        // below confirms that this slot holds the tapped offer.
        OfferRedemption books = ((AccountOfferRedemption) now.getList().get(0)).getOfferList().get(2);
        assertEquals("City Books", books.getMerchantName());
        assertEquals(OfferRedemption.OFFER_STATUS_ON_CARD, books.getOfferStatus());
    }
}
