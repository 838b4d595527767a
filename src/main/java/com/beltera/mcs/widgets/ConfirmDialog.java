/*
 * A confirm dialog builds all its views in code in the constructor, so the setters work even
 * before the dialog is shown. onCreate then puts that prebuilt tree into the window. Both buttons
 * dismiss the dialog by default until a caller replaces their listener with setPositiveButton or
 * setNegativeButton.
 */
package com.beltera.mcs.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog of the card screens with an icon, a title, a message and two buttons (a negative and a
 * positive one), each with its own click listener.
 */
public class ConfirmDialog extends Dialog {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final Button negativeButton;
    private final Button positiveButton;
    private final LinearLayout content;

    public ConfirmDialog(Context context, String negativeLabel, String positiveLabel) {
        super(context);
        // Converts 16dp to pixels for the current screen; for example, at a display density of 2.0
        // the padding is 32 px on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        // The icon takes no space until setIcon gives it an image.
        iconView.setVisibility(View.GONE);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        messageView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(context);
        negativeButton.setText(negativeLabel);
        // The default listener only dismisses the dialog. A listener set later replaces it, so
        // that listener must dismiss the dialog itself if it should close.
        negativeButton.setOnClickListener(v -> dismiss());
        positiveButton = new Button(context);
        positiveButton.setText(positiveLabel);
        positiveButton.setOnClickListener(v -> dismiss());
        // A width of 0 with weight 1 for each button splits the row into two equal halves,
        // whatever the label lengths.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(iconView);
        content.addView(titleView);
        content.addView(messageView);
        content.addView(buttons);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // An empty or null title hides the view, so no blank gap is left above the message.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** The message, in the given colour and text size (sp). */
    public void setMessage(CharSequence message, int color, int textSizeSp) {
        messageView.setText(message);
        messageView.setTextColor(color);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(String label, View.OnClickListener listener) {
        positiveButton.setText(label);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String label, View.OnClickListener listener) {
        negativeButton.setText(label);
        negativeButton.setOnClickListener(listener);
    }
}
