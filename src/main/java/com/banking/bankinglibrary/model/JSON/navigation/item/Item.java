package com.banking.bankinglibrary.model.JSON.navigation.item;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.bumptech.glide.Glide;
import com.google.gson.annotations.SerializedName;

/**
 * An entry of the configured navigation: a feature, page, web sign-on, app link or group of
 * entries, told apart by its type. Entries refer to each other by id.
 */
public class Item {

    public enum Type {
        @SerializedName("STANDARD") STANDARD("STANDARD"),
        @SerializedName("PUBLIC") PUBLIC("PUBLIC"),
        @SerializedName("SSO") SSO("SSO"),
        @SerializedName("APPLINK") APPLINK("APPLINK"),
        @SerializedName("MENU_GROUP") MENU_GROUP("MENU_GROUP"),
        @SerializedName("CUSTOM") CUSTOM("CUSTOM"),
        @SerializedName("PAGE") PAGE("PAGE");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private String id;
    private Type type;
    private String featureId;
    private LocalizationLabel label;
    private LocalizationLabel description;
    private String iconUrl;
    private int notificationCounter;

    public Item() {
    }

    /** An entry built by the app itself, such as the target of a quick link. */
    public Item(String featureId, String id, Type type) {
        this.featureId = featureId;
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public String getFeatureId() {
        return featureId;
    }

    public LocalizationLabel getLabel() {
        return label;
    }

    /** The line that describes the entry or group under its label; null when it has none. */
    public LocalizationLabel getDescription() {
        return description;
    }

    /**
     * The label in the device's language, null when the entry has none.
     */
    public String fetchLabel() {
        return label != null ? label.getString() : null;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getNotificationCounter() {
        return notificationCounter;
    }

    /**
     * The icon shown while the entry's icon loads, or when it cannot: a plain round shape that the
     * navigation bar tints like its other icons.
     */
    public Drawable getDefaultDrawable() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.GRAY);
        shape.setSize(48, 48);
        return shape;
    }

    /**
     * Shows the entry's icon in the view; a view of an entry without an icon keeps what it shows.
     */
    public void loadIcon(ImageView view) {
        if (iconUrl != null && view != null) {
            Glide.with(view).load(iconUrl).into(view);
        }
    }
}
