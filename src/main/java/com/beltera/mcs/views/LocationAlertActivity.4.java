package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.banking.bankinglibrary.activities.ActivityClickListener;
import com.banking.bankinglibrary.activities.fragment.DispatchingClickListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.BooleanResultListener;
import com.beltera.mcs.utils.PrefsMapListStore;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener,BooleanResultListener {

    // ------------------------------------------------------------------------
    // Local variables
    // ------------------------------------------------------------------------

    private LinearLayout topLayout;
    private LinearLayout contentLayout2;
    private boolean hasCountryChanged = false;
    private boolean isDirty=false;
    private int alertType = -1;
    private String message = "";
    private boolean clickable=false;
    private boolean canReadAlerts=false;
    private boolean canWriteAlerts=false;
    private boolean canManageAlerts=false;

    // ------------------------------------------------------------------------
    // UI Controls
    // ------------------------------------------------------------------------
    protected TextView titleText2;
    protected ImageView arrowIcon;

    // ------------------------------------------------------------------------
    // Listeners
    // ------------------------------------------------------------------------
    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener rowTouchListener = new SwitchTouchListener(this, 1);
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new SwitchCheckedChangeListener(this, 0);
    View.OnClickListener regionClickListener = new IndexedClickListener(this, 1);
    View.OnClickListener backClickListener = new DispatchingClickListener(this, 18);
    View.OnClickListener addCountryClickListener = new ActivityClickListener(this, 14);

    @SuppressLint("ClickableViewAccessibility")
    public View buildRowView(String rowType, String rowTitle, int indexRow)
    {
        LayoutInflater inflater =
                (LayoutInflater)this.getSystemService
                        (IntKeyXorDecoder.decode(1677, ""));
        View rowView = inflater.inflate(R.layout.row_location_preference_list, null);
        if (rowTitle == null)
        {
            rowTitle = "";
        }
        TextView txtTitle = rowView.findViewById(R.id.txtTitle);
        TextView txtsubtitle = rowView.findViewById(R.id.txt_subtitle);
        txtsubtitle.setClickable(false);
        txtsubtitle.setOnClickListener(null);
        txtsubtitle.setOnLongClickListener(null);
        txtsubtitle.setLongClickable(false);
        ViewCompat.setAccessibilityDelegate(txtsubtitle,
                new AccessibilityDelegateCompat()
                {
                    @Override
                    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event)
                    {
                        try {
                            host.setClickable(false);
                            host.setLongClickable(false);
                        }
                        catch(IOException ex)
                        {
                        }
                    }
                });
        titleText2 = rowView.findViewById(R.id.txt_country_of_residence);
        ToggleButton statusToggle = rowView.findViewById(R.id.checkbox);
        arrowIcon=rowView.findViewById(R.id.right_arrow);
        ImageView editIcon = rowView.findViewById(R.id.edit_icon);
        View shadowView = rowView.findViewById(R.id.row_shadow_view);
        LinearLayout contentLayout = rowView.findViewById(R.id.parent_layout_location_row);
        FrameLayout toggleLayout= rowView.findViewById(R.id.checkbox_accessibility);
        txtTitle.setText(rowTitle);

        /* tag the index */
        if (rowType.equalsIgnoreCase(IntKeyXorDecoder.decode(1, "")))
        {
            /*
             * Set the listener for the Check box.
             */
            statusToggle.setVisibility(View.VISIBLE);
            toggleLayout.setVisibility(View.VISIBLE);
            statusToggle.setTag(indexRow);
            statusToggle.setOnTouchListener(rowTouchListener);
            statusToggle.setOnCheckedChangeListener(checkChangeListener);
            txtsubtitle.setTag(indexRow);
            if((indexRow == 0) || (indexRow == 3)) {
                statusToggle.setEnabled(canReadAlerts);
                statusToggle.setAlpha(canReadAlerts?1.0f:0.6f);
                txtTitle.setAlpha(canReadAlerts?1.0f:0.6f);
                if(indexRow!=3) {
                    if(alertType == 5)
                        txtsubtitle.setText(appResources.getString(R.string.alert_my_location_description));
                    else
                        txtsubtitle.setText(appResources.getString(R.string.control_my_location_description));
                }
                else
                    txtsubtitle.setVisibility(View.GONE);
                rowView.findViewById(R.id.seprator).setVisibility(View.VISIBLE);

                if(hasCredentialsChanged()&&(indexRow==0)){
                    rowView.findViewById(R.id.seprator).setVisibility(View.GONE);
                }
                // Row 3 shows only the description, with part of it in bold.
                if(indexRow==3){
                    statusToggle.setVisibility(View.GONE);
                    contentLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.dim_16dp),getResources().getDimensionPixelOffset(R.dimen.dim_10dp),0,0);
                    toggleLayout.setVisibility(View.GONE);
                    txtTitle.setVisibility(View.GONE);
                    SpannableStringBuilder builder = new SpannableStringBuilder(rowTitle);
                    int iStart=rowTitle.indexOf(getString(R.string.different_user_text_change_to_bold));
                    int iEnd = iStart + getString(R.string.different_user_text_change_to_bold).length();
                    builder.setSpan(new StyleSpan(Typeface.BOLD), iStart, iEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtsubtitle.setText(builder);
                    txtsubtitle.setVisibility(View.VISIBLE);

                    txtsubtitle.setTextAppearance(R.style.text_small_alpha58);
                }
            }
            if(indexRow==2) {
                statusToggle.setEnabled(canWriteAlerts);
                statusToggle.setAlpha(canWriteAlerts?1.0f:0.6f);
                if(alertType == 5)
                    txtsubtitle.setText(appResources.getString(R.string.alert_my_region_description));
                else
                    txtsubtitle.setText(appResources.getString(R.string.control_my_region_description));
                txtTitle.setAlpha(canWriteAlerts?1.0f:0.6f);
            }
            if (indexRow == 1)
            {
                // Set the state of the switch
                statusToggle.setEnabled(canManageAlerts);
                statusToggle.setAlpha(canManageAlerts?1.0f:0.6f);
                if(alertType == 5)
                    txtsubtitle.setText(appResources.getString(R.string.alert_international_description));
                else if(isNotificationsEnabled())
                    txtsubtitle.setText(appResources.getString(R.string.decoupled_travel_plan_international_description));
                else txtsubtitle.setText(appResources.getString(R.string.control_international_description));
                txtTitle.setAlpha(canManageAlerts?1.0f:0.6f);
                refreshInternationalRow();
            }
            if(!((indexRow==0) || (indexRow==3))){
                if (indexRow == 1) {
                    if(clickable) {
                        rowView.setVisibility(View.VISIBLE);
                    }
                    else
                        rowView.setVisibility(View.GONE);
                }
                else {
                    if(isDirty) {
                        rowView.setVisibility(View.VISIBLE);
                    }
                    else
                        rowView.setVisibility(View.GONE);
                }
            }
            else{
                if(hasCountryChanged)
                    rowView.setVisibility(View.VISIBLE);
                else
                    rowView.setVisibility(View.GONE);
            }
        }
        /* tag the add row details */
        else if (rowType.equalsIgnoreCase(IntKeyXorDecoder.decode(825, "")))
        {
            rowView.setBackgroundResource(R.color.DarkerWhite);
            this.arrowIcon.setVisibility(View.VISIBLE);
            editIcon.setVisibility(View.INVISIBLE);
            arrowIcon.setImageResource(R.drawable.add_row);
            arrowIcon.setColorFilter(ContextCompat.getColor(this,R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
            arrowIcon.setContentDescription(txtTitle.getText());
            rowView.setTag(indexRow);
            arrowIcon.setTag(indexRow);
            if(canWriteAlerts) {
                this.arrowIcon.setOnClickListener(regionClickListener);
            }
            txtTitle.setAlpha(canWriteAlerts?1.0f:0.6f);
            txtsubtitle.setAlpha(canWriteAlerts?1.0f:0.6f);
            this.arrowIcon.setAlpha(canWriteAlerts?1.0f:0.6f);
            txtTitle.setVisibility(View.GONE);
            txtsubtitle.setText(rowTitle);
            txtsubtitle.setTextAppearance(R.style.text_list_title);
            rowView.findViewById(R.id.seprator).setVisibility(View.VISIBLE);
            if(isDirty) {
                rowView.setVisibility(View.VISIBLE);
            }
            else {
                rowView.setVisibility(View.GONE);
            }
        }
        else if (rowType.   equalsIgnoreCase(IntKeyXorDecoder.decode(3, "")))
        {
            arrowIcon.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.GONE);
            editIcon.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.add_row);
            arrowIcon.setColorFilter(ContextCompat.getColor(this,R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
            arrowIcon.setContentDescription(txtTitle.getText());
            rowView.setTag(indexRow);
            if((canManageAlerts) && (PrefsMapListStore.getInstance(this).hasEntry(IntKeyXorDecoder.decode(6, "")))){
                rowView.setOnClickListener(backClickListener);
            }
            txtTitle.setAlpha(canManageAlerts?1.0f:0.6f);
            txtTitle.setVisibility(View.GONE);
            txtsubtitle.setText(rowTitle);
            txtsubtitle.setTextAppearance(R.style.text_list_title);
            txtsubtitle.setAlpha(canWriteAlerts?1.0f:0.6f);
            arrowIcon.setAlpha(canManageAlerts?1.0f:0.6f);
            rowView.findViewById(R.id.seprator).setVisibility(View.GONE);
            if(clickable) {
                rowView.setVisibility(View.VISIBLE);
            }
            else {
                rowView.setVisibility(View.GONE);
            }
        }
        else if (rowType.equalsIgnoreCase(IntKeyXorDecoder.decode(69, "")))
        {
            arrowIcon.setVisibility(View.VISIBLE);
            editIcon.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.delete_row);
            arrowIcon.setColorFilter(ContextCompat.getColor(this,R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
            arrowIcon.setContentDescription(new StringBuilder().append(getString(R.string.remove)).append(" ").append(txtTitle.getText()).toString());
            rowView.setTag(indexRow);
            editIcon.setTag(indexRow);
            txtTitle.setTag(indexRow);
            arrowIcon.setTag(indexRow);

            if(canWriteAlerts) {
                editIcon.setOnClickListener(regionClickListener);
               txtTitle.setOnClickListener(regionClickListener);
                this.arrowIcon.setOnClickListener(addCountryClickListener);
            }
            txtTitle.setAlpha(canWriteAlerts?1.0f:0.6f);
            this.arrowIcon.setAlpha(canWriteAlerts?1.0f:0.6f);
            rowView.findViewById(R.id.seprator).setVisibility(View.VISIBLE);
            if(isDirty) {
                rowView.setVisibility(View.VISIBLE);
            }
            else {
                rowView.setVisibility(View.GONE);
            }
            txtsubtitle.setVisibility(View.GONE);
        }
            editIcon.setFocusable(true);
            editIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        String toggleStatus = getString(statusToggle.isChecked()?R.string.switch_on:R.string.switch_off);
        toggleLayout.setContentDescription(txtTitle.getText() +" "+toggleStatus+" "+getString(R.string.accessibility_double_tap_to_toggle));

        return rowView;
    }



}
