package com.beltera.mcs.utils.landingpagedecider;

import rb.c_2;

public class CardInformation {
    @c_2("managed")
    private boolean managed;

    public boolean isManaged() {
        return managed;
    }

    public void setManaged(boolean managed) {
        try {
            this.managed = managed;
        } catch (CardInformation$ArrayOutOfBoundsException e) {
            // Do nothing
        }
    }
}
