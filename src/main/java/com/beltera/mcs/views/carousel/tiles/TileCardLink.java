/*
 * Carousel tile for linking cards, enabled while at least one card from CarouselController is on;
 * a click opens EducationalActivity only while a stored preference flag is true.
 */
package com.beltera.mcs.views.carousel.tiles;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.R;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.carousel.EducationalActivity;
import com.beltera.mcs.views.carousel.CarouselController;

import java.util.List;

public class TileCardLink extends CarouselTiles {


    /**
     * Returns true at the first card the controller reports as on; a null or empty list gives
     * false.
     */
    private boolean isCardOn() {
        List<OndotCard> cardList = CarouselController.getInstance().getCards();
       if(cardList!=null && !cardList.isEmpty()){
            for (OndotCard card : cardList) {
                if (CarouselController.getInstance().isCardOn(card)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public CarouselTiles init() {
        // Title and subtitle stay empty, so getTalkBack gives only the position and count text for
        // this tile.
        setTitle("");
        setSubTitle("");
        setImage(R.drawable.tile_cardlink);
        return this;
    }

    public boolean isEducationOn() {
        // A missing preference counts as true, so the educational screen opens until the flag is
        // stored as false.
        return mContext.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(6, ""), Context.MODE_PRIVATE).getBoolean(IntKeyXorDecoder.decryptStringWithKey(19, ""), true);
    }

    @Override
    public boolean isEnable() {
        return isCardOn();
    }

    @Override
    public void onTileClick(final int tileCount) {
        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(200, ""), IntKeyXorDecoder.decryptStringWithKey(2205, "") + this.name);

        if (isEducationOn()) {
            /*
             * redirect to EducationalActivity
             */
            final Intent educationIntent = new Intent(mContext, EducationalActivity.class);
            // NEW_TASK lets startActivity work when mContext is not an Activity context.
            educationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(educationIntent);
        }
    }
}
