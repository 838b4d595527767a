package com.beltera.mcs.views.cardonfile.model;

/**
 * One of the spend categories of a merchant (as JSON from the card server).
 */
public class CategoryInfo {

    private Category category;

    public Category getCategory() {
        return category;
    }

    /** A spend category: its code names its icon. */
    public static class Category {

        private String categoryCode;

        public String getCategoryCode() {
            return categoryCode;
        }
    }
}
