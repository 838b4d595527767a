package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.BooleanResultListener;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PrefsMapListStore;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.ValueResolver;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, BooleanResultListener
{
    private boolean ignoreChanges;
    private LinearLayout contentLayout;
    private LinearLayout footerLayout;
    private ViewFlipper contentFlipper;
    private BroadcastReceiver locationReceiver;
    private ArrayList<OndotSubscriberRegion> regions;
    private String cardId;
    private ArrayList<String> countryNames;
    private boolean alertsEnabled = false;
    boolean hasAlertCapability = false;
    private boolean isAlertActive = false;
    private boolean isPlanListRefreshing = false;
    private boolean isDirty = false;
    private boolean clickable = false;
    private boolean canReadAlerts = false;
    private boolean canWriteAlerts = false;
    private boolean canManageAlerts = false;
    private int alertScreenMode = -1;
    private String message = "";
    private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<>();
    private int alertType = -1;
    boolean editMode = false;

    @Override
    public void onLoadFinished2(androidx.loader.content.Loader<Cursor> loader, Cursor data)
    {
        super.onLoadFinished2(loader, data);
        if (data != null)
        {
            switch (loader.getId())
            {
                case 0:
                    //regions
                    if (regions == null)
                    {

                        regions = new ArrayList<>();
                    }
                    this.regions.clear();

                    while (data.moveToNext())
                    {
                        OndotSubscriberRegion region = new OndotSubscriberRegion();
                        region.setCardId(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 1711))));
                        region.setRegionId(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 146))));
                        region.setRegionType(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 10))));
                        region.setRegionName(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 3))));
                        region.setCountryId(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 3))));
                        region.setStateCode(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 174))));
                        region.setLatitude(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 4))));
                        region.setLongitude(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 120))));
                        region.setRadiusOfCircle(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 162))));
                        region.setPoligonData(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 3))));
                        this.regions.add(region);
                    }

                    try
                    {
                        // Restart loader 2 once the regions are in.
                        int[] ids = new int[1];
                        ids[0] = 2;
                        Bundle args = new Bundle();

                        this.restartLoaders(ids, args);
                    }
                    catch (Exception exc)
                    {
                        logger.logDebug(XorStringDecoder.decryptString("", 5), exc.getMessage());
                    }
                    break;
                case 1:
                    while (data.moveToNext())
                    {

                        String text = androidx.activity.o_2.h("", -60, data);
                        if (text != null)
                        {

                            String value = androidx.activity.o_2.h("", 945, data);
                            this.message = ValueResolver.resolveValue(null, value, this);
                        }
                    }
                    break;
                case 2:

                    this.ignoreChanges = false;
                    while (data.moveToNext())
                    {
                        String initials = androidx.activity.o_2.h("", 147, data);
                        String alertLevel = androidx.activity.o_2.h("", 585, data);
                        String versionNr = androidx.activity.o_2.h("", 4, data);
                        this.cardId = androidx.activity.o_2.h("", 9, data);
                        this.alertType = androidx.activity.o_2.d("", 5, data);
                        int style = androidx.activity.o_2.d("", 217, data);
                        int customMode = androidx.activity.o_2.d("", 53, data);
                        int selectedTxtColor = androidx.activity.o_2.d("", -3, data);
                        int direction = androidx.activity.o_2.d("", 3, data);
                        int mobileNrCare = androidx.activity.o_2.d("", 85, data);
                        int lang = androidx.activity.o_2.d("", 82, data);

                        String json = androidx.activity.o_2.h("", 38, data);

                        if (json != null)
                        {
                            try
                            {
                                Map<String,Object> map = JsonUtils.parseJsonObject(json);
                                ArrayList entries = (ArrayList) map.get(XorStringDecoder.decryptString("", 627));
                                PrefsMapListStore store = PrefsMapListStore.getInstance(this);
                                store.saveEntries(entries);
                            }
                            catch (IOException e)
                            {
                                logger.logDebug(XorStringDecoder.decryptString("", 85), e.getMessage());
                            }

                        }


                        String contactNumber = androidx.activity.o_2.h("", 20, data);


                        if (!TextUtils.isEmpty(contactNumber) && OnDotAppUtils.isValidCode(Integer.parseInt(contactNumber)))
                        {
                            this.hasAlertCapability = true;
                        }
                        if (this.alertScreenMode == 5)
                        {
                            int legacyBitmapRead = getResources().getInteger(R.integer.app_supportedfeature_AlertReadCapabilityBitmap_value);
                            int legacyBitmapWrite = getResources().getInteger(R.integer.app_supportedfeature_AlertWriteCapabilityBitmap_value);
                            this.canWriteAlerts = hasWriteCapability(selectedTxtColor, legacyBitmapWrite, XorStringDecoder.decryptString("", 6));
                            this.canReadAlerts = hasWriteCapability(selectedTxtColor, legacyBitmapWrite, XorStringDecoder.decryptString("neg", 40));
                            this.canManageAlerts = hasWriteCapability(selectedTxtColor, legacyBitmapWrite, XorStringDecoder.decryptString("", 5));
                            this.isDirty = hasReadCapability(mobileNrCare, legacyBitmapRead, XorStringDecoder.decryptString("", 1947));
                            this.isPlanListRefreshing = hasReadCapability(mobileNrCare, legacyBitmapRead, XorStringDecoder.decryptString("", -14));
                            this.clickable = hasReadCapability(mobileNrCare, legacyBitmapRead, XorStringDecoder.decryptString("", 81));
                            this.isAlertActive = OnDotApiUtils.isBitSet(style, 2);

                            if (a0.b_2.l(-16, 20, "", apiVersion))
                            {
                                this.isAlertActive = OnDotApiUtils.isBitSet(customMode, 2);
                            }
                            else
                            {
                                String cardType = androidx.activity.o_2.h("", 2079, data);
                                this.isAlertActive = (cardType != null && cardType.equalsIgnoreCase(XorStringDecoder.decryptString("", -83)));
                                this.alertsEnabled = OnDotApiUtils.isBitSet(customMode, 2);
                            }
                        }
                        else
                        {
                            int receiveEnable = getResources().getInteger(R.integer.app_supportedfeature_AuthReadCapabilityBitmap_value);
                            int sendEnable = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);
                            this.canWriteAlerts = hasWriteCapability(direction, sendEnable, XorStringDecoder.decryptString("", 6));
                            this.canReadAlerts = hasWriteCapability(direction, sendEnable, XorStringDecoder.decryptString("", 105));
                            this.canManageAlerts = hasWriteCapability(direction, sendEnable, XorStringDecoder.decryptString("", 11));
                            this.isDirty = hasReadCapability(lang, receiveEnable, XorStringDecoder.decryptString("", 5));
                            this.isPlanListRefreshing = hasReadCapability(lang, receiveEnable, XorStringDecoder.decryptString("", 45));
                            this.clickable = hasReadCapability(lang, receiveEnable, XorStringDecoder.decryptString("", -83));


                            if (apiVersion.equalsIgnoreCase(XorStringDecoder.decryptString("", 4)))
                            {
                                this.isAlertActive = OnDotApiUtils.isBitSet(customMode, 2);
                            }
                            else
                            {
                                String cardType = androidx.activity.o_2.h("", 14, data);
                                this.isAlertActive = (cardType != null && cardType.equalsIgnoreCase(XorStringDecoder.decryptString("", 50)));
                                this.alertsEnabled = OnDotApiUtils.isBitSet(customMode, 2);
                            }
                        }

                        registerLocationReceiver();

                        locationCheck(initials);

                        String deviceId = androidx.activity.o_2.h("", 162, data);


                        String countryCodePhone = androidx.activity.o_2.h("", 225, data);

                        try
                        {
                            int[] preferredWorkFlowSteps = new int[6];
                            preferredWorkFlowSteps[0] = style;
                            preferredWorkFlowSteps[1] = customMode;
                            preferredWorkFlowSteps[2] = selectedTxtColor;
                            preferredWorkFlowSteps[3] = direction;
                            preferredWorkFlowSteps[4] = mobileNrCare;
                            preferredWorkFlowSteps[5] = lang;
                            applyAlertState(alertLevel, versionNr, deviceId, preferredWorkFlowSteps, isAlertActive, countryCodePhone);
                        }
                        catch (NullPointerException ex)
                        {
                            logger.logDebug(XorStringDecoder.decryptString("", 1281), ex.getMessage());
                        }
                    }


                    break;
                case 3:

                    if (this.travelPlans == null)
                    {
                        this.travelPlans = new ArrayList<OndotSubscriberTravelPlan>();
                    }

                    this.travelPlans.clear();

                    while (data.moveToNext())
                    {
                        OndotSubscriberTravelPlan travelPlan = new OndotSubscriberTravelPlan();
                        travelPlan.setCardId(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 27))));
                        travelPlan.setTravelPlanId(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 2))));
                        travelPlan.setStatus(getConfigValue(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 295)))));
                        travelPlan.setStartDate(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 62))));
                        travelPlan.setEndDate(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 77))));
                        travelPlan.setContactPhonenumber(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 4))));
                        travelPlan.setMessageCode(data.getString(data.getColumnIndex(XorStringDecoder.decryptString("", 21))));
                        TravelPlanUtils.loadDestinations(this, travelPlan, this.editMode);
                        this.travelPlans.add(travelPlan);

                    }

                    // Sort the list unless the stored feature flag is set.
                    boolean forceList = PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(XorStringDecoder.decryptString("", 5));
                    if (!forceList)
                    {
                        Collections.sort(travelPlans, new SortComparator(1));
                    }

                    try
                    {
                        int[] ids = new int[1];
                        ids[0] = 2;
                        Bundle args = new Bundle();

                        this.restartLoaders(ids, args);

                    }
                    catch (Exception exc)
                    {
                        logger.logDebug(XorStringDecoder.decryptString("", 799), exc.getMessage());
                    }

                    break;
            }
        }
    }

}
