package com.di.cmf.accounts;

import java.util.List;

/**
 * An account's additional attributes, in the order they are shown.
 */
public final class NativeAccountAttributes {

    public NativeAccountAttributes(List<NativeAccountAttribute> mItems) {
        this.mItems = mItems;
    }

    public List<NativeAccountAttribute> getItems() {
        return mItems;
    }

    final List<NativeAccountAttribute> mItems;
}
