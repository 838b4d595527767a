package com.beltera.mcs.views.cardonfile;

/**
 * What the user answered when asked whether a merchant still holds the card on file: nothing yet,
 * yes, no, or that he moved the merchant to another card. The feedback code goes to the card server
 * and comes back as the merchant's feedback status.
 */
public enum COFUserFeedback {
    NONE(""), YES("YES"), NO("NO"), MOVE("MOVE");

    private final String feedback;

    COFUserFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getFeedback() {
        return feedback;
    }
}
