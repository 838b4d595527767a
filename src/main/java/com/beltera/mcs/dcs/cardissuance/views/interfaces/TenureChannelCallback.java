package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;

import java.util.List;

/**
 * An empty result is reported through onTenureChannelsEmpty instead of an empty list.
 */
public interface TenureChannelCallback extends BaseDcsView {
    void onTenureChannelsLoaded(List<TenureChannel> items);
    void onTenureChannelsEmpty();

    /** The token went out on the chosen channel. */
    default void onTokenSent() {
    }
}
