package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * Where a payee list entry comes from: a recent payee, one of the user's payment contacts, or the
 * device's address book. The payee list shows them in this order.
 */
public enum P2PContactCategoryEnum {
    RECENT_CONTACT,
    POPMONEY_CONTACT,
    LOCAL_CONTACT
}
