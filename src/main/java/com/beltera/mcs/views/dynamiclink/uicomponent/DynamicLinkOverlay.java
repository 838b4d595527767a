package com.beltera.mcs.views.dynamiclink.uicomponent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.activities.ViewClickDispatcher;
import com.beltera.mcs.R;
import com.beltera.mcs.views.dynamiclink.DynamicLink;

/**
 * DynamicLinkOverlay instances are used to provide an overlay UI component
 * for a dynamic link.
 */
public class DynamicLinkOverlay {

    DynamicLink link;
    Context context;
    RelativeLayout overlayLayout;
    TextView actionView;
    DynamicLinkListener listener;

    /**
     * Constructor for the component.
     * @param context activity context
     * @param link link to show in the overlay
     * @param listener listener to react to overlay clicks
     */
    public DynamicLinkOverlay(Context context, DynamicLink link, DynamicLinkListener listener) {
        this.context = context;
        this.link = link;
        this.listener = listener;
    }

    /**
     * Creates a view for the component and registers a reaction to click.
     * @return the view created
     */
    public View createView() {

        String actionString = null;

        // The overlay and its action text start visible. Without a label, the text keeps whatever
        // the layout defines.
        overlayLayout = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.activate_card_overlay, null);
        overlayLayout.setVisibility(View.VISIBLE);


        actionView = overlayLayout.findViewById(R.id.text_activate_card_status);
        actionView.setVisibility(View.VISIBLE);

        if (link != null)
        {
            actionString = link.getLinkLabel1();
        }

        // A null or empty label leaves the layout's text in place.
        if (actionString != null && !actionString.isEmpty())
        {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(actionString);
        }

        // Only the action text receives clicks, not the whole overlay.
        actionView.setOnClickListener(new ViewClickDispatcher(DynamicLinkOverlay.this, 14));

        return overlayLayout;
    }

    private void notifyClick(View view) {
        try {
            // The listener is called without a null check, so it must be non-null.
            listener.onLinkClicked(link, DynamicLinkOverlay.this);
        } catch (DynamicLinkOverlayComponent$IOException e) {
        }
    }

    /**
     * Click entry point used by the overlay's click listener.
     */
    public static void dispatchClick(DynamicLinkOverlay overlay, View view) {
        overlay.notifyClick(view);
    }

    /**
     * Updates the overlay message; hides the overlay when there is no message to show.
     * @param message the message to show
     */
    public void updateMessage(String message) {
        try {
            // Any null or empty message hides the whole overlay, and nothing in this class shows
            // it again. Before createView both views are null, so the call does nothing.
            if (actionView != null && !TextUtils.isEmpty(message))
                actionView.setText(message);
            else if(overlayLayout!=null) overlayLayout.setVisibility(View.GONE);
        } catch (DynamicLinkOverlayComponent$IOException e) {
        }
    }
}
