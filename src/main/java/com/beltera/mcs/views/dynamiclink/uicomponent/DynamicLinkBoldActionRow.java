/*
 * Builds a simpler two-label row for a DynamicLink from the dynamic_link_bold_action_row layout
 * and sends clicks to the listener. Unlike the four-label row, it never loads an icon, and it
 * always shows the right-hand view.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.views.dynamiclink.DynamicLink;

public class DynamicLinkBoldActionRow {

    DynamicLink dynamicLink;
    Context context;
    DynamicLinkListener listener;
    RelativeLayout rootLayout;
    TextView label1;
    TextView label2;

    public DynamicLinkBoldActionRow(Context context, DynamicLink link, DynamicLinkListener listener) {
        this.context = context;
        this.dynamicLink = link;
        this.listener = listener;
    }

    public View createView() {

        // The context must be an Activity for this cast to succeed.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View inflatedView = inflater.inflate(R.layout.dynamic_link_bold_action_row,null);
        rootLayout = (RelativeLayout) inflatedView;

        // The icon view is hidden here, and nothing in this class shows it again.
        View iconImage =   rootLayout.findViewById(R.id.icon_link);
        ((ImageView) iconImage).setVisibility(View.GONE);

        View colorRightView =   (LinearLayout) rootLayout.findViewById(R.id.right_view);

        View rowOneView =   rootLayout.findViewById(R.id.tv_label_1);
        label1 = ((TextView) rowOneView);

        View rowTwoView =   rootLayout.findViewById(R.id.tv_label_2);
        label2 = ((TextView) rowTwoView);


        String label1Text = null;
        String label2Text = null;

        // If the link is null, both texts stay null, so neither label is made visible.
        if (this.dynamicLink != null) {
            label1Text = dynamicLink.getLinkLabel1();
            label2Text = dynamicLink.getLinkLabel2();
        }

        if (label1Text != null && !label1Text.isEmpty()) {
            label1.setVisibility(View.VISIBLE);
            label1.setText(label1Text);
        }

        if (label2Text != null && !label2Text.isEmpty()) {
            label2.setVisibility(View.VISIBLE);
            label2.setText(label2Text);
        }

        // The right-hand view is shown unconditionally, because this row has no description branch
        // to swap it with.
        colorRightView.setVisibility(View.VISIBLE);



        rootLayout.setOnClickListener(v -> handleClick(v));
        return rootLayout;
    }

    /**
     * The listener receives the link together with this row object.
     */
    private void handleClick(View v) {
        try {
            listener.onLinkClicked(dynamicLink, this);
        } catch (Exception ne) {

        }
    }

}
