package com.banking.bankinglibrary.model.JSON.navigation.item;

/**
 * An entry for one of the app's features; its page type names the screen that shows it (for
 * accounts, HOME_PAGE makes the accounts screen the home page).
 */
public class StandardItem extends Item {

    private String pageType;

    public String getPageType() {
        return pageType;
    }
}
