package com.beltera.mcs.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.banking.bankinglibrary.activities.fragment.MultiClickListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.BooleanResultListener;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.model.travelplan.TravelPlanDestination;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import util.StringUtils;
import java.util.ArrayList;
import java.util.List;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, BooleanResultListener
{
    private String subscriberId2;
    private ArrayList<OndotSubscriberRegion> regions;
    private boolean clickable = false;
    private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<>();
    private String countryLabel = null;
    private View.OnClickListener doneClickListener = new MultiClickListener(this, 18);

    // Builds the row view for the travel plan at the given position.
    public View createTravelPlanItemView(String txt1, String txt2, int i) {
        View row;
        String startDateFormatted = "";
        String endDateFormatted = "";
        String datesDescription = "";

        final OndotSubscriberTravelPlan travelPlan = travelPlans.get(i);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(IntKeyXorDecoder.decryptStringWithKey(-19, "!/6?$&\f=;0;9-?)"));
        row = inflater.inflate(R.layout.item_travel_plan, null);
        TextView txtViewTitle = row.findViewById(R.id.txtTitle);
        txtViewTitle.setText(travelPlan.getDestinations().get(0).getCountryName());

        TextView txtViewSubtitle = row.findViewById(R.id.txt_subtitle);
        txtViewSubtitle.setVisibility(View.GONE);
        TextView txtViewCountry = row.findViewById(R.id.textCountryIcon);
        final String countryName = OnDotAppUtils.getCountryIconCode(this, travelPlan.getDestinations().get(0).getCountryId(), subscriberId2);
        if (!TextUtils.isEmpty(countryName)) {
            txtViewCountry.setText(OnDotAppUtils.toIconText(countryName));
        }
        TextView travelDatesView = row.findViewById(R.id.travel_date);
        String startDate = "";
        String endDate = "";

        PreferenceListStore prefs = PreferenceListStore.getInstance(getApplicationContext());

        if (prefs.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(605, "\t,>6$.\u00062 (3"))) {

            if (travelPlan.getStartDate() != null) {
                long unixTimeStart = (long) Double.parseDouble(travelPlan.getStartDate());
                String pattern = IntKeyXorDecoder.decryptStringWithKey(11, "FA@.k");
                startDate = DateUtils.formatDate(unixTimeStart, pattern, countryLabel);
                String patternFormatted = IntKeyXorDecoder.decryptStringWithKey(225, "\f\u000f\u000ed!");
                startDateFormatted = DateUtils.formatDate(unixTimeStart, patternFormatted, countryLabel);
            }
            if (travelPlan.getEndDate() != null) {
                long unixTimeEnd = (long) Double.parseDouble(travelPlan.getEndDate());
                String pattern = IntKeyXorDecoder.decryptStringWithKey(45, "@CB0u");
                endDate = DateUtils.formatDate(unixTimeEnd, pattern, countryLabel);
                String patternFormatted = IntKeyXorDecoder.decryptStringWithKey(3, "NIH&c");
                endDateFormatted = DateUtils.formatDate(unixTimeEnd, patternFormatted, countryLabel);
            }
            if (travelPlan.getStatus() != null && travelPlan.getStatus().length() > 0) {
                if(getResources().getBoolean(R.bool.app_travelPlanStatusShouldShow_enabled)) {
                    txtViewSubtitle.setText(travelPlan.getStatus());
                    txtViewSubtitle.setVisibility(View.VISIBLE);
                }
            }
        }

        if (!StringUtils.isNullOrEmpty(startDate) && !StringUtils.isNullOrEmpty(endDate)) {
            travelDatesView.setText(new StringBuilder(startDate)
                    .append(IntKeyXorDecoder.decryptStringWithKey(4, "$(&")).append(endDate).toString());
            // Spoken form of the dates, used in the content description
            datesDescription = startDateFormatted + IntKeyXorDecoder.decryptStringWithKey(4, "$QI'")
                    + endDateFormatted;
            travelDatesView.setVisibility(View.VISIBLE);
        }


        String contentDescriptionFormat = getString(R.string.app_travel_plan_item_content_description);
        row.setContentDescription(String.format(contentDescriptionFormat,
                txtViewTitle.getText(), txtViewSubtitle.getText(), datesDescription));

        row.setTag(travelPlan);
        if (clickable) {
            row.setOnClickListener(doneClickListener);
        }
        row.setVisibility(clickable ? View.VISIBLE : View.GONE);
        return row;
    }

}
