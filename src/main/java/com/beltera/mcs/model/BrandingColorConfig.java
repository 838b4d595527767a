package com.beltera.mcs.model;

import java.io.Serializable;

import rb.c_2;

/**
 * Holds branding colour settings as strings. No constructor or setter here assigns a field, so
 * every getter returns null unless something outside this class fills the fields.
 */
public class BrandingColorConfig implements Serializable
{
    /**
     * Several field names differ from their annotation values; for example, editTextBoxColor
     * carries "txtEntryLines". Renaming a field leaves its annotation value unchanged, and
     * changing the annotation value leaves the field name unchanged.
     */
    @c_2("appIcon") private String appIcon;
    @c_2("checkboxes") private String checkboxes;
    @c_2("txtEntryLines") private String editTextBoxColor;
    @c_2("hyperlinks") private String hyperlinks;
    @c_2("primBtnBkg") private String primaryButtonBackgroundColor;
    @c_2("primBtnTxt") private String primaryButtonTextColor;
    @c_2("promoPageTitle") private String promoPageTitle;
    @c_2("sectionHdrBkg") private String secondaryAnchorHeaderBackgroundColor;
    @c_2("sectionHrdTxt") private String secondaryAnchorHeaderTextColor;
    @c_2("separatorLines") private String separatorLines;
    @c_2("pageHdrBkg") private String titleBackgroundColor;
    @c_2("pageHdrTxt") private String titleTextColor;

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
