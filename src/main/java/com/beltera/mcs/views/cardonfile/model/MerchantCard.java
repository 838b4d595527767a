/*
 * Holds one card-on-file merchant for its details screen as plain fields with setters and, for
 * some, getters, with no checks or logic. Until a setter is called, strings and objects are null
 * and both flags are false. A category code can come from three places: the categoryCode field
 * (set only), details.getCategoryCode(), and the codes wrapped in each CategoryInfo of the
 * categories list.
 */
package com.beltera.mcs.views.cardonfile.model;

import java.util.List;

/**
 * A merchant that holds the card on file, as its details screen shows it: its name and contacts,
 * its picture and categories, whether it takes cards on file or shares them, and the feedback the
 * user gave about it.
 */
public class MerchantCard {

    private String merchantId;
    private String name;
    private String categoryCode;
    private String email;
    private String website;
    private String phone;
    private String industry;
    private String imageUrl;
    /**
     * Defaults to false until set, and no getter here reads it.
     */
    private boolean cofSupported;
    private boolean shared;
    private String feedbackStatus;
    /**
     * Can be null, and getDetails returns it unchanged, so a caller must check it before reading
     * its category code.
     */
    private MerchantDetailsModel details;
    /**
     * setCategories stores the given list itself, not a copy, so later changes to that list show
     * through getCategories.
     */
    private List<CategoryInfo> categories;

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCofSupported(boolean cofSupported) {
        this.cofSupported = cofSupported;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(String feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public MerchantDetailsModel getDetails() {
        return details;
    }

    public void setDetails(MerchantDetailsModel details) {
        this.details = details;
    }

    public List<CategoryInfo> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryInfo> categories) {
        this.categories = categories;
    }
}
