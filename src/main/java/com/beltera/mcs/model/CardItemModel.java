package com.beltera.mcs.model;

/**
 * The view model that a card list row keeps beside its card ({@link OndotCard#getCardItemModel()}).
 */
public class CardItemModel {
}
