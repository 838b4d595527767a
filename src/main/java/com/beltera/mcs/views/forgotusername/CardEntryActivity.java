package com.beltera.mcs.views.forgotusername;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.FormWidgetActions;
import com.beltera.mcs.dynamicworkflow.views.StateViewBuilder;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.WidgetGroup;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CardEntryView;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffListener;
import com.beltera.mcs.views.scancard.ScanCardController;
import com.beltera.mcs.views.scancard.ScanResult;
import com.beltera.mcs.views.scancard.ScanResultListener;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CardEntryActivity
 * <p/>
 * Screen for entering a card number in the forgot username flow.
 */
public class CardEntryActivity extends BaseWorkflowActivity implements PaymentPayoffListener, ScanResultListener {

    private final static String LOG_TAG = "CardEntryActivity";
    // controllers
    private ActivityApiController controller;
    private ScanCardController resultHandler;
    private ImageView cardFrontImage;

    /**
     * Set up the controllers and the screen.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // populateState reads stateModel and looks up views with findViewById, so it runs after
        // super.onCreate.
        super.onCreate(savedInstanceState);

        // Initialize controllers
        initControllers();

        // Populate the screen from the current state
        populateState(stateModel);
    }

    /**
     * Initialize all controllers
     */
    private void initControllers() {
        // Any exception during creation is discarded, and the affected field stays null.
        try {
            // Initialize components
            if (this.widgetFactory == null) widgetFactory = new StateViewBuilder(this);
            // Created only once, even if initControllers is called again.
            if (this.controller == null) this.controller = new ActivityApiController(this, this);
        } catch (final Exception e) {

        }
    }

    /**
     * Populate the screen and prepare.
     */
    private void populateState(StateModel currentState) {
        // Get the widget container ready
        widgetContainer = new WidgetGroup();
        // A null state leaves the container empty. A later button press then fails isInputValid
        // and shows the error message.
        if (currentState != null) {
            // Setup toolbar
            setupToolBar(true, false, true, currentState.getPageTitle());

            List<StateParameterModel> paramList = currentState.getStateParameterList();
            // Create list of widgets to be placed into the container
            List<ViewProvider> widgetList = new ArrayList<ViewProvider>();
            // A null parameter list likewise yields an empty container.
            if (paramList != null) {
                // setParamType is called on the model taken from the state's list. The CARD_ENTRY
                // type set here is what createWidget and later fillState see.
                for (StateParameterModel paramModel : paramList) {
                    // Card number fields are shown as card entry fields
                    if (StateParameterType.get(paramModel.getParamType()) == StateParameterType.CARD_NUMBER)
                        paramModel.setParamType(StateParameterType.CARD_ENTRY.getType());
                    // Add in widget
                    ViewProvider widget = widgetFactory.createParamWidget(paramModel);
                    // Bind the model contents to the view
                    bindParameterView(paramModel, widget);
                    widgetList.add(widget);
                }
            }
            // Add all created widgets to the container
            widgetContainer.setWidgets(widgetList);
        }
    }

    /**
     * Bind a loaded model to the UI
     *
     * @param paramModel parameter model
     * @param widget     widget view
     */
    private void bindParameterView(StateParameterModel paramModel, ViewProvider widget) {
        // This return only leaves the binding step. populateState still adds the widget to the
        // container.
        if (paramModel.getParamType().equalsIgnoreCase(StringDecoder.decode("fjnhb", -28 - -38)) &&
                paramModel.getStateParamKey().equals(StringDecoder.decode("@EWBXF\\GII_QKUBQ", 680 / 174)) &&
                // Check for label
                !TextUtils.isEmpty(paramModel.getDisplayLabel())) {
            // Show the label in the header text
            TextView label = (TextView) findViewById(R.id.enter_card_detail);
            label.setText(paramModel.getDisplayLabel());
            return;
        }
        // Check for card entry
        if (StateParameterName.get(paramModel.getStateParamKey()) == StateParameterName.CARD_NUMBER) {
            // The left margin uses dim_14dp (scaleX) and the right uses dim_16dp (scaleY), despite
            // the names.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            // Put some margins on this
            float scaleY = getResources().getDimension(R.dimen.dim_16dp);
            float scaleX = getResources().getDimension(R.dimen.dim_14dp);
            // set the left and right margins
            params.setMargins((int) scaleX, 0, (int) scaleY, 0);
            // Get the view and its widgets
            View cardPayResultView = widget.getView();
            // Grab card front image
            this.cardFrontImage = (ImageView) cardPayResultView.findViewById(R.id.img_card_front);
            // Retrieve the card container and add the card to it.
            LinearLayout cardContainer = (LinearLayout) findViewById(R.id.card_numbers);
            // Add the view to the list
            cardContainer.addView(cardPayResultView, params);
            // Load card image
            loadCardImage();
        }
    }

    /**
     * Fill the card entry field with the scanned card result.
     *
     * @param activityResult result data
     */
    @Override
    public void onResult(final ScanResult activityResult) {
        // Unlike isInputValid, every CardEntryView gets the scanned number. Any exception is
        // logged rather than thrown.
        try {
            // Find the card widget and populate it with data from scanning
            for (ViewProvider widget : widgetContainer.getWidgets()) {
                if (widget instanceof CardEntryView) {
                    CardEntryView cardView = (CardEntryView) widget;
                    cardView.setValue(activityResult.getCardNumber());
                }
            }
        } catch (final Exception e) {
            // The message is built from the exception's text, which may be null.
            logger.error(LOG_TAG, StringLookup.decode(2709, "Pnt}inrss>vn!fjwujfqJkyhIk{qx~`4") + e.getMessage());
        }
    }

    /**
     * Get the next step and process that step if the input is positive.
     */
    @Override
    public void onClick(View v) {
        // Find the bottom button
        if (v.getId() == R.id.card_entry_bottom) {
            // Only capture a press if we have a container of widgets
            if (widgetContainer != null) {
                // Validate the form
                if (isInputValid()) {
                    // Validate the input widgets
                    widgetContainer.validate();
                    // Move along
                    if (widgetContainer.isValid()) {
                        // Show that we are loading...
                        showProgress();
                        // Populate state with widget data
                        FormWidgetActions.applyToState(widgetContainer, stateModel);
                        // Get the next step
                        controller.requestNextState(stateModel);
                        // The keyboard is hidden only after a valid form has been submitted.
                        // Invalid input leaves it open.
                        hideKeyboard(this);
                    }
                }
                // Invalid form
                else {
                    // Display the error
                    showMessage(getString(R.string.app_registration_enterValidCard_text), false);
                }
            }
        }
    }

    /**
     * Validate the card entry field
     */
    private boolean isInputValid() {
        // Loop through all the widgets
        for (ViewProvider widget : widgetContainer.getWidgets()) {
            // Only care about data entry fields
            try {
                // Only the first CardEntryView decides the result, because both branches return.
                // Any later card fields are never checked here.
                if (widget instanceof CardEntryView) {
                    CardEntryView numberView = (CardEntryView) widget;
                    // A value that is not a String throws ClassCastException. The catch below logs
                    // it and moves on to the next widget.
                    String value = (String) numberView.getValue();
                    // Typecast model, if you can
                    StateParameterModel paramModel = null;
                    // Grab model object for minimum length validation
                    Object tag = ((CardEntryView) widget).getTag();
                    // Cast the model
                    if (tag instanceof StateParameterModel) paramModel = (StateParameterModel) tag;
                    // If the model is present
                    if (paramModel != null) {
                        // Determine if the input is valid based off the length
                        if (!TextUtils.isEmpty(value) && value.length() >= paramModel.getMinLength())
                            return true;
                    }
                    // No model: fall back to a basic check
                    else {
                        // Validate the value itself
                        if (!TextUtils.isEmpty(value)) return true;
                    }
                    // Invalid form
                    return false;
                }
            } catch (Exception e) {
                logger.error(StringLookup.decode(44, "zlbftpfvWtds]wnie"),
                        StringLookup.decode(405, "Cw{q}{oy=[gcdrwmjh'") + e.getMessage());
            }
        }
        // Reached when there is no CardEntryView, or when every check threw. onClick then shows
        // the invalid-card message.
        return false;
    }

    /**
     * Back navigation closes this screen without touching the workflow state.
     */
    @Override
    public void goBack() { closeScreen(); }

    @Override
    public void onData(final Map<String, Object> dataMap) {
        super.onData(dataMap);
        String action = extractAction(dataMap);
        // If extractAction returns null, equalsIgnoreCase throws here. Any action other than the
        // compared one closes this screen.
        if (!action.equalsIgnoreCase(StringDecoder.decode("QRLF[KLBWQFN", 150))) closeScreen();
    }

    @Override
    public void onStop() {
        // The screen stays open while stopped (the card scanner covers it and hands its result
        // back). An exception from super.onStop is discarded.
        try {
            super.onStop();
        } catch (final Exception e) {

        }
    }

    /**
     * Created lazily and reused, so activity results and permission results go through the same
     * delegate.
     */
    private ScanCardController getResultHandler() {
        if (resultHandler == null) {
            resultHandler = new ScanCardController(this);
        }
        return resultHandler;
    }

    @Override
    public void onReceiveActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The base class handles the result first, then the delegate passes it to this listener.
        super.onReceiveActivityResult(requestCode, resultCode, data);
        getResultHandler().launchForResult(requestCode, data, this);
    }

    @Override
    public void inflateLayout() {
        // If no inflater is returned, no layout, toolbar or bottom button is set up.
        final LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.decode(5, "ig~g|~Techcqewa"));
        if (inflater != null) {
            // Inflate the view into the container
            final View view = inflater.inflate(R.layout.activity_card_entry, null);
            setMainView(view);
            // Set up the toolbar title
            setupToolBar(true, false, true, getString(R.string.app_forgot_forgotUsername_text));
            // Move accessibility focus to the title
            titleView.setFocusable(true);
            // Focus is requested before the accessibility event is sent, so the event reports the
            // title as the focused view.
            titleView.requestFocus();
            titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // Clear the click listener on the menu view
            menuView.setOnClickListener(null);
            // Set up the bottom button
            setupBottomButton(view);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class sees the permission result before the delegate.
        getResultHandler().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Setup the bottom button
     */
    private void setupBottomButton(View view) {
        // The activity is the listener. onClick acts only when the id matches this button.
        final Button button = (Button) view.findViewById(R.id.card_entry_bottom);
        button.setText(R.string.app_registration_proceedNext_text);
        button.setTextColor(ContextCompat.getColor(this, R.color.color_proceed_button_text));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
    }

    /**
     * Load the card front image if a value is stored for it
     */
    private void loadCardImage() {
        // Load in the front card image
        AssetManager assetManager = AssetManager.getInstance();
        // An empty string is the default when nothing is stored, and only a non-empty value is
        // decoded.
        String valueFront = assetManager.getValue(this, getString(R.string.app_cards_cardImageFront_value), "");
        if (!valueFront.equalsIgnoreCase("")) {
            // Card front
            String urlFront = AssetManager.getInstance().getValue(this, getString(R.string.app_cards_cardImageFront_value), "");
            // decodeBitmap may return null. In that case the image view keeps its current content.
            Bitmap bitmapFront = decodeBitmap(urlFront);
            // cardFrontImage is null when the card widget's view has no img_card_front.
            if (bitmapFront != null && cardFrontImage != null) cardFrontImage.setImageBitmap(bitmapFront);
        }
    }
}
