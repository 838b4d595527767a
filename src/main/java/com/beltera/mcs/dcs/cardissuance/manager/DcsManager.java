package com.beltera.mcs.dcs.cardissuance.manager;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RequestCardFormData;
import com.beltera.mcs.dcs.cardissuance.data.model.SelectedCard;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.push.actions.LocationFetcher;

import java.util.List;
import java.util.UUID;

/**
 * What the card issuance journey knows while it runs: the journey and application that the user is
 * in (kept across app starts), the user's cards, the product and card that the user picked, the
 * instant card that was issued, and the pending application with the actions that the journey allows.
 */
public class DcsManager {

    /** Who the journey ends for: a user of the card app, or one who came from the landing intro. */
    public enum USER_TYPE {
        APP_USER,
        LANDING_INTRO
    }

    private static final String PREFS = "card_issuance";
    private static final String KEY_JOURNEY = "journey_name";
    private static final String KEY_APPLICATION = "application_reference_id";
    private static final String KEY_IDENTIFIER = "device_identifier";

    private static DcsManager instance;

    private List<OndotCard> cards;
    private SelectedCard selectedCard;
    private ProductDetailsResponse.ResponseDataList productDetails;
    private InstantCardInfoResponse.ResponseDataList instantCardInfo;
    private CheckPendingApplicationsResponse.PendingApplicationInfo pendingApplicationInfo;
    private RequestCardFormData requestCardFormData;
    private USER_TYPE userType = USER_TYPE.APP_USER;
    private String expiryDate;
    private Object currentValue;
    private boolean journeyReset;

    public static synchronized DcsManager getInstance() {
        if (instance == null) {
            instance = new DcsManager();
        }
        return instance;
    }

    public static DcsManager instance() {
        return getInstance();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether the card app offers the card issuance journey. */
    public boolean isDcsEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.app_dcs_enabled);
    }

    public boolean isEnabled() {
        return isDcsEnabled(MCSApplicationInstance.getAppContext());
    }

    // ---- journey and application, kept across app starts

    public String getJourneyName(Context context) {
        return prefs(context).getString(KEY_JOURNEY, null);
    }

    public void setJourneyName(Context context, String journeyName) {
        prefs(context).edit().putString(KEY_JOURNEY, journeyName).apply();
    }

    public void setApplicationReferenceId(Context context, String applicationReferenceId) {
        prefs(context).edit().putString(KEY_APPLICATION, applicationReferenceId).apply();
    }

    /** The identifier of this installation that the card issuance requests carry. */
    public String getIdentifier(Context context) {
        SharedPreferences preferences = prefs(context);
        String identifier = preferences.getString(KEY_IDENTIFIER, null);
        if (identifier == null) {
            identifier = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_IDENTIFIER, identifier).apply();
        }
        return identifier;
    }

    public void setJourneyReset(boolean journeyReset) {
        this.journeyReset = journeyReset;
    }

    /** Whether the user reset (left) the journey, so its pending application is no longer offered. */
    public boolean isJourneyReset() {
        return journeyReset;
    }

    /** Forgets the journey: the stored journey and application, and what the user picked in it. */
    public void reset(Context context) {
        prefs(context).edit().remove(KEY_JOURNEY).remove(KEY_APPLICATION).apply();
        selectedCard = null;
        productDetails = null;
        instantCardInfo = null;
        requestCardFormData = null;
        expiryDate = null;
        currentValue = null;
        journeyReset = false;
    }

    // ---- what the journey has learnt

    public void setCards(List<OndotCard> cards) {
        this.cards = cards;
    }

    /** The users that the user identification step offers: the holders of the app's cards. */
    public List<OndotCard> getUserList() {
        return cards;
    }

    public void setSelectedCard(SelectedCard selectedCard) {
        this.selectedCard = selectedCard;
    }

    public void setProductDetails(ProductDetailsResponse.ResponseDataList productDetails) {
        this.productDetails = productDetails;
    }

    public ProductDetailsResponse.ResponseDataList getProductDetailsData() {
        return productDetails;
    }

    public void setInstantCardInfo(InstantCardInfoResponse.ResponseDataList instantCardInfo) {
        this.instantCardInfo = instantCardInfo;
    }

    public InstantCardInfoResponse.ResponseDataList getInstantCardInfo() {
        return instantCardInfo;
    }

    public InstantCardInfoResponse.ResponseDataList getInstantCardInfoResponseDataList() {
        return instantCardInfo;
    }

    public InstantCardInfoResponse.ResponseDataList getCardInfo() {
        return instantCardInfo;
    }

    public void setPendingApplicationInfo(CheckPendingApplicationsResponse.PendingApplicationInfo info) {
        this.pendingApplicationInfo = info;
    }

    public CheckPendingApplicationsResponse.PendingApplicationInfo getPendingApplicationInfo() {
        return pendingApplicationInfo;
    }

    /** The actions that the journey allows (save, discard ...): the pending application's menu options. */
    public List<String> getPermissions() {
        return pendingApplicationInfo == null ? null : pendingApplicationInfo.getJourneyStartMenuOptionList();
    }

    public RequestCardFormData getRequestCardFormData() {
        return requestCardFormData;
    }

    public USER_TYPE getUserType() {
        return userType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public Object getCurrentValue() {
        return currentValue;
    }

    /** Where the device is, as the last location that the device knows tells it (null without permission). */
    public Location getLocation() {
        Context context = MCSApplicationInstance.getAppContext();
        if (context == null || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return LocationFetcher.lastKnownLocation(context);
    }

    public ProductDetailsResponse.ResponseDataList getProductDetails() {
        return getProductDetailsData();
    }

    /** The reference of the card application in progress (null before one was created). */
    public String getApplicationReferenceId(Context context) {
        return prefs(context).getString(KEY_APPLICATION, null);
    }
}
