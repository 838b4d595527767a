/*
 * Carousel tile that keeps the base class's empty texts and zero image, returns false from
 * isEnable, and on click only logs its class name.
 */
package com.beltera.mcs.views.carousel.tiles;

import com.beltera.mcs.IntKeyXorDecoder;

public class TileSupplementaryCard extends CarouselTiles {

    @Override
    public CarouselTiles init() {
        return this;
    }

    @Override
    public boolean isEnable() {
        return false;
    }

    @Override
    public void onTileClick(final int position) {
        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(46, ""), this.name);
    }
}
