package com.banking.bankinglibrary.model.datacontainer.subscription;

import android.os.Parcel;
import android.text.TextUtils;

/**
 * When a push notification subscription fires. The plain condition has no value to edit (every
 * event fires); a threshold (SubscriptionThreshold) holds the amount the user edits.
 */
public class SubscriptionCondition {

    protected String editorValue;

    public SubscriptionCondition() {
    }

    public SubscriptionCondition(String editorValue) {
        this.editorValue = editorValue;
    }

    /** A copy that can be changed without changing this condition; null for null. */
    public static SubscriptionCondition copy(SubscriptionCondition condition) {
        if (condition == null) {
            return null;
        }
        if (condition instanceof SubscriptionThreshold) {
            SubscriptionThreshold threshold = (SubscriptionThreshold) condition;
            return new SubscriptionThreshold(threshold.getEditorValue(), threshold.allowsDecimal());
        }
        return new SubscriptionCondition(condition.getEditorValue());
    }

    /** The value as the editor shows it, "" when the condition has none. */
    public String getEditorValue() {
        return editorValue == null ? "" : editorValue;
    }

    public void setEditorValue(String editorValue) {
        this.editorValue = editorValue;
    }

    /** True when the user can edit the condition's value. */
    public boolean isEditable() {
        return false;
    }

    /** True when no value limits the condition. */
    public boolean hasNoCondition() {
        return TextUtils.isEmpty(editorValue);
    }

    void writeTo(Parcel dest) {
        dest.writeInt(this instanceof SubscriptionThreshold ? (((SubscriptionThreshold) this).allowsDecimal() ? 2 : 1) : 0);
        dest.writeString(editorValue);
    }

    static SubscriptionCondition readFrom(Parcel in) {
        int kind = in.readInt();
        String value = in.readString();
        return kind == 0 ? new SubscriptionCondition(value) : new SubscriptionThreshold(value, kind == 2);
    }
}
