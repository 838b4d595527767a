package com.banking.bankinglibrary.model.JSON.navigation.item;

/**
 * An entry shown before login as well.
 */
public class PublicItem extends Item {
}
