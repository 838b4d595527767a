/*
 * Shows one saved travel plan (its country, its optional start and end dates in the subscriber's
 * time zone, and an optional contact number) and lets the user edit or delete it. initialize reads
 * the account, phone, subscriber and plan from the launching intent, looks up time zone data from
 * the card parameters, wires the views and only then calls bindPlanDetails, which reads all of
 * that state. Edit opens the travel plan editor for a result and closes this screen when the
 * editor reports success. Delete asks for confirmation, sends a request through the controller and
 * remembers the plan id in pendingTravelPlanId until onData or onError settles it. On success
 * onData removes the plan's locally stored countries and finishes with RESULT_OK; on failure it
 * shows the server message.
 */
package com.beltera.mcs.views.travelplan;

import android.app.Activity;
import android.content.Intent;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.activity.p_2;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.MultiActionRequestController;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.InternationalTravelPlan;
import com.beltera.mcs.views.MapUtils;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for both its own buttons, so onClick tells them apart by comparing
 * view references.
 */
public class TravelPlanDetailActivity extends BaseActivity implements View.OnClickListener {

  LinearLayout timeZoneLayout;
  TextView timeZoneText;
  LinearLayout countryLayout;
  TextView countryText;
  LinearLayout endDateLayout;
  TextView endDateText;
  LinearLayout startDateLayout;
  TextView startDateText;
  LinearLayout contactLayout;
  TextView contactText;
  Button editButton;
  Button deleteButton;
  TextView pageTitle;

  private OndotSubscriberTravelPlan travelPlan;
  private String accountIdKey = IntKeyXorDecoder.decryptStringWithKey(-60, "");
  private String travelPlanKey = IntKeyXorDecoder.decryptStringWithKey(16, "");
  private String extraIdsKey = IntKeyXorDecoder.decryptStringWithKey(104, "");
  private String dateFormat = IntKeyXorDecoder.decryptStringWithKey(1425, "");
  private String dateDescriptionFormat = IntKeyXorDecoder.decryptStringWithKey(158, "");
  /**
   * Filled from a feature flag in initialize before bindPlanDetails runs, because bindPlanDetails
   * reads it at its end to pick the layout.
   */
  private boolean hidden = false;
  /**
   * Holds the id of the plan whose delete request is in flight, so a successful response knows
   * which local rows to remove; it is cleared on failure, on error and after the local delete.
   */
  String pendingTravelPlanId = null;
  /**
   * Set to 6 in initialize and then passed to both the editor intent and the delete request.
   */
  private int actionType = -1;
  private String accountId = IntKeyXorDecoder.decryptStringWithKey(-36, "");
  /**
   * Stays -1 until the intent extras supply a value; Bundle.getInt yields 0 when the key is
   * absent.
   */
  private int subscriberId = -1;
  private String phoneNumber;
  private String timeZoneId = IntKeyXorDecoder.decryptStringWithKey(2257, "");
  private String timeZoneName = IntKeyXorDecoder.decryptStringWithKey(122, "");
  /**
   * Forwarded unchanged to the editor; it stays null when the intent has no such extra.
   */
  private ArrayList<String> extraIdList;

  @Override
  public void setupViews() {
  }

  @Override
  public void initialize() {
    // inflate the view and add that view to the custom layout
    LayoutInflater inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(183, ""));
    View inflatedView = inflater.inflate(R.layout.layout_travelplan_details, null);
    setContentLayout(inflatedView);
    setupTitleBar(true, true, false, getString(R.string.text_travel_plan));
    titleBarView.setAccessibilityTraversalAfter(R.id.titlebar_text);
    titleBarView.setNextFocusForwardId(R.id.text_travel_plan_page_title);

    actionType = 6;

    // Missing extras leave accountId and subscriberId at their defaults and phoneNumber null,
    // which the card lookup below still receives.
    if (getIntent().getExtras() != null) {
      accountId = getIntent().getExtras().getString(accountIdKey);
      phoneNumber = getIntent().getExtras().getString(IntKeyXorDecoder.decryptStringWithKey(5, ""));
      subscriberId = getIntent().getExtras().getInt(IntKeyXorDecoder.decryptStringWithKey(315, ""));
    }

    // The subscriber id is passed as text, so a subscriberId of -1 is looked up as "-1". A
    // non-null response must contain the time zone key, or toString throws a NullPointerException.
    Map<String, Object> response = OnDotAppUtils.getCardParams(this, String
            .valueOf(subscriberId), phoneNumber);
    if (response != null) {
      Object timeZoneObj = response.get(IntKeyXorDecoder.decryptStringWithKey(1485, ""));
      timeZoneId = timeZoneObj.toString();
      timeZoneName = l_2.a(157, "", response);
    }

    // The plan is optional here: bindPlanDetails shows only the country when it is null, but
    // submitPlanRequest and the edit path use it without a check.
    if ((getIntent().getExtras() != null) && (getIntent().getExtras()
            .getSerializable(travelPlanKey) != null)) {
      this.travelPlan = (OndotSubscriberTravelPlan) getIntent().getExtras()
              .getSerializable(travelPlanKey);
    }

    if ((getIntent().getExtras() != null) && getIntent().getExtras().containsKey(extraIdsKey)) {
      extraIdList = new ArrayList<>();
      extraIdList = getIntent().getStringArrayListExtra(extraIdsKey);
    }

    // Get UI attributes
    pageTitle = (TextView) findViewById(R.id.text_travel_plan_page_title);
    pageTitle.setNextFocusForwardId(R.id.layout_country_name);

    countryLayout = (LinearLayout) findViewById(R.id.layout_country_name);
    countryText = (TextView) findViewById(R.id.text_country_name);
    endDateLayout = (LinearLayout) findViewById(R.id.layout_end_date);
    endDateText = (TextView) findViewById(R.id.text_end_date);
    startDateLayout = (LinearLayout) findViewById(R.id.layout_start_date);
    startDateText = (TextView) findViewById(R.id.text_start_date);
    timeZoneLayout = (LinearLayout) findViewById(R.id.layout_time_zone);
    timeZoneText = (TextView) findViewById(R.id.text_timezone);
    contactLayout = (LinearLayout) findViewById(R.id.layout_contact_number);
    contactText = (TextView) findViewById(R.id.text_contact_number);
    // Formats digits as they are set, so the formatted number from bindPlanDetails is shown with
    // the locale's separators.
    contactText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

    // Set action listeners
    editButton = (Button) findViewById(R.id.button_edit_travel_plan);
    editButton.setOnClickListener(this);

    deleteButton = (Button) findViewById(R.id.button_delete_travel_plan);
    deleteButton.setOnClickListener(this);

    // Feature flag deciding whether the full plan details are shown
    hidden = PreferenceListStore.getInstance(getApplicationContext())
            .hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(159, ""));

    // Populate Travel information
    bindPlanDetails();

  }

  private void bindPlanDetails() {
    // Every optional row starts hidden and is revealed only when the plan has the matching data,
    // so a rebind never leaves stale rows visible.
    endDateLayout.setVisibility(View.GONE);
    startDateLayout.setVisibility(View.GONE);
    timeZoneLayout.setVisibility(View.GONE);
    contactLayout.setVisibility(View.GONE);

    // by default focus moves from the country text to the edit button
    countryText.setNextFocusForwardId(editButton.getId());

    if (travelPlan != null) {
      // Requires at least one destination; an empty list makes get(0) throw.
      countryText.setText(travelPlan.getDestinations().get(0).getCountryName());

      // Dates are stored as numeric strings and parsed with Long.parseLong, so a non-numeric value
      // throws. Each date is formatted twice in the same zone: once with the visible pattern and
      // once with the pattern for the spoken description.
      if (travelPlan.getEndDate() != null) {
        countryText.setNextFocusForwardId(startDateLayout.getId());
        endDateLayout.setVisibility(View.VISIBLE);
        // The time zone row is shown when either date is present, and its text is set after both
        // checks.
        timeZoneLayout.setVisibility(View.VISIBLE);
        endDateText.setText(DateUtils.formatDateInZone(Long
                .parseLong(travelPlan.getEndDate()), dateFormat, timeZoneId));
        endDateText.setContentDescription(DateUtils.formatDateInZone(Long
                .parseLong(travelPlan.getEndDate()), dateDescriptionFormat, timeZoneId));
      }

      if (travelPlan.getStartDate() != null) {
        startDateLayout.setNextFocusForwardId(endDateLayout.getId());
        endDateLayout.setNextFocusForwardId(timeZoneLayout.getId());
        timeZoneLayout.setNextFocusForwardId(editButton.getId());

        startDateLayout.setVisibility(View.VISIBLE);
        timeZoneLayout.setVisibility(View.VISIBLE);
        startDateText.setText(DateUtils.formatDateInZone(Long
                .parseLong(travelPlan.getStartDate()), dateFormat, timeZoneId));
        startDateText.setContentDescription(DateUtils.formatDateInZone(Long
                .parseLong(travelPlan.getStartDate()), dateDescriptionFormat, timeZoneId));
      }
      timeZoneText.setText(timeZoneName);

      // The contact row needs three things: the alternate preference, a second feature flag, and a
      // non-null phone number.
      if (TravelPlanUtils.isAlternatePreferenceEnabled(this)) {
        boolean hasFeatureEnabled = PreferenceListStore.getInstance(getApplicationContext())
                .hasEnabledFeature(XorStringDecoder.decryptString("", 2135));

        if (hasFeatureEnabled && travelPlan.getContactPhonenumber() != null) {
          contactLayout.setVisibility(View.VISIBLE);
          contactText
                  .setText(OnDotAppUtils.formatPhoneForDisplay(travelPlan.getContactPhonenumber(), false));
          // Only the spoken description gets the stripped, comma-joined form; the visible text
          // keeps the number formatted for display.
          contactText.setContentDescription(CommaJoiner
                  .joinWithCommas(contactText.getText().toString()
                          .replaceAll(XorStringDecoder.decryptString("", 825), "")));
        }
      }
    }

    // When the feature flag is off, the screen falls back to a country-only view. The title bar
    // and heading are replaced, and every row revealed above is hidden again.
    if (!hidden) {
      // Add title bar elements and text
      setupTitleBar(true, true, false, getString(R.string.app_travelplan_country));

      pageTitle.setText(getString(R.string.app_travelplan_details_country_label));
      pageTitle.setContentDescription(getString(R.string.app_travelplan_country_details_heading_description));
      // Hide the date, time zone and contact rows
      endDateLayout.setVisibility(View.GONE);
      startDateLayout.setVisibility(View.GONE);
      timeZoneLayout.setVisibility(View.GONE);
      contactLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Carries the same account, subscriber, phone and id list this screen received, so the editor
   * works on the same subscriber. Request code 101 is matched in onReceiveActivityResult.
   */
  private void startEditActivity(OndotSubscriberTravelPlan selectedTravelPLan) {
    Intent intent = new Intent(this, InternationalTravelPlan.class);
    intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-13, ""), actionType);
    intent.putExtra(accountIdKey, accountId);
    intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(29, ""), subscriberId);
    intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-53, ""), false);
    intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(4, ""), phoneNumber);
    intent.putStringArrayListExtra(extraIdsKey, extraIdList);
      intent.putExtra(travelPlanKey, selectedTravelPLan);
    getNavigator().startForResult(intent,
            101, this);
  }

    @Override
  public void onClick(View clickedView) {

    if (editButton == clickedView) {
      startEditActivity(travelPlan);
    } else if (deleteButton == clickedView) {
      showDeleteConfirmation();
    }

  }

  @Override
  public void onData(Map<String, Object> data) {
    // A null payload is ignored, and a payload without the action key leaves action empty, so none
    // of the action branches below match.
    if (data == null) {
      return;
    }

    String action = "";
    if (data.containsKey(XorStringDecoder.decryptString("", 1377))) {
      action = (String) data.get(XorStringDecoder.decryptString("", 106));
    }

    // This action only refreshes the session. The two actions after it are dropped without
    // touching pendingTravelPlanId.
    if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 3))) {
      refreshSession(false);
      return;
    }

    if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 477)) ||
            action.equalsIgnoreCase(XorStringDecoder.decryptString("", 78))) {
      return;
    }

    int actionStatus = 0;
    Map<String, Object> responseData = null;
    String message = "";

    if (data.containsKey(XorStringDecoder.decryptString("", 94))) {
      responseData = (Map<String, Object>) data.get(XorStringDecoder.decryptString("", 1025));
      if (responseData == null) {
        return;
      }

      // The status must be present and numeric; a missing value throws NullPointerException and a
      // non-numeric one throws NumberFormatException.
      actionStatus = Integer.parseInt(responseData
              .get(XorStringDecoder.decryptString("", 1525)).toString());
      if (responseData.containsKey(XorStringDecoder.decryptString("", 715)) &&
              responseData.get(XorStringDecoder.decryptString("", 3)) != null) {
        // The message is looked up from the asset store using the response value and the phone
        // number. It is then filled from the response only when the text contains the template
        // marker.
        message = AssetStore.getInstance().getMultiline(getApplicationContext(),
                responseData.get(XorStringDecoder.decryptString("", 1247)).toString(),
                phoneNumber);
        if (responseData.containsKey(XorStringDecoder.decryptString("", 45))) {
          if (message.contains(XorStringDecoder.decryptString("", 799))) {
            message = AssetStore.applyTemplate(message,
                    responseData.get(XorStringDecoder.decryptString("", 3)));
          }
        }
      } else if (responseData.containsKey(XorStringDecoder.decryptString("", 2499))
              && responseData.get(XorStringDecoder.decryptString("", -93)) != null) {
        message = p_2.f("", 119, responseData);
      }
    }

    if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 85))) {
      // Status 0 is success, and -1 and 2 are failures. Any other status does nothing and leaves
      // pendingTravelPlanId set.
      switch (actionStatus) {
        case 0:
            if (action.equals(XorStringDecoder.decryptString("", 3))) {
                if (!org.apache.commons.lang3.StringUtils.isEmpty(pendingTravelPlanId)) {
                    logger.logInfo(XorStringDecoder.decryptString("", 43),
                            XorStringDecoder.decryptString("", 3));
                    // Local country rows are removed only after the server confirms, and the id is
                    // cleared so a repeated response cannot delete twice.
                    deleteSubscriberCountries(pendingTravelPlanId);
                    pendingTravelPlanId = null;
                }
            }
          setResult(Activity.RESULT_OK);
          finish();
          break;
        case -1:
        case 2:
          // A failed request forgets the pending id, so no later success can delete rows for this
          // plan.
          pendingTravelPlanId = null;
          showMessage(message, false);
          break;
      }
    }
  }

  @Override
  public void onError() {
    super.onError();
    // Clears the pending id for the same reason as a failure status: only a confirmed request may
    // trigger the local delete.
    pendingTravelPlanId = null;
  }

  @Override
  public void onReceiveActivityResult(int requestCode, int resultCode, Intent intentData) {
    // handle result
    super.onReceiveActivityResult(requestCode, resultCode, intentData);
    // Only the editor launched with request code 101 closes this screen, and only when it returns
    // result code 100; any other result leaves the detail screen open.
    if ((requestCode == 101) && (resultCode == 100)) {
      setResult(Activity.RESULT_OK);
      finish();
    }
  }

  public void submitPlanRequest() {

    // The controller is created once and then reused by later requests.
    if (this.controller == null) {
      controller = new MultiActionRequestController(this, this);
    }
    HashMap<String, Object> actionData = new HashMap<>();
    // accountId must be a decimal integer string; otherwise the BigInteger constructor throws
    // before anything is sent.
    actionData.put(accountIdKey, new BigInteger(accountId));
    MapUtils.putArray(new int[]{actionType}, actionData, IntKeyXorDecoder.decryptStringWithKey(-14, ""));

    HashMap<String, Object> subscriber = new HashMap<>();
    if (actionType == 5) {
      subscriber.put(IntKeyXorDecoder.decryptStringWithKey(24, ""),
              OnDotApiUtils.sumPowersOfTwo(new int[]{7}));
      MapUtils.putArray(new int[]{7}, subscriber, IntKeyXorDecoder.decryptStringWithKey(3, ""));
    } else {
      subscriber.put(IntKeyXorDecoder.decryptStringWithKey(3, ""),
              OnDotApiUtils.sumPowersOfTwo(new int[]{7}));
      MapUtils.putArray(new int[]{7}, subscriber, IntKeyXorDecoder.decryptStringWithKey(3, ""));
    }

    ArrayList<HashMap<String, Object>> plans = new ArrayList<>();
    HashMap<String, Object> plan = new HashMap<>();
    plan.put(IntKeyXorDecoder.decryptStringWithKey(27, ""),
            IntKeyXorDecoder.decryptStringWithKey(23, ""));
    plan.put(IntKeyXorDecoder.decryptStringWithKey(1007, ""), travelPlan
            .getCountryId());
    // The plan id is added only when it is non-empty. It is also recorded in pendingTravelPlanId
    // just before the request, so onData can act on it when the response arrives.
    if (!org.apache.commons.lang3.StringUtils.isEmpty(travelPlan.getTravelPlanId())) {
      plan.put(IntKeyXorDecoder.decryptStringWithKey(104, ""), travelPlan
              .getTravelPlanId());
    }
    plans.add(plan);
    subscriber.put(IntKeyXorDecoder.decryptStringWithKey(1749, ""), plans);

    if (actionType == 5) {
      actionData.put(IntKeyXorDecoder.decryptStringWithKey(-104, ""), subscriber);
    } else {
      actionData.put(IntKeyXorDecoder.decryptStringWithKey(5, ""), subscriber);
    }
    pendingTravelPlanId = travelPlan.getTravelPlanId();

    controller.handleAction(IntKeyXorDecoder.decryptStringWithKey(
            65, ""), actionData);
  }

  private void showDeleteConfirmation() {
    // The country name falls back to an empty string for the dialog text when there is no plan.
    String countryName = travelPlan != null ? travelPlan.getCountryName() : "";

    SimpleListenerAdapter listener = new SimpleListenerAdapter() {
      @Override
      public void onPause() {

      }
      @Override
      public void onStop() {

      }
      // Only this callback does anything: it builds and sends the request. The pause and stop
      // callbacks are left empty.
      @Override
      public void onStart() {
        submitPlanRequest();
      }
    };

    showConfirmDialog(listener, getString(R.string.app_appName_value),
            String.format(getString(R.string.app_region_confirmDelete_text),countryName),
            getString(R.string.app_global_yes_text),
            getString(R.string.app_global_no_text),
            null);
  }

  private void deleteSubscriberCountries(String travelPlanId) {
    // selection on the stored countries of the given travel plan
    StringBuilder selectionBuilder = new StringBuilder();
    String selectionPrefix = XorStringDecoder.decryptString("", 6);
    // The plan id reaches the query only through the built selection text, because the delete call
    // below passes no selection arguments.
    if (androidx.activity.result.c_2.d(selectionBuilder, selectionPrefix, travelPlanId, 0, 11) != 0) {
      selectionBuilder.append("");
    }
    // Removes the matching rows from the subscriber country provider after the server has
    // confirmed the deletion.
    getContentResolver().delete(SubscriberCountryProvider.CONTENT_URI, selectionBuilder.toString(), null);
  }
}
