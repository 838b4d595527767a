/*
 * Shows a dialog that walks the user through four steps for turning on location access, and offers
 * two buttons. onCreate sets up the untitled window at 95% of the screen width, wires both buttons
 * to this class, then fills the step rows. The first button launches the app settings screen,
 * reports true to the primary listener and can finish the host activity. The second button reports
 * true to the secondary listener only. Either button then dismisses the dialog, and the host
 * context must be a BaseActivity.
 */
package com.beltera.mcs.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.interfaces.BooleanCallback;
import com.beltera.mcs.interfaces.BooleanResultListener;

public class LocationServiceHelpDialog extends Dialog implements View.OnClickListener {

    private BooleanResultListener primaryListener;
    private BooleanCallback secondaryListener;
    /**
     * When true, choosing the first button also finishes the host activity once settings has been
     * launched.
     */
    private boolean finishOnDismiss;
    /**
     * The constructor's context cast to BaseActivity; it supplies the package name, the navigator
     * and the display metrics.
     */
    private BaseActivity activity;

    public void setPrimaryListener(BooleanResultListener listener) {
        try {
            this.primaryListener = listener;
        } catch (Exception e) {
        }
    }

    public void setSecondaryListener(BooleanCallback listener) {
        try {
            this.secondaryListener = listener;
        } catch (Exception e) {
        }
    }

    /**
     * Builds an intent whose action, URI prefix and category come from XorStringDecoder, appends
     * this app's package name to the URI, and starts it through the activity's navigator with
     * request code 1009.
     */
    public void openAppSettings(){
        // The opened flag is recorded in OndotConstants before the intent is launched.
        OndotConstants.setAppSettingsOpened(true);
        Intent i = new Intent(XorStringDecoder.decryptString("", 0x47), Uri.parse(XorStringDecoder.decryptString("", -0x3)+ activity.getPackageName()));
        i.addCategory(XorStringDecoder.decryptString("", 0x81));
        // setFlags replaces the whole flag set rather than adding to it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getNavigator().startForResult(i, 1009, activity);
    }

    /**
     * Passing a context that is not a BaseActivity throws ClassCastException here.
     */
    public LocationServiceHelpDialog(Context activity, boolean finishOnDismiss) {
        super(activity);
        this.activity = (BaseActivity) activity;
        this.finishOnDismiss = finishOnDismiss;
    }

    /**
     * Each step row holds an icon, title and description child; this must run after
     * setContentView, or the row lookups return null.
     */
    private void bindStepViews(){
        LinearLayout stepOne = findViewById(R.id.ll_steps_1);
        LinearLayout stepTwo = findViewById(R.id.ll_steps_2);
        LinearLayout stepThree = findViewById(R.id.ll_steps_3);
        LinearLayout stepFour = findViewById(R.id.ll_steps_4);
        ((ImageView)stepOne.findViewById(R.id.icon)).setImageResource(R.drawable.location_permission_lock_icon);
        ((TextView)stepOne.findViewById(R.id.title)).setText(R.string.app_text_location_service_step_1_title);
        TextView stepOneDescription =  stepOne.findViewById(R.id.description);
        SpannableStringBuilder stepOneBuilder = new SpannableStringBuilder(getContext().getString(R.string.app_text_location_service_step_1_step));
        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        // Bolds from offset 4 to the end, so the first four characters stay regular; setSpan
        // throws if the string is shorter than 4 characters.
        stepOneBuilder.setSpan(boldSpan, 4 , stepOneBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stepOneDescription.setText(stepOneBuilder);

        ((ImageView)stepTwo.findViewById(R.id.icon)).setImageResource(R.drawable.location_permission_precise_icon);
        ((TextView)stepTwo.findViewById(R.id.title)).setText(R.string.app_text_location_service_step_2_title);
        TextView stepTwoDescription =  stepTwo.findViewById(R.id.description);
        SpannableStringBuilder stepTwoBuilder = new SpannableStringBuilder(getContext().getString(R.string.app_text_location_service_step_2_step));
        StyleSpan boldSpan2 = new StyleSpan(android.graphics.Typeface.BOLD);
        stepTwoBuilder.setSpan(boldSpan2, 4 , stepTwoBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stepTwoDescription.setText(stepTwoBuilder);

        ImageView stepThreeIcon = ((ImageView)stepThree.findViewById(R.id.icon));
        stepThreeIcon.setImageResource(R.drawable.location_permission_checkmark_icon);
        TextView stepThreeTitle = ((TextView)stepThree.findViewById(R.id.title));
        stepThreeTitle.setText(R.string.app_text_location_service_step_3_title);
        TextView stepThreeDescription =  stepThree.findViewById(R.id.description);
        SpannableStringBuilder stepThreeBuilder = new SpannableStringBuilder(getContext().getString(R.string.app_text_location_service_step_3_step));
        StyleSpan boldSpan3 = new StyleSpan(android.graphics.Typeface.BOLD);
        // Step three keeps its first six characters unbolded instead of four.
        stepThreeBuilder.setSpan(boldSpan3, 6 , stepThreeBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stepThreeDescription.setText(stepThreeBuilder);
        // Below Android 10 (API 29) step three's children are hidden, but its row layout itself
        // stays visible.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            stepThreeIcon.setVisibility(View.GONE);
            stepThreeTitle.setVisibility(View.GONE);
            stepThreeDescription.setVisibility(View.GONE);
        }

        ((ImageView)stepFour.findViewById(R.id.icon)).setImageResource(R.drawable.return_to_app);
        ((TextView)stepFour.findViewById(R.id.title)).setText(R.string.app_text_location_service_step_4_title);
        ((TextView)stepFour.findViewById(R.id.description)).setText(getContext().getString(R.string.app_text_location_service_step_4_step));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_option_1) {
            openAppSettings();

            // The primary listener is told true right after settings is launched, without waiting
            // for the result.
            if (primaryListener != null) {
                primaryListener.onToggle(true);
            }

            if (finishOnDismiss) {
                activity.finish();
            }
        } else if (id == R.id.button_option_2) {
            // The secondary listener fires only when a primary listener is also set, so
            // registering only a secondary listener means it is never called.
            if (primaryListener != null && secondaryListener != null) {
                secondaryListener.onResult(true);
            }
        }
        // Reached for every click, so the dialog closes after either button.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, which throws otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        setContentView(R.layout.layout_location_service_help_settings);
        lp.copyFrom(getWindow().getAttributes());
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // For example, a 1080 px wide display gives a dialog width of 1026 px.
        lp.width = (int) (displayMetrics.widthPixels * .95);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        Button observeConfigurePositionListener = findViewById(R.id.button_option_1);
        observeConfigurePositionListener.setOnClickListener(this);
        Button observeConfiguredDevicesListener = findViewById(R.id.button_option_2);
        observeConfiguredDevicesListener.setOnClickListener(this);

        // Runs last, once the layout is inflated, so the step rows can be found.
        bindStepViews();
    }
}
