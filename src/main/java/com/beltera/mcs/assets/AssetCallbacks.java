package com.beltera.mcs.assets;

import android.content.Context;

/**
 * The data source of a workflow that a card screen starts: the workflow's state data and the
 * card summaries come from the card assets (see {@link CardDataProvider}).
 */
public class AssetCallbacks extends CardDataProvider {

    public AssetCallbacks(Context context, AssetManager assetManager) {
        super(context, AssetStore.getInstance());
    }

    /** The summary of the card (or account) in the given asset group. */
    public Object getCardSummary(String cardId, String groupId) {
        return getStateValue(cardId, groupId);
    }
}
