package com.banking.bankinglibrary.model.JSON.navigation.item;

/**
 * An entry the institution defines for its own feature.
 */
public class CustomItem extends Item {
}
