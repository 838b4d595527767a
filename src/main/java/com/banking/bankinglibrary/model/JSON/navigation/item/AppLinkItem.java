package com.banking.bankinglibrary.model.JSON.navigation.item;

/**
 * An entry that opens a screen of the app by its link.
 */
public class AppLinkItem extends Item {
}
