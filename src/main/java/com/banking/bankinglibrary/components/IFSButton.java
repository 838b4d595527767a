package com.banking.bankinglibrary.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.theme.ColorResources;

import com.banking.bankinglibrary.utils.Utils;

/**
 * The buttons of the banking screens in the institution's colours: a primary button is filled
 * with the button colour, a secondary one is outlined in it.
 */
public class IFSButton extends AppCompatButton {

    /** How prominent the button is. */
    public enum ButtonStyle {
        PRIMARY,
        SECONDARY
    }

    public IFSButton(Context context) {
        this(context, null);
    }

    public IFSButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public IFSButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonStyle(ButtonStyle.PRIMARY);
    }

    public void setButtonStyle(ButtonStyle style) {
        int color = ColorResources.getButtonColor();
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(Utils.dpToPx(4));
        if (style == ButtonStyle.SECONDARY) {
            background.setColor(Color.TRANSPARENT);
            background.setStroke(Utils.dpToPx(1), color);
            setTextColor(ColorStateList.valueOf(color));
        } else {
            background.setColor(color);
            setTextColor(ColorStateList.valueOf(ColorResources.getButtonTextColor()));
        }
        setBackground(background);
    }
}
