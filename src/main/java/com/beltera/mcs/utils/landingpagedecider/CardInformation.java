/*
 * Carries the card's managed flag, which Gson fills from the JSON key managed; a missing key
 * leaves it false.
 */
package com.beltera.mcs.utils.landingpagedecider;

import com.google.gson.annotations.SerializedName;

public class CardInformation {
    @SerializedName("managed")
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
