/*
 * Carousel tile prompting a scheduled payment, enabled only when the selected card has a payment
 * due date and the shared store holds a given entry; a click only logs the position.
 */
package com.beltera.mcs.views.carousel.tiles;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.PrefsMapListStore;
import com.beltera.mcs.views.carousel.CarouselController;

public class TilePaymentPayoff extends CarouselTiles {
    /**
     * With no selected card the tile is disabled without asking the controller about a due date.
     */
    private boolean isDuePending() {
        final OndotCard card = CarouselController.getInstance().getSelectedCard();
        if (card == null)
            return false;

        return CarouselController.getInstance().hasPaymentDueDate(card);
    }


    @Override
    public CarouselTiles init() {
        setImage(R.drawable.tile_payment_payoff);
        setTitle(this.mContext.getString(R.string.app_text_payment_due));
        setSubTitle(this.mContext.getString(R.string.app_text_schedule_payment_now_label));
        return this;
    }

    @Override
    public boolean isEnable() {
        // The && short-circuits, so the preference store is read only when a due date is pending.
        return isDuePending() && PrefsMapListStore.getInstance(this.mContext).hasEntry(XorStringDecoder.decryptString("", 20));
    }

    @Override
    public void onTileClick(final int position) {
        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(-39, ""), IntKeyXorDecoder.decryptStringWithKey(81, "") + position);
    }
}
