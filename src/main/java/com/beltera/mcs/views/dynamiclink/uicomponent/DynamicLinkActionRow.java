/*
 * Builds one tappable row view for a DynamicLink from the dynamic_link_action_row layout.
 * createView inflates the layout, fills up to four labels and an optional icon, picks which side
 * block to show, and sends clicks to the listener. createView must run before setLabels, because
 * setLabels writes to the label fields and to rootLayout, which only createView assigns. The icon
 * starts hidden and appears only after the app's Picasso instance loads it successfully.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.o_2;

import com.beltera.mcs.AppInitializer;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.squareup.picasso.Callback;
import androidx.core.content.ContextCompat;
import util.StringMatcher;

public class DynamicLinkActionRow {
    Context context;
    DynamicLinkListener listener;
    DynamicLink dynamicLink;
    RelativeLayout rootLayout;
    /**
     * These label views stay null until createView runs, which is why setLabels checks each one
     * for null before writing to it.
     */
    TextView label1, label2, label3, label4;

    public DynamicLinkActionRow(Context context, DynamicLink dynamicLink, DynamicLinkListener listener) {
        this.context = context;
        this.dynamicLink = dynamicLink;
        this.listener = listener;
    }

    /**
     * Returns true only when a link exists and its third and fourth labels are both null or empty.
     * With a null link it returns false, so createView takes the branch that shows the description
     * block.
     */
    private boolean hasEmptyExtraLabels() {
        return dynamicLink != null && TextUtils.isEmpty(dynamicLink.getLinkLabel3()) && TextUtils.isEmpty(dynamicLink.getLinkLabel4());
    }

    public View createView() {
        // The context must be an Activity, or this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // With a null parent, inflate returns the layout's root view itself, and that view is cast
        // to RelativeLayout below.
        View inflatedView = inflater.inflate(R.layout.dynamic_link_action_row,null);
        rootLayout = (RelativeLayout) inflatedView;

        // The icon stays hidden unless loadIcon later reports a successful load.
        View iconImage =   rootLayout.findViewById(R.id.icon_link);
        ((ImageView) iconImage).setVisibility(View.GONE);


        View descriptionView =   (LinearLayout) rootLayout.findViewById(R.id.layoutDescription);

        View rowOneView =   rootLayout.findViewById(R.id.tv_label_1);
        label1 = ((TextView) rowOneView);

        View rowTwoView =   rootLayout.findViewById(R.id.tv_label_2);
        label2 = ((TextView) rowTwoView);

        View rowThreeView =   rootLayout.findViewById(R.id.tv_label_3);
        label3 = ((TextView) rowThreeView);

        View rowFourView =   rootLayout.findViewById(R.id.tv_label_4);
        label4 = ((TextView) rowFourView);

        View colorRightView =   (LinearLayout) rootLayout.findViewById(R.id.right_view);

        // If dynamicLink is null, every text stays null, so no label is switched to visible and no
        // icon is loaded.
        String icon = null;
        String label1Text = null;
        String label2Text = null;
        String label3Text = null;
        String label4Text = null;
        boolean isIconBrandable = false;

        if (dynamicLink != null) {
            icon = dynamicLink.getLinkIcon();
            label1Text = dynamicLink.getLinkLabel1();
            label2Text = dynamicLink.getLinkLabel2();
            label3Text = dynamicLink.getLinkLabel3();
            label4Text = dynamicLink.getLinkLabel4();
            isIconBrandable = dynamicLink.isIconBrandable();
        }

        if (!TextUtils.isEmpty(icon)) {
            loadIcon(icon, isIconBrandable, (ImageView) iconImage);
        }

        // Labels are only ever switched to VISIBLE, never hidden, so an empty text leaves the
        // label with the visibility the layout declares.
        if (label1Text != null && !label1Text.isEmpty()) {
            label1.setVisibility(View.VISIBLE);
            label1.setText(label1Text);
            // dynamicLink cannot be null here, because label1Text is non-null only when it was
            // read from the link. The bold style applies only when StringMatcher.matches accepts
            // the link type.
            if (StringMatcher.matches(119, 32, "", dynamicLink.getLinkType())) {
                label1.setTextAppearance(R.style.text_medium_bold);
            }
        }

        if (label2Text != null && !label2Text.isEmpty()) {
            label2.setVisibility(View.VISIBLE);
            label2.setText(label2Text);
        }
        // Exactly one of descriptionView and colorRightView ends up visible, and labels 3 and 4
        // are filled only when the description block is shown.
        if (hasEmptyExtraLabels()) {
            descriptionView.setVisibility(View.GONE);
            colorRightView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            colorRightView.setVisibility(View.GONE);


            if (!TextUtils.isEmpty(label3Text)) {
                label3.setVisibility(View.VISIBLE);
                label3.setText(label3Text);
            }

            if (!TextUtils.isEmpty(label4Text)) {
                label4.setVisibility(View.VISIBLE);
                label4.setText(label4Text);
            }
        }

        // Each click calls handleClick, which passes the listener both the link and this row
        // object.
        rootLayout.setOnClickListener(v -> handleClick(v));
        return rootLayout;
    }

    private void handleClick(View v) {
        try {
            listener.onLinkClicked(dynamicLink, this);
        } catch (NullPointerException ne) {

        }
    }

    /**
     * Updates a row that createView has already built. A null argument leaves that label's text
     * unchanged, while an empty string overwrites it. For example, setLabels(null, "", null, null)
     * sets label2 to "" and then hides the whole row, because all four arguments are null or
     * empty. Label visibility is never changed here, and rootLayout must already exist.
     */
    public void setLabels(String label1Text, String label2Text, String label3Text, String label4Text) {
        if (label1 != null && label1Text != null) {
            label1.setText(label1Text);
        }

        if (label2 != null && label2Text != null) {
            label2.setText(label2Text);
        }

        if (label3 != null && label3Text != null) {
            label3.setText(label3Text);
        }

        if (label4 != null && label4Text != null) {
            label4.setText(label4Text);
        }

        if (TextUtils.isEmpty(label1Text) && TextUtils.isEmpty(label2Text) && TextUtils.isEmpty(label3Text) && TextUtils.isEmpty(label4Text)) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts an asynchronous load of icon into image; tint decides whether the icon is recoloured
     * after it loads.
     */
    private void loadIcon(String icon, final boolean tint, final ImageView image) {
        // Relative icon paths get the base URL prepended
        if (!icon.startsWith(IntKeyXorDecoder.decryptStringWithKey(4, ""))) {
            icon  = o_2.j(new StringBuilder(), OnDotAppUtils.getBaseUrl(context), icon);
        }

        // The Callback runs only after the load finishes, and image and tint are final so the
        // anonymous class can use them.
        AppInitializer.getInstance().getPicasso().load(icon).into(image, new Callback() {
            @Override
            public void onSuccess() {

                image.setVisibility(View.VISIBLE);

                // SRC_IN paints color_app_icon_image only where the icon has pixels, keeping the
                // icon's shape and transparency.
                if (tint) {
                    image.setColorFilter(ContextCompat.getColor(context, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
                }

            }

            @Override
            public void onError(Exception ce) {

                try {
                    // If the load fails, the icon stays hidden and the row shows only its labels.
                    image.setVisibility(View.GONE);
                } catch (NullPointerException ne) {

                }
            }
        });
    }
}
