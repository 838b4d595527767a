package com.beltera.mcs.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.interfaces.BooleanResultListener;
import com.beltera.mcs.model.Help;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.travelplan.CardRecord;
import com.beltera.mcs.views.travelplan.TravelPlanHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, BooleanResultListener {
    private LinearLayout primaryLayout, regionLayout, alertTypeInternationalLayout, addLayout, countriesLayout, contentLayout2, footerLayout;
    private ImageView arrowImage;
    protected TextView titleText2;
    private ViewFlipper contentFlipper;
    List<Object> entries;
    private boolean hasLoggedAction = false;
    ArrayList<CardRecord> planViews = new ArrayList<CardRecord>();
    boolean hasAlertCapability = false;
    private String subscriberId = XorStringDecoder.decryptString("", -87);
    private int alertType = -1;
    View.OnClickListener addRegionClickListener = new IndexedClickListener(this, 4);

    public String getConfigValue(String key)
    {
        try {
            //get the default group id from config
            String group = getApplicationContext().getString(R.string.app_default_group_id);
            AssetStore assetStore = AssetStore.getInstance();
            Map map = assetStore.getGroup(this, XorStringDecoder.decryptString("", 297), group);
            if(map != null)
            {
                String value = map.get(key) != null ? map.get(key).toString() : null;
                return value;
            }
            else
            {
                return "";
            }

        }
        catch (IOException e)
        {
            return null;
        }

    }

    public void openTravelPlan(String travelId)
    {
        try {
            TravelPlanHelper.loadCardRecords(this, travelId, planViews, false);
        }
        catch (IOException e) {
        }
    }


    @Override
    public void setupViews() {
        sendRegionRequest();
    }

    @Override
    public void initialize() {

        View mainView = ((LayoutInflater)getSystemService(IntKeyXorDecoder.decode(75, ""))).inflate(R.layout.layout_location_preference, null);
        setContentLayout(mainView);

        String countryName = "";
        if(getIntent().hasExtra(IntKeyXorDecoder.decode(7, "")) && getIntent().getStringExtra(IntKeyXorDecoder.decode(22, "")) != null)
            countryName = getIntent().getExtras().getString(IntKeyXorDecoder.decode(1295, ""));
        AssetStore assetStore = AssetStore.getInstance();
        List<Object> data = assetStore.getList(getApplicationContext(), IntKeyXorDecoder.decode(10, ""), IntKeyXorDecoder.decode(4, ""), countryName);
        entries = data;
        subscriberId = getIntent().getExtras().getString(IntKeyXorDecoder.decode(1739, ""));
        alertType = getIntent().getExtras().getInt(IntKeyXorDecoder.decode(4, ""));
        String cardTypeName = getIntent().getStringExtra(IntKeyXorDecoder.decode(5, ""));
        String iccId = getIntent().getStringExtra(IntKeyXorDecoder.decode(5, ""));
        String regionNumbers = getIntent().getStringExtra(IntKeyXorDecoder.decode(3, ""));
        if(alertType == 5)
        {
            Help.getSharedInstance().setOpId(getString(R.string.helpid_alert_location_preference));
            setupTitleBar(true, true, false, getString(R.string.app_card_LocationAlertTitle_text));
        } else {
            Help.getSharedInstance().setOpId(getString(R.string.helpid_control_location_preference));
            setupTitleBar(true, true, false, getString(R.string.app_card_LocationControlTitle_text));
        }
        titleBarRightIcon.setImageResource(R.drawable.sub_menu);
        titleBarRightIcon.setOnClickListener(addRegionClickListener);
        if (OnDotAppUtils.isMoreOptionsEnabled()) {
            titleBarRightIcon.setVisibility(View.VISIBLE);
        }
        bindViews();
        updateEntryState(false);

        titleBarRightIcon.setContentDescription(getResources().getString(R.string.more_options));
        titleBarRightIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        titleBarRightIcon.setFocusable(true);
        arrowImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
        titleBarRightIcon.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
        contentFlipper.setAccessibilityTraversalAfter(R.id.sub_menu);

        setCardNumberText(countryName, cardTypeName, regionNumbers, iccId);
    }

    public void bindViews()
    {
        hasAlertCapability = false;

        addLayout = (LinearLayout) findViewById(R.id.location_alert_container);
        primaryLayout = (LinearLayout) findViewById(R.id.regions);
        countriesLayout = (LinearLayout) findViewById(R.id.countries);
        contentLayout2 = (LinearLayout) findViewById(R.id.travelPlanTitleLayout);
        footerLayout = (LinearLayout) findViewById(R.id.layout_travel_planLink);
        footerLayout.setOnClickListener(this);

        regionLayout = (LinearLayout) findViewById(R.id.alert_type);
        alertTypeInternationalLayout = (LinearLayout) findViewById(R.id.alert_type_international);
        arrowImage = (ImageView) findViewById(R.id.titlebar_icon_left);
        arrowImage.setOnClickListener(LocationAlertActivity.this);
        contentFlipper = (ViewFlipper) findViewById(R.id.vfUserNames);
    }
}
