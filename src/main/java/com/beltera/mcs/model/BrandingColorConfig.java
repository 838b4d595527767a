/*
 * Carries branding colour and style values that Gson fills from JSON: each @SerializedName maps a
 * short JSON key to a longer Java field name. The class has only getters, so its values come
 * solely from deserialization, and a key that is absent from the JSON leaves its field null.
 */
package com.beltera.mcs.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class BrandingColorConfig implements Serializable
{
    @SerializedName("appIcon") private String appIcon;
    @SerializedName("checkboxes") private String checkboxes;
    /**
     * The JSON key txtEntryLines feeds editTextBoxColor; the Java field can be renamed freely, but
     * changing the annotation string stops existing JSON from filling it.
     */
    @SerializedName("txtEntryLines") private String editTextBoxColor;
    @SerializedName("hyperlinks") private String hyperlinks;
    @SerializedName("primBtnBkg") private String primaryButtonBackgroundColor;
    @SerializedName("primBtnTxt") private String primaryButtonTextColor;
    @SerializedName("promoPageTitle") private String promoPageTitle;
    /**
     * Gson matches these keys exactly as written, so each annotation string must stay as the
     * incoming JSON spells it.
     */
    @SerializedName("sectionHdrBkg") private String secondaryAnchorHeaderBackgroundColor;
    @SerializedName("sectionHrdTxt") private String secondaryAnchorHeaderTextColor;
    @SerializedName("separatorLines") private String separatorLines;
    @SerializedName("pageHdrBkg") private String titleBackgroundColor;
    @SerializedName("pageHdrTxt") private String titleTextColor;

    /**
     * Each getter returns the raw string as read, with no parsing or default, so callers must
     * handle null.
     */
    public String getAppIcon()
    {
        return appIcon;
    }

    public String getCheckboxes()
    {
        return checkboxes;
    }

    public String getEditTextBoxColor()
    {
        return editTextBoxColor;
    }

    public String getHyperlinks()
    {
        return hyperlinks;
    }

    public String getPrimaryButtonBackgroundColor()
    {
        return primaryButtonBackgroundColor;
    }

    public String getPrimaryButtonTextColor()
    {
        return primaryButtonTextColor;
    }

    public String getPromoPageTitle()
    {
        return promoPageTitle;
    }

    public String getSecondaryAnchorHeaderBackgroundColor()
    {
        return secondaryAnchorHeaderBackgroundColor;
    }

    public String getSecondaryAnchorHeaderTextColor()
    {
        return secondaryAnchorHeaderTextColor;
    }

    public String getSeparatorLines()
    {
        return separatorLines;
    }

    public String getTitleBackgroundColor()
    {
        return titleBackgroundColor;
    }

    public String getTitleTextColor()
    {
        return titleTextColor;
    }
}
