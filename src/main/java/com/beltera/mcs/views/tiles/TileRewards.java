/*
 * Makes a dashboard tile that sets its title and image in init and is enabled only when a feature
 * check passes and the tile manager holds a positive vested point count.
 */
package com.beltera.mcs.views.tiles;

import com.beltera.mcs.R;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.utils.PreferenceListStore;

public class TileRewards extends Tile {
    @Override
    public Tile init() {
        setTitle(mContext.getString(R.string.tile_rewards_title));
        setImage(R.drawable.tile_rewards);
        return this;
    }

    @Override
    public boolean isEnable() {
        // The checks stop at the first false and reject null or empty text before parseInt, so "7"
        // enables the tile and "0" does not.
        return PreferenceListStore.getInstance(mContext).hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(59, "Iyj\u007fm$2"))
                && TileManager.getInstance().getVestedPoints() != null
                && !TileManager.getInstance().getVestedPoints().isEmpty()
                && Integer.parseInt(TileManager.getInstance().getVestedPoints()) > 0;
    }
}
