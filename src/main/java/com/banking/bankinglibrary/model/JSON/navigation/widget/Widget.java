package com.banking.bankinglibrary.model.JSON.navigation.widget;

import com.google.gson.annotations.SerializedName;

/**
 * A part of a configured page: a quick action bar, a navigation list or a note, told apart by its
 * type.
 */
public abstract class Widget {

    public enum Type {
        QUICK_ACTION_BAR("QUICK_ACTION_BAR"),
        NAVIGATION_LIST("NAVIGATION_LIST"),
        NOTE("NOTE");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private String id;
    @SerializedName("type")
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
