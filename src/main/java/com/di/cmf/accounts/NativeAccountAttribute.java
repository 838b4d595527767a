/*
 * Immutable triple that pairs a NativeAccountAttributeKey type with a label string and a value
 * string. All three are stored unchecked and returned by getters, and toString prints them in that
 * order, with null shown as null.
 */
package com.di.cmf.accounts;

public final class NativeAccountAttribute {

    //region Constructors

    public NativeAccountAttribute(NativeAccountAttributeKey mType, String mLabel, String mValue) {
        this.mType = mType;
        this.mLabel = mLabel;
        this.mValue = mValue;
    }

    //endregion

    //region Getters

    public String getLabel() {
        return mLabel;
    }

    public NativeAccountAttributeKey getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }

    //endregion

    //region Members

    final NativeAccountAttributeKey mType;
    final String mLabel;
    final String mValue;

    //endregion

    //region Methods

    @Override
    public String toString() {
        return "NativeAccountAttribute{" +
                "mType=" + mType + "," +
                "mLabel=" + mLabel + "," +
                "mValue=" + mValue + "}";
    }

    //endregion
}
