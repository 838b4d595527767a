/*
 * Carousel tile with an image and empty texts whose isEnable returns false on every call; a click
 * only logs the tile's simple class name set in initTiles.
 */
package com.beltera.mcs.views.carousel.tiles;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

public class TileSetMonthlyLimit extends CarouselTiles {

    @Override
    public CarouselTiles init() {
        setImage(R.drawable.tile_google_pay);
        setTitle("");
        setSubTitle("");
        return this;
    }

    @Override
    public boolean isEnable() {
        return false;
    }

    @Override
    public void onTileClick(final int position) {
        logger.logInfo(XorStringDecoder.decryptString("", 4), this.name);
    }
}
