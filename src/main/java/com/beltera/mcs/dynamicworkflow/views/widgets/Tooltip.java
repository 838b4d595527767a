package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;

/**
 * Popup tooltip built from one inflated layout whose views are reused on every show; it is placed
 * below an anchor view.
 */
public class Tooltip {

    private final TextView textView;
    private final PopupWindow popupWindow;
    private final View tooltipView;

    private final ImageView closeIcon;
    private final ImageView navUpIcon;
    private final ImageView navUpEndIcon;
    private int gravity = Gravity.START;
    private boolean autoDismiss = true;
    private final Handler dismissHandler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = this::dismiss;

    public Tooltip(Context context) {
        popupWindow = new PopupWindow(context);

        // Inflate the tooltip layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(44,"`lw`eeMzzszvl|h"));

        // Inflated with a null parent, so the root's layout params come from the popup once it is
        // set as content view.
        tooltipView = inflater.inflate(R.layout.tooltip_layout, null);

        textView = tooltipView.findViewById(R.id.tooltip_text);
        closeIcon = tooltipView.findViewById(R.id.tooltip_close_icon);
        navUpIcon = tooltipView.findViewById(R.id.tooltip_nav_up);
        navUpEndIcon = tooltipView.findViewById(R.id.tooltip_nav_up_end);


        // Set defaults
        setGravity(Gravity.START);
        setAutoDismiss(true);



    }

    private void onClose(View view) {
        dismiss();
    }

    // Setter for text
    public void setText(String text) {
        try {
            textView.setText(text);
        } catch (RuntimeException e) {
            // No Handling Required Here
        }
    }

    // Setter for gravity (alignment of the tooltip)
    public void setGravity(int gravity) {
        try {
            this.gravity = gravity;
        } catch (RuntimeException e) {
        }
    }

    // Setter for auto-dismiss feature
    public void setAutoDismiss(boolean autoDismiss) {
        try {
            this.autoDismiss = autoDismiss;
        } catch (RuntimeException e) {
        }
    }

    // Helper method to check if tooltip is showing
    private boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    // Show tooltip anchored to a view
    public void show(View anchorView) {

        // Popup settings are reapplied on every show. A background drawable plus outside-touchable
        // lets a touch outside close it, and disabled clipping lets it extend past the screen
        // edges.
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(tooltipView);


        // A null anchor gives an empty rect at 0,0, so the position maths still runs.
        RectF anchorRect = getScreenBounds(anchorView);

        float startX = anchorRect.centerX();
        float startY = anchorRect.bottom;
        // Vertical position of the tooltip, slightly above the anchor's bottom edge
        float offsetY = startY - dpToPx(10);

        // Only START and END change padding or width. Any other gravity leaves the settings
        // applied above and those from earlier shows.
        int viewX = 1;


        // Position the tooltip content based on gravity
        if (gravity == Gravity.START) {
            // The left padding puts the content 20dp left of the anchor centre. At density 2 with
            // the centre at 500px, padding is 500 - 40 = 460px.
            viewX = (int) (startX - dpToPx(20));
            tooltipView.setPadding(viewX,0,(int)dpToPx(60),0);
            navUpIcon.setVisibility(View.VISIBLE);
            navUpEndIcon.setVisibility(View.GONE);




        } else if (gravity == Gravity.END) {
            viewX = (int) (startX + dpToPx(20));
            int endMargin = (int) dpToPx(20);

            // The popup ends 20dp past viewX. At density 2 with the centre at 500px, width is 540
            // + 40 = 580px.
            popupWindow.setWidth(viewX + endMargin);
            tooltipView.setPadding((int)dpToPx(60),0,endMargin,0);
            // These visibilities persist across shows. The START branch sets them back.
            navUpEndIcon.setVisibility(View.VISIBLE);
            navUpIcon.setVisibility(View.GONE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setLayoutDirection(gravity);
            navUpIcon.setLayoutParams(params);
        }


        // Show the tooltip at the specified location
        if (anchorView != null) {
            // x is always 0 with NO_GRAVITY, so horizontal placement comes only from padding and
            // width.
            popupWindow.showAtLocation(anchorView, android.view.Gravity.NO_GRAVITY, 0, (int) offsetY);
        }

        // Auto-dismiss after 4 seconds if enabled
        dismissHandler.removeCallbacks(dismissRunnable);
        if (autoDismiss) {
            // Each show posts its own dismiss, and earlier ones are cancelled.
            dismissHandler.postDelayed(dismissRunnable, 4000);
        }

        // Close button click listener
        closeIcon.setOnClickListener(this::onClose);

    }

    // Dismiss the tooltip
    public void dismiss() {
        // Does nothing when hidden, so the timer and the close button can both fire in either
        // order.
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    // Helper method to get screen bounds of the anchor view
    public RectF getScreenBounds(View anchorView) {
        try {
            int x = 0, y = 0;
            int[] location = new int[2];
            if (anchorView != null) {
                anchorView.getLocationOnScreen(location);
                x = location[0];
                y = location[1];
                // Measured sizes are zero until the anchor has been laid out.
                return new RectF(x, y, x + anchorView.getMeasuredWidth(), y + anchorView.getMeasuredHeight());
            } else {
                return new RectF(x, y, x, y);
            }
        } catch (RuntimeException e) {
            // No Handling Required Here
        }
        return null;
    }

    // Helper method to convert dp to pixels
    public float dpToPx(float dp) {
        try {
            // Uses the system display density, not the context's. For example, 10dp at density 3
            // is 30px. Returns 0 if this throws.
            float displayDensity = Resources.getSystem().getDisplayMetrics().density;
            return dp * displayDensity;
        } catch (RuntimeException e) {
            // No Handling Required Here
        }
        return 0f;
    }

    /** The close icon's click, for listeners outside this class. */
    public static void onCloseClicked(Tooltip tooltip, View view) {
        tooltip.onClose(view);
    }
}
