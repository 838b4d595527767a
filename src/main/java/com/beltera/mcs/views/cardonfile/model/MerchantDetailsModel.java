package com.beltera.mcs.views.cardonfile.model;

/**
 * The merchant's details that the card server keeps (as JSON): the merchant's spend category.
 */
public class MerchantDetailsModel {

    private String categoryCode;

    public String getCategoryCode() {
        return categoryCode;
    }
}
