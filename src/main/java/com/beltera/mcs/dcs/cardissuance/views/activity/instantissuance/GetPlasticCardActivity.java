/*
 * Shows the user's name and address from the card info held by DcsManager, with a continue button
 * and a contact-us link. initViews inflates the layout, sets the header from an intent extra,
 * wires the continue button and then fills the fields. Pressing continue shows a loading view and
 * asks CardIssuanceManager to fetch cards, with this activity as the callback; onRetry hides that
 * loading view. The contact link opens ContactUs, and its text is coloured only when
 * getContactNumber returns a non-empty number.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserDetails;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DcsCardActivityCallback;
import com.beltera.mcs.views.ContactUs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity to Display InstaIssuance card.
 *
 * {@link DcsBaseActivity}
 * {@link View.OnClickListener}
 */
public class GetPlasticCardActivity extends DcsBaseActivity implements View.OnClickListener, DcsCardActivityCallback {
    /**
     * @{inheritDoc}
     */
    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.lookup(3, ""));
        // The layout is inflated without a parent and then handed to setContentLayout, which
        // places it in the base activity's content area.
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.plastic_card, null);
        String decodeKey = getIntent().getStringExtra(StringLookup.lookup(24,""));
        setContentLayout(layout);
        // The intent extra becomes the header key, and the discard popup is enabled for this
        // screen.
        setupHeader(decodeKey, DcsBaseActivity.DCS_DISCARD_POPUP.SHOW);
        showBackButton(true);
        Button button = findViewById(R.id.continue_button);
        button.setOnClickListener(this);

        // This runs after setContentLayout so that findViewById can reach the views inside the
        // inflated layout.
        populateUserDetails();
    }


    /**
     * This method will is used to populate user details fetched from service.
     */
    private void populateUserDetails(){
        TextView firstName = findViewById(R.id.first_name), lastName = findViewById(R.id.last_name);
        TextView addressLine = findViewById(R.id.add_line_1), city = findViewById(R.id.city),
            state = findViewById(R.id.state), zipCode = findViewById(R.id.zip_code);
        TextView contactUsLink = findViewById(R.id.contact_us_link);

        // When no card info is held, every field keeps the text defined in the layout.
        InstantCardInfoResponse.ResponseDataList details = DcsManager.getInstance().getCardInfo();

        if(details != null) {
            UserDetails userDetails = details.getUserDetails();
            // Each field is set only when its value is non-empty, so a null or empty value leaves
            // that field's layout text unchanged.
            if(!TextUtils.isEmpty(userDetails.getFirstName())) {
                firstName.setText(userDetails.getFirstName());
            }
            if(!TextUtils.isEmpty(userDetails.getLastName())) {
                lastName.setText(userDetails.getLastName());
            }
            if(!TextUtils.isEmpty(userDetails.getAddress())) {
                addressLine.setText(userDetails.getAddress());
            }
            if(!TextUtils.isEmpty(userDetails.getCity())) {
                city.setText(userDetails.getCity()+"");
            }
            if(!TextUtils.isEmpty(userDetails.getState())) {
                state.setText(userDetails.getState());
            }
            if(!TextUtils.isEmpty(userDetails.getZip())) {
                zipCode.setText(userDetails.getZip());
            }
        }
        contactUsLink.setOnClickListener(this);
        // The content description joins the link's current text, a decoded separator and the link
        // string, so accessibility services announce it as a link.
        contactUsLink.setContentDescription(contactUsLink.getText() + StringDecoder.decode("", 4) + getString(R.string.link));
        // Highlighting depends only on whether a number is found, and getContactNumber falls back
        // to a string resource, so a non-empty resource is enough to colour the link.
        String contactNo = getContactNumber();
        if (null != contactNo && !TextUtils.isEmpty(contactNo)) {
            highlightText(StringDecoder.decode("", -30), contactUsLink);
        }
    }

    /**
     * This method is used to return the services contact no configured in asset manager.
     */
    private String getContactNumber() {
        // The resource value is the default, and it is replaced only when the asset data yields a
        // non-null entry.
        String contactNo = getString(R.string.contact_no);
        String section = getString(R.string.app_default_group_id);
        AssetManager assetManager = AssetManager.getInstance();
        Map<String, Object> keyValues = assetManager.fetch(this, StringLookup.lookup(3, ""), StringLookup.lookup(387, ""), section);
        if (null != keyValues) {
            if (keyValues.containsKey(StringLookup.lookup(273,""))) {
                if ((keyValues.get(StringLookup.lookup(3591,""))) != null) {
                    ArrayList data = (ArrayList) keyValues.get(StringLookup.lookup(66,""));
                    // Only the first element of the asset list is read.
                    HashMap asset = (HashMap) data.get(0);
                    if ((asset != null) && (asset.containsKey(StringLookup.lookup(125,"")))) {
                        if (((asset.get(StringLookup.lookup(3,"")) != null))) {
                            // The entry's toString value becomes the returned contact number.
                            contactNo = asset.get(StringLookup.lookup(39,"")).toString();
                        }
                    }
                }
            }
        }
        return contactNo;
    }

    /**
     * This method is used to highlight the link text.
     */
    private void highlightText(String link, TextView textView) {
        String text = textView.getText().toString();
        // The span begins at the first occurrence of link and covers link.length() characters; for
        // example, with text "Need help? Contact Us" and link "Contact Us", start is 11 and the
        // span ends at 21.
        int start = text.indexOf(link);
        Spannable wordToSpan = new SpannableString(text);
        int color = getThemeColor(R.attr.color_attr_app_hyperlink);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from taking the
        // hyperlink colour.
        wordToSpan.setSpan(new ForegroundColorSpan(color), start, start + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(wordToSpan);
    }



    /**
     * @{inheritDoc}
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.continue_button) {
            // The loading view is shown before the fetch, and the activity is passed as both the
            // context and the DcsCardActivityCallback that gets the result.
            showDcsLoadingView(this);
            CardIssuanceManager.getInstance().fetchCards(this, this);
        } else if(v.getId() == R.id.contact_us_link) {
            Intent contactUsIntent = new Intent(this, ContactUs.class);
            startActivity(contactUsIntent);
        }

    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void onCardInfoLoaded() {

    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void onRetry() {
        // This removes the loading view shown when continue was pressed.
        hideLoading();
    }
}
