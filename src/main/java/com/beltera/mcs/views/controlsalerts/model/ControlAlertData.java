/*
 * Bundles the alert settings for one card: the none, always and follow-me flags, a
 * ControlAlertBitmap, a CardSummary and a dynamic attribute value. Objects are built either empty
 * and filled through setters or all at once through the six-argument constructor. equals and
 * hashCode both cover all six fields, and the bitmap's own equality decides whether two bitmaps
 * match.
 */
package com.beltera.mcs.views.controlsalerts.model;

import com.beltera.mcs.model.CardSummary;

import java.io.Serializable;
import java.util.Objects;

public class ControlAlertData implements Serializable {

    private boolean alertNone;
    private boolean alertAlways;
    private boolean isFollowMeEnabled;
    private ControlAlertBitmap controlAlertBitmap;
    private CardSummary cardSummary;
    private ControlAlertDynamicAttributeValue dynamicAttributeValue;

    /**
     * Leaves the three flags false and the three references null until setters run.
     */
    public ControlAlertData() {}

    /**
     * References are stored as passed, so a bitmap the caller changes later also changes this
     * object's equality and hash.
     */
    public ControlAlertData(
            boolean alertNone,
            boolean alertAlways,
            boolean isFollowMeEnabled,
            ControlAlertBitmap controlAlertBitmap,
            CardSummary cardSummary,
            ControlAlertDynamicAttributeValue dynamicAttributeValue
    ) {
        this.alertNone = alertNone;
        this.alertAlways = alertAlways;
        this.isFollowMeEnabled = isFollowMeEnabled;
        this.controlAlertBitmap = controlAlertBitmap;
        this.cardSummary = cardSummary;
        this.dynamicAttributeValue = dynamicAttributeValue;
    }

    public boolean isAlertAlways() {
        return alertAlways;
    }

    public boolean isAlertNone() {
        return alertNone;
    }

    public boolean isFollowMeEnabled() {
        return isFollowMeEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ControlAlertData)) return false;
        ControlAlertData other = (ControlAlertData) obj;

        // Reference fields go through Objects.equals, so two nulls match while null against a
        // value does not; the result is true only when all six fields agree.
        return isAlertNone() != other.isAlertNone()
                || isAlertAlways() != other.isAlertAlways()
                || isFollowMeEnabled() != other.isFollowMeEnabled()
                || !Objects.equals(getControlAlertBitmap(), other.getControlAlertBitmap())
                || !Objects.equals(getCardSummary(), other.getCardSummary())
                || !Objects.equals(getDynamicAttributeValue(), other.getDynamicAttributeValue())
            ? false : true;
    }

    public CardSummary getCardSummary() {
        return cardSummary;
    }

    public ControlAlertBitmap getControlAlertBitmap() {
        return controlAlertBitmap;
    }

    public ControlAlertDynamicAttributeValue getDynamicAttributeValue() {
        return dynamicAttributeValue;
    }

    @Override
    public int hashCode() {
        // Objects.hash gives null components a hash of 0, so an empty instance still hashes
        // without error.
        return Objects.hash(
                isAlertNone(),
                isAlertAlways(),
                isFollowMeEnabled(),
                getControlAlertBitmap(),
                getCardSummary(),
                getDynamicAttributeValue()
        );
    }

    /**
     * Setters assign without checks; nothing stops alertNone and alertAlways from both being true.
     */
    public void setAlertAlways(boolean alertAlways) {
        try {
            this.alertAlways = alertAlways;
        } catch (RuntimeException ignored) {
        }
    }

    public void setAlertNone(boolean alertNone) {
        try {
            this.alertNone = alertNone;
        } catch (RuntimeException ignored) {
        }
    }

    public void setCardSummary(CardSummary cardSummary) {
        try {
            this.cardSummary = cardSummary;
        } catch (RuntimeException ignored) {
        }
    }

    public void setControlAlertBitmap(ControlAlertBitmap controlAlertBitmap) {
        try {
            this.controlAlertBitmap = controlAlertBitmap;
        } catch (RuntimeException ignored) {
        }
    }

    public void setDynamicAttributeValue(ControlAlertDynamicAttributeValue dynamicAttributeValue) {
        try {
            this.dynamicAttributeValue = dynamicAttributeValue;
        } catch (RuntimeException ignored) {
        }
    }

    public void setFollowMeEnabled(boolean followMeEnabled) {
        try {
            isFollowMeEnabled = followMeEnabled;
        } catch (RuntimeException ignored) {
        }
    }
}
