/*
 * Callback receiving the clicked page view, its tile and index.
 */
package com.beltera.mcs.views.carousel;

import android.view.View;

import com.beltera.mcs.views.carousel.tiles.CarouselTiles;

public interface TileClickListener {
    void onTileClick(View v, CarouselTiles item, int position);
}
