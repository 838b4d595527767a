/*
 * Carousel tile offering a new card application: init fills the image and both texts from string
 * resources, and the tile counts as enabled whenever the DCS manager reports DCS enabled for the
 * context.
 */
package com.beltera.mcs.views.carousel.tiles;

import android.content.Context;

import com.beltera.mcs.R;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;

public class TileApplyCard extends CarouselTiles {
    private boolean isDcsEnabled(final Context context) {
        return DcsManager.getInstance().isDcsEnabled(context);
    }
    @Override
    public CarouselTiles init() {
        // mContext must already be set, as CarouselTilesFactory.getTiles does by calling initTiles
        // before init.
        setImage(R.drawable.tile_applycard);
        setTitle(this.mContext.getString(R.string.dcs_apply_for_new_card_title_text));
        setSubTitle(this.mContext.getString(R.string.dcs_apply_for_new_card_sub_title_text));
        return this;
    }

    @Override
    public boolean isEnable() {
        return isDcsEnabled(this.mContext);
    }

    @Override
    public void onTileClick(final int position) {
        logger.logInfo(TileApplyCard.class.getName(), this.name);
    }
}
