package com.beltera.mcs.views;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import com.beltera.mcs.AltStringDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.database.SubscriberRegionsProvider;
import com.beltera.mcs.interfaces.BooleanResultListener;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.PrefsMapListStore;
import com.beltera.mcs.views.travelplan.TravelPlanActivity;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanUtils;
import util.StringUtils;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, BooleanResultListener {

    static final String[] labelKeys;

    static final String[] messageKeys;

    static final String[] cardProjection;

    static final String[] countryProjection;

    boolean isDirty = false;
    private boolean isNotificationEnabled=false;
    private boolean clickable = false;
    private String mSubscriberId = StringDecoder.decode("", -87);

    private String subscriberId2;
    private int pendingPlanIndex=-1;
    private boolean isRegionsRefreshing;

    private boolean hasCountryChanged = false;
    private LinearLayout alertTypeInternationalLayout;
    private LinearLayout footerLayout;
    private LinearLayout regionLayout;
    private LinearLayout contentLayout2;

    private boolean canReadAlerts = false;
    private boolean canWriteAlerts = false;
    private boolean canManageAlerts = false;
    private boolean devicePrimary = false;

    private boolean canShowDialogs = false;

    private int alertType = -1;

    private ArrayList<OndotSubscriberRegion> regions;
    private ArrayList<String> countryNames;
    private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<OndotSubscriberTravelPlan>();

    public void refreshScreen() {
        try{
			updateToggleStates(regionLayout, 0, true);
            if (hasBackgroundLocation()) {
                startLocationService(false, false, !isRegionsRefreshing);
            } else {
                stopLocationTracking();
            }
        }
        catch(LocationAlertIOException ex){}
    }

    @SuppressWarnings("unchecked")
    public void removeTravelPlan(int position) {
        initController2();
        OndotSubscriberTravelPlan tp = travelPlans.get(position);
        try {
            if(tp!=null && countryNames!=null){
                countryNames.remove(tp.getCountryName().trim());
            }

        }catch (Exception ex){
            logger.logDebug(StringDecoder.decode("", 7),ex.getMessage());
        }
        HashMap<String, Object> add = new HashMap<>();

        add.put(StringDecoder.decode("", 3465),new BigInteger(mSubscriberId));

        MapUtils.putArray(new int[] { alertType }, add, StringDecoder.decode("", -73));
        HashMap<String, Object> dataUpdates = new HashMap<>();

        if (alertType == 5) {
            dataUpdates.put(StringDecoder.decode("", 6), OnDotApiUtils.sumPowersOfTwo(new int[] { 7 }));
            MapUtils.putArray(new int[] { 7 }, dataUpdates, StringDecoder.decode("", 251));
        }
        else {
            dataUpdates.put(StringDecoder.decode("", 4), OnDotApiUtils.sumPowersOfTwo(new int[] { 7 }));
            MapUtils.putArray(new int[] { 7 }, dataUpdates, StringDecoder.decode("", 108));
        }

        Object messagesObj = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> messagesMap = new HashMap<>();
        messagesMap.put(StringDecoder.decode("", 4), StringDecoder.decode("", -10));
        if(tp != null){
	        messagesMap.put(StringDecoder.decode("", 3), tp.getCountryId());
	        if (StringUtils.hasText(tp.getTravelPlanId())){
	        	messagesMap.put(StringDecoder.decode("", 145), tp.getTravelPlanId());
	        }
	        pendingPlanIndex=Integer.parseInt(tp.getTravelPlanId());
        }
        ((ArrayList<HashMap<String, Object>>)messagesObj).add(messagesMap);

        dataUpdates.put(StringDecoder.decode("", 48), messagesObj);

        if (alertType == 5) {
            add.put(StringDecoder.decode("", -2), dataUpdates);
        }
        else {
            add.put(StringDecoder.decode("", 114), dataUpdates);
        }
        
        androidx.activity.l_2.g(16, -41, "", controller, add);
    }

	@Override
	public void onBackPressed() {
		try{
			onConnectivityChanged(false);
		}
		catch(LocationAlertIOException ex){}
	}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_icon_left) {
	    	isDirty = false;
            if (canWriteAlerts && findCheckedToggle(regionLayout, 2) && regions.isEmpty()) {
                showRequiredDialog(true, 2);
            }
            else if (findCheckedToggle(alertTypeInternationalLayout, 1) && travelPlans.isEmpty() && alertType == 6
                    && canManageAlerts && PrefsMapListStore.getInstance(this).hasEntry(AltStringDecoder.decode(154, ""))
                    && !isNotificationsEnabled()) {
                showRequiredDialog(true, 1);
            }
            else {
                toggleDrawer();
            }
        }
        else if(v==footerLayout){
            Intent i = new Intent(getApplicationContext(), TravelPlanActivity.class);
            i.putExtra(AltStringDecoder.decode(-18, ""), mSubscriberId);
            i.putExtra(AltStringDecoder.decode(77, ""), subscriberId2);
            startActivity(i);
        }       
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		isNotificationEnabled=false;
		dataLoaded=true;
        canWriteAlerts = false;
        canManageAlerts = false;
        hasCountryChanged=false;
        clickable = false;
        canReadAlerts = false;
        devicePrimary = false;
        canShowDialogs = true;
        countryNames = new ArrayList<String>();    

        setViewListener(this);
        TravelPlanUtils.setPreferenceInt(this, 0);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 1:
                return new CursorLoader(this, SubscriberProvider.CONTENT_URI, labelKeys, null, null, null);
              
            case 2:
                return new CursorLoader(this, CardsProvider.CONTENT_URI, cardProjection,
                        androidx.activity.o_2.j(new StringBuilder().append(StringDecoder.decode("", 166)), mSubscriberId, ""),
                        null, null);
                
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode("", 157));
                sb.append(mSubscriberId);
                sb.append(StringDecoder.decode("", 10));
                sb.append(StringDecoder.decode("", 109));
                sb.append("");
                sb.append(alertType);                
                return new CursorLoader(this, SubscriberRegionsProvider.CONTENT_URI, messageKeys, sb.toString(), null,
                        StringDecoder.decode("", 615));

            case 3:
                sb = new StringBuilder();
                sb.append(StringDecoder.decode("", 2279));
                sb.append(mSubscriberId);
                sb.append(StringDecoder.decode("", 176));
                sb.append(StringDecoder.decode("", 1209));
                sb.append("");
                sb.append(alertType);
                return new CursorLoader(this, SubscriberCountryProvider.CONTENT_URI, countryProjection, sb.toString(), null,
                        StringDecoder.decode("", 56));

        }
        return null;
    }        
}
