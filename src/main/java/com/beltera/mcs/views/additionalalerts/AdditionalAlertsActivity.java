/*
 * Shows and edits the additional alert settings of one card. initLayout reads the card id from the
 * launch intent, starts AdditionalAlertsLoader and builds the list. The loader's results arrive
 * through AdditionalAlertResultReceiver, which refills the shared categories and alertTypes lists,
 * keeps a JSON snapshot of the categories and hands the alert types to AdditionalAlertsAdapter.
 * Adapter callbacks toggle, expand or pick a day count for an alert type by its position in those
 * lists. Saving copies the flat alert types back into their categories and checks them in
 * validateDynamicAttributes, then sends the categories as an encoded request; going back compares
 * against the snapshot and offers to save.
 */
package com.beltera.mcs.views.additionalalerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.dynamicworkflow.data.utils.DynamicWorkflowUtils;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.AlertCategory;
import com.beltera.mcs.model.AlertType;
import com.beltera.mcs.model.CardSummary;
import com.beltera.mcs.utils.DeviceInfo;
import com.beltera.mcs.utils.MaskUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.additionalalerts.model.AlertCategoryRequest;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdditionalAlertsActivity extends BaseActivity implements View.OnClickListener, AdditionalAlertsLoader.SummaryCallback {

    /**
     * Created in setupRecyclerView, which initLayout calls after starting the loader, so code that
     * uses it must run after initLayout.
     */
    private AdditionalAlertsAdapter adapter;
    /**
     * cardId comes from the launch intent and is sent with every request; categoriesJson is the
     * snapshot of the categories as loaded, which hasCategoriesChanged compares against.
     */
    private String cardId, categoriesJson;
    /**
     * Final and filled in place (clear then addAll) so every holder of this reference sees each
     * new load.
     */
    private final List<AlertCategory> categories = new ArrayList<>();
    /**
     * Flat list of alert types that the adapter shows; adapter callbacks address entries by their
     * index here.
     */
    private final List<AlertType> alertTypes = new ArrayList<>();

    /**
     * Answers the save prompt shown by onBackNavigation: yes saves and stays, no leaves without
     * saving, in the direction stored in fromMenu.
     */
    DialogCallback adapterListener = new DialogCallback() {

        @Override
        public void onPositiveClick() {
            saveChanges();
        }

        @Override
        public void onNegativeClick() {
            navigateBack(fromMenu);
        }
    };

    /**
     * Puts the card id into the intent that initLayout reads back with getStringExtra.
     */
    public static Intent createIntent(Context context, String cardId) {
        Intent intent = new Intent(context, AdditionalAlertsActivity.class);
        intent.putExtra(StringLookup.decode(-23, ""),cardId);
        return intent;
    }

    @Override
    public void initLayout() {
        // Inflated with a null parent and handed to setContentLayout, which places it in the
        // screen.
        View contentView = ((LayoutInflater) getSystemService(StringDecoder.decode("", 86))).inflate(R.layout.activity_additional_alerts, null);
        setContentLayout(contentView);

        setupTitleBar(true, true, false, getString(R.string.app_cards_additional_alerts_text));
        announceHeader();

        setupSaveButton();

        Intent intent = getIntent();
        // Read after the save button is set up and before the loader starts, since the loader and
        // every later request need it.
        cardId = intent.getStringExtra(StringDecoder.decode("", 1239));

        AdditionalAlertsLoader additionalAlertsLoader = new AdditionalAlertsLoader();
        // The Handler on the main looper makes the receiver's results run on the UI thread. When
        // they are delivered through send they are posted, so they are handled only after
        // initLayout returns and setupRecyclerView has created the adapter.
        additionalAlertsLoader.start(this, cardId, new AdditionalAlertResultReceiver(new Handler(Looper.getMainLooper())), this);
        setupRecyclerView();
    }

    /**
     * Receives the loader's bundle and turns it into the screen's state; any result code other
     * than RESULT_OK is ignored and leaves the lists as they were.
     */
    public class AdditionalAlertResultReceiver extends ResultReceiver {
        public AdditionalAlertResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == Activity.RESULT_OK) {
                CardSummary cardSummary = (CardSummary) resultData.getSerializable(StringLookup.decode(363, ""));
                if(cardSummary != null) {
                    showCardSummary(cardSummary);
                }

                List<AlertCategory> categoryList = (List<AlertCategory>) resultData.getSerializable(StringLookup.decode(5, ""));

                // Snapshot of the loaded categories, compared later to detect unsaved changes
                Gson gson = new Gson();
                // Gson turns a null list into the text null, which hasCategoriesChanged later
                // reads back as null and so reports no change.
                String json = gson.toJson(categoryList);
                storeCategoriesJson(json);

                // The snapshot is taken before the expanded flags below are set, so those flags
                // are never part of it.
                getCategories().clear();
                if(categoryList != null) {
                    for (AlertCategory category : categoryList){
                        // Only an enabled category with a dynamic-attribute type opens expanded;
                        // all others keep the flag they arrived with.
                        if(category.isEnabled()){
                            if(category.hasAlertTypeWithDynamicAttribute()){
                                category.setExpanded(true);
                            }
                        }
                    }
                    getCategories().addAll(categoryList);
                }

                List<AlertType> alertTypeList = (List<AlertType>) resultData.getSerializable(StringLookup.decode(459, ""));
                getAlertTypes().clear();
                if(alertTypeList != null) {
                    for (AlertType alertType : alertTypeList){
                        // Every enabled alert type opens expanded so its settings are visible at
                        // once.
                        if(alertType.isEnabled()){
                            alertType.setExpanded(true);
                        }
                    }

                    getAlertTypes().addAll(alertTypeList);
                }
                // Runs even when the list was null, so the adapter then gets an empty list.
                getAdapter().setAlertTypes(getAlertTypes());
            }
        }
    }

    @Override
    public void onSummaryLoaded(CardSummary cardSummary) {
        if(cardSummary != null) {
            showCardSummary(cardSummary);
        }
    }

    /**
     * For a masked number such as 1234 5678 the spaces are dropped, giving 12345678; being longer
     * than five characters it is cut to its last four, 5678. A number of five characters or fewer
     * is shown whole.
     */
    private void showCardSummary(CardSummary cardSummary) {
        String cardNumber = cardSummary.getCrdNoMask();
        if (cardNumber != null) {
            cardNumber = cardNumber.replace(" ", "");
            if (cardNumber.length() > 5) {
                cardNumber = cardNumber.substring(cardNumber.length() - 4);
            }
            TextView txtCardNumber = (TextView) findViewById(R.id.txtCardNumber);
            txtCardNumber.setText(AssetManager.getCardTypeName(getApplicationContext(), cardSummary.getCardType(), cardSummary.getGroupId()) + getString(R.string.app_card_number_prefix_text) + cardNumber);
            // The spoken description uses the same last digits read one by one, so screen readers
            // do not read them as one large number.
            txtCardNumber.setContentDescription(AssetManager.getCardTypeName(getApplicationContext(), cardSummary.getCardType(), cardSummary.getGroupId()) + getString(R.string.app_global_placeholderEndingIn_text) + MaskUtils.toSpokenDigits(cardNumber));
            headerView.requestFocus();
        }

        // Holder names are set even when the masked number is null.
        ViewFlipper vfNames = (ViewFlipper) findViewById(R.id.vfUserNames);

        OnDotAppUtils.setupUserNames(this, cardSummary.getCardHolderName(), vfNames, null, true);
    }

    /**
     * Focuses the header and sends a focus event so a screen reader announces the title as soon as
     * the screen opens.
     */
    private void announceHeader() {
        headerView.setFocusable(true);
        headerView.requestFocus();

        headerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        headerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    private void setupRecyclerView(){
        RecyclerView recyclerView = findViewById(R.id.recyclerViewAdditionalAlerts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Fixed size is allowed because the list fills the view and does not change its own size
        // with its content.
        recyclerView.setHasFixedSize(true);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.color_separator_line_background)));
        recyclerView.addItemDecoration(itemDecoration);

        // The listener gets this activity, through which it reaches the public callbacks near the
        // end of this class.
        adapter = new AdditionalAlertsAdapter(new AlertTypeAdapterListener(this));
        recyclerView.setAdapter(adapter);
    }

    private void setupSaveButton(){
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);
    }

    /**
     * Flips the expanded flag of the flat alert type at this index and pushes the whole list to
     * the adapter again.
     */
    private void toggleExpanded(int position){
        AlertType alertType = getAlertTypes().get(position);
        alertType.setExpanded(!alertType.isExpanded());
        getAlertTypes().set(position, alertType);
        getAdapter().setAlertTypes(getAlertTypes());
    }

    /**
     * Enabling a type also expands it and disabling collapses it, so expanded always equals
     * enabled after this call.
     */
    private void toggleEnabled(int position){
        AlertType alertType = getAlertTypes().get(position);
        alertType.setEnabled(!alertType.isEnabled());
        alertType.setExpanded(alertType.isEnabled());
        getAlertTypes().set(position, alertType);
        getAdapter().setAlertTypes(getAlertTypes());
    }

    // region Private Helpers

    private void storeCategoriesJson(String json) {
        categoriesJson = json;
    }

    /**
     * Returns true at the first index where the snapshot category differs from the live one by
     * AlertCategory.equals. With no snapshot, a snapshot that reads back as null, or an empty live
     * list it returns false and the user may leave without a prompt.
     */
    private boolean hasCategoriesChanged() {
        if(categoriesJson != null){
            Gson gson = new Gson();
            List<AlertCategory> originalCategories = gson.fromJson(categoriesJson, new TypeToken<List<AlertCategory>>() {}.getType());
            if(originalCategories != null){
                if(!getCategories().isEmpty()){
                    for (int i = 0; i < originalCategories.size(); i++){

                        if(!originalCategories.get(i).equals(getCategories().get(i))){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Nothing is sent when validation fails; validateDynamicAttributes has then already shown its
     * message.
     */
    private void saveChanges() {
        if(validateDynamicAttributes()){
            sendAlertUpdate();
        }
    }

    /**
     * For each category with a dynamic-attribute type, every mapped type is matched against every
     * flat type by category bitmap and type code, ignoring case, and takes that flat type's
     * attribute and enabled flag. A matched enabled type also enables its category, but a disabled
     * one never disables it. Copies made before a failure stay in place.
     */
    private boolean validateDynamicAttributes() {
        for (AlertCategory category : getCategories()) {

            if(category.hasAlertTypeWithDynamicAttribute()){

                for (AlertType mappedType : category.getAlertTypeList()){
                    for (AlertType dynType : getAlertTypes()) {
                        if (dynType.getCategoryBitmap() == category.getBitPosition()
                                && dynType.getAlertTypeCode().equalsIgnoreCase(mappedType.getAlertTypeCode())) {
                            mappedType.setDynamicAttribute(dynType.getDynamicAttribute());
                            mappedType.setEnabled(dynType.isEnabled());
                            if(dynType.isEnabled()){
                                category.setEnabled(true);
                            }
                        }

                        // This check covers every flat type, matched or not: an enabled type with
                        // an attribute but no selected value stops the whole save with a message.
                        if(dynType.isEnabled() && dynType.getDynamicAttribute() != null){
                            if(TextUtils.isEmpty(dynType.getDynamicAttribute().getSelectedValue())){
                                showAlertDialog((DialogCallback) null, getString(R.string.app_appName_value), getString(R.string.additional_alerts_enter_info), getString(R.string.app_global_ok_text), null, null);
                                return false;
                            }
                        }
                        else{
                            // A disabled type whose attribute never got a value drops the
                            // attribute, so it is not sent.
                            if(!dynType.isEnabled() && dynType.getDynamicAttribute() != null){
                                if(dynType.getDynamicAttribute().getValue() == null){
                                    dynType.setDynamicAttribute(null);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Also reached when no category has a dynamic-attribute type, in which case nothing was
        // copied or checked.
        return true;
    }
    // endregion

    // region Alert Update Service

    private void sendAlertUpdate() {
        // The controller is made on first use; sendAlertUpdate, onReload and requestCardDetails
        // each do the same check, so any of them can come first.
        if(requestController == null){
            requestController = new ActivityApiController(this, this);
        }
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        // The request is built from the categories after validateDynamicAttributes has copied the
        // flat alert types into them.
        List<AlertCategoryRequest> lsCategoryRequest = AlertRequestBuilder.toRequests(getCategories());
        parameters.put(StringDecoder.decode("", 21), lsCategoryRequest);

        HashMap<String, Object> appData = new HashMap<String, Object>();
        appData.put(StringDecoder.decode("", 103), OnDotApiUtils.buildBitmap(new int[]{16}));
        appData.put(StringDecoder.decode("", -44), this.cardId);

        // The category list goes as JSON text, encoded, inside appData rather than as a nested
        // object.
        String jsonCategories = DynamicWorkflowUtils.toJson(parameters);
        appData.put(StringDecoder.decode("", 165), DynamicWorkflowUtils.encode(jsonCategories));

        requestController.sendRequest(StringDecoder.decode("", 167), appData);
    }
    // endregion

    // region Getters
    public List<AlertCategory> getCategories(){
        return categories;
    }

    public AdditionalAlertsAdapter getAdapter() {
        return adapter;
    }

    public List<AlertType> getAlertTypes() {
        return alertTypes;
    }
    // endregion

    @Override
    public void onBackPressed() {
        // An open drawer is closed first and the back press ends there; only with the drawer
        // closed is the leave check made.
        if (drawerLayout.isDrawerOpen(8388611)) {
            closeDrawer();
            return;
        }
        onBackNavigation(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_button) {
            saveChanges();
        }
    }

    /**
     * fromMenuButton is stored in fromMenu so that, when a prompt is needed, adapterListener can
     * later leave the same way.
     */
    public void onBackNavigation(boolean fromMenuButton){
        fromMenu = fromMenuButton;
        if(hasCategoriesChanged()){
            showAlertDialog(adapterListener, getString(R.string.app_appName_value),
                    getString(R.string.confirm_changes_save),
                    getString(R.string.app_global_yes_text),
                    getString(R.string.app_global_no_text),
                    null);
        }
        else{
            navigateBack(fromMenu);
        }
    }

    /**
     * Loads the card details again through the same controller as the other requests.
     */
    public void onReload(){
        if(requestController == null){
            requestController = new ActivityApiController(this, this);
        }
        requestCardDetails();
    }

    public void requestCardDetails(){
        if(requestController == null){
            requestController = new ActivityApiController(this, this);
        }
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(StringLookup.decode(133, ""), DeviceInfo.collect(this));

        List<BigInteger> lsCards = new ArrayList<BigInteger>();
        // cardId must be a decimal integer string, or new BigInteger throws before any request is
        // sent.
        lsCards.add(new BigInteger(this.cardId));
        parameters.put(StringLookup.decode(140, ""), lsCards);
        requestController.sendRequest(StringLookup.decode(3, ""), parameters);
    }

    /**
     * The listener captures alertPosition, so the picked value goes to the flat alert type at that
     * index.
     */
    private void showDaysPickerDialog(int holderPosition, int alertPosition, int minDays, int maxDays, int currentDays) {
        NumberPicker.OnValueChangeListener listener = (picker, i, i1) -> onDaysPicked(alertPosition, picker, i, i1);
        DaysPickerDialog dialog = DaysPickerDialog.newInstance(this, listener, new DaysPickerDialog.DaysRange(minDays, maxDays, currentDays), getAlertTypes().get(alertPosition));
        dialog.show(getSupportFragmentManager(), StringDecoder.decode("", 429));
    }

    /**
     * The new count is stored as text in both the value and the selected value, which makes
     * validation pass for that type. A type with no attribute is left unchanged and the adapter is
     * not refreshed.
     */
    private void onDaysPicked(int alertPosition, NumberPicker picker, int oldValue, int newValue){
        AlertType currentAlert = getAlertTypes().get(alertPosition);
        if(currentAlert.getDynamicAttribute() != null){
            currentAlert.getDynamicAttribute().setValue(String.valueOf(newValue));
            currentAlert.getDynamicAttribute().setSelectedValue(String.valueOf(newValue));
            adapter.setAlertTypes(getAlertTypes());
        }

        StringDecoder.decode("", 4);
        StringBuilder  message = new StringBuilder()
                .append(StringDecoder.decode("", 17 * 43))
                .append(newValue);
        message.toString();
    }

    /**
     * Looks up the type through the category at holderPosition and that category's own list, not
     * through the flat alertTypes list the toggles use. A type with no attribute, or whose
     * attribute's category code does not match, gets 100.
     */
    private int computeMaxDays(int holderPosition, int alertPosition){
        AlertCategory category = getCategories().get(holderPosition);
        AlertType alertType = category.getAlertTypeList().get(alertPosition);

        if(alertType.getDynamicAttribute() != null){
            // Within the matching category code only the one matching type code takes the
            // attribute's own maximum; every other type is capped at 5.
            if(StringDecoder.decode("", 5).equalsIgnoreCase(alertType.getDynamicAttribute().getCategoryCode())){
                if(alertType.getAlertTypeCode().equalsIgnoreCase(StringDecoder.decode("", -11 - -32))){
                    return alertType.getDynamicAttribute().getMaxValue();
                }
                else{
                    return 5;
                }
            }
        }
        return 100;
    }

    /**
     * Reads the stored value in the type it holds: an Integer is returned as is, a Double is
     * rounded, so 6.5 becomes 7, and a String must hold an integer for parseInt. Any other type, a
     * missing value or the one excluded text yields 0.
     */
    private int computeCurrentDays(int holderPosition, int alertPosition){
        AlertCategory category = getCategories().get(holderPosition);
        AlertType alertType = category.getAlertTypeList().get(alertPosition);

        if(alertType.getDynamicAttribute() != null){
            Object result = alertType.getDynamicAttribute().getValue();
            if(result != null){
                if(!result.toString().equalsIgnoreCase(StringDecoder.decode("", 43 * 55))){
                    if (result instanceof Integer) {
                        return (int) result;
                    } else if (result instanceof Double) {
                        return (int) Math.round((Double) result);
                    } else if (result instanceof String) {
                        return Integer.parseInt((String) result);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Number picker dialog for a day count. It keeps the activity context, the listener, the range
     * and the alert type in final fields, set only through the four-argument constructor.
     */
    public static class DaysPickerDialog extends DialogFragment {

        private final Context context;
        private final OnValueChangeListener valueListener;
        private final DaysRange range;
        private final AlertType alertType;

        public static DaysPickerDialog newInstance(Context context, OnValueChangeListener listener, DaysRange range, AlertType alertType){
            return new DaysPickerDialog(context, listener, range, alertType);
        }

        public void onSaveClicked(NumberPicker picker, DialogInterface dialog, int id) {
            // The picker's value is passed as both old and new value; onDaysPicked uses only the
            // new one.
            valueListener.onValueChange(picker, picker.getValue(), picker.getValue());
        }

        /**
         * Called from the show listener, because the dialog's buttons exist only once it is shown.
         */
        private void colorButtons(AlertDialog dialog, DialogInterface dialogInterface) {
            Button msgButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);    //cancel button
            msgButton.setTextColor(ContextCompat.getColor(context, R.color.color_hyperlinks_text));

            Button msgButton2 = dialog.getButton(AlertDialog.BUTTON_POSITIVE);    //save button
            msgButton2.setTextColor(ContextCompat.getColor(context, R.color.color_hyperlinks_text));
        }

        /** The fragment manager rebuilds the dialog with this when the screen is recreated. */
        public DaysPickerDialog() {
            this(null, null, null, null);
        }

        public DaysPickerDialog(Context context, OnValueChangeListener valueListener, DaysRange range, AlertType alertType) {
            this.context = context;
            this.valueListener = valueListener;
            this.range = range;
            this.alertType = alertType;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Rebuilt after the screen was recreated: its listener and range went with the old screen
            if (range == null) {
                // With showsDialog off the fragment builds no dialog, so onCreateDialog never
                // reads the null context and range.
                setShowsDialog(false);
                dismiss();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            LayoutInflater inflater = getLayoutInflater();
            View contentView = inflater.inflate(R.layout.custom_number_picker, null);
            NumberPicker picker = (NumberPicker) contentView.findViewById(R.id.id_number_picker);

            //Make highlight divider lines
            View lineUp = contentView.findViewById(R.id.id_line_up);
            View lineDown = contentView.findViewById(R.id.id_line_down);

            lineUp.setBackgroundColor(ContextCompat.getColor(context, R.color.color_app_icon_image));
            lineDown.setBackgroundColor(ContextCompat.getColor(context, R.color.color_app_icon_image));

            // The picker takes the range given by the activity: the maximum from computeMaxDays
            // and the start value from computeCurrentDays, as passed to showDaysPicker.
            picker.setMinValue(DaysRange.getMinDays(range));
            picker.setMaxValue(DaysRange.getMaxDaysValue(range));
            picker.setValue(DaysRange.getSelectedDays(range));

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String categoryCode = null;
            // The title names the attribute's category code in lower case, or null when the alert
            // type or its attribute is missing.
            if(alertType != null && alertType.getDynamicAttribute() != null){
                categoryCode = alertType.getDynamicAttribute().getCategoryCode();
                if(categoryCode != null){
                    categoryCode = categoryCode.toLowerCase();
                }
            }
            builder.setTitle(String.format(context.getResources().getString(R.string.additional_alerts_select_days), categoryCode));
            builder.setMessage("");
            // Cancel has no listener, so it only closes the dialog and leaves the alert unchanged.
            builder.setNegativeButton(context.getResources().getString(R.string.app_global_cancel_text), null);
            builder.setPositiveButton(getString(R.string.additional_alerts_save_button), (dialog, id) -> onSaveClicked(picker, dialog, id));
            builder.setView(contentView);

            AlertDialog dialog = builder.create();
            // The window attributes are copied first so only width and height change, and the
            // dialog fills the screen.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.setOnShowListener(dialogInterface -> colorButtons(dialog, dialogInterface));
            return dialog;
        }

        // region Dialog Range
        public static class DaysRange {

            private final int minDays, maxDays, selectedDays;

            public DaysRange(int minDays, int maxDays, int selectedDays){
                this.minDays = minDays;
                this.maxDays = maxDays;
                this.selectedDays = selectedDays;
            }

            public static int getMinDays(DaysRange range){
                return range.minDays;
            }

            public static int getMaxDaysValue(DaysRange range){
                return range.maxDays;
            }

            public static int getSelectedDays(DaysRange range){
                return range.selectedDays;
            }
        }
        // endregion
    }

    // region Callbacks

    public void onTypeToggled(int alertPosition){
        toggleEnabled(alertPosition);
    }

    public void onTypeExpanded(int position){
        toggleExpanded(position);
    }

    /**
     * holderPosition indexes the categories and alertPosition that category's own alert type list,
     * unlike the toggles above.
     */
    public int getMaxDays(int holderPosition, int alertPosition){
        return computeMaxDays(holderPosition, alertPosition);
    }

    public int getCurrentDays(int holderPosition, int alertPosition){
        return computeCurrentDays(holderPosition, alertPosition);
    }

    /**
     * minDays, maxDays and currentDays come from the caller unchanged; holderPosition is passed on
     * with them.
     */
    public void showDaysPicker(int holderPosition, int alertPosition, int minDays, int maxDays, int currentDays){
        showDaysPickerDialog(holderPosition, alertPosition, minDays, maxDays, currentDays);
    }

    // endregion

    /** The intent that opens the additional alerts of the card. */
    public static Intent newIntent(Context context, String cardId) {
        Intent intent = new Intent(context, AdditionalAlertsActivity.class);
        intent.putExtra(StringDecoder.decode("", 1239), cardId);
        return intent;
    }
}
