/*
 * Carousel tile for adding cards to Google Pay, enabled when the push-provision feature is on,
 * Google Pay is installed and CarouselController reports an eligible card. A click re-checks each
 * card with isWalletEnabled and opens card details or a card list.
 */
package com.beltera.mcs.views.carousel.tiles;

import android.content.Intent;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.GooglePayWalletHelper;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.carousel.WalletCardListActivity;
import com.beltera.mcs.views.carousel.CarouselController;

import java.util.List;

public class TileWallet extends CarouselTiles {

    private boolean isPushProvisionEnabled() {
        return PreferenceListStore.getInstance(mContext).hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(159, ""));
    }

    private boolean isWalletEnabled(final OndotCard card) {
        // The per-card checks come last, so canAddPushProvisioning runs only after the feature
        // flag, the install check and the controller accept; the first two repeat for every card.
        return isPushProvisionEnabled() && isAppInstalled() && CarouselController.getInstance().isPushProvisionable(card) && card.canAddPushProvisioning();
    }

    @Override
    public CarouselTiles init() {
        setImage(R.drawable.tile_google_pay);
        return this;
    }

    public boolean isAppInstalled() {
        return GooglePayWalletHelper.isGooglePayInstalled(mContext);
    }

    @Override
    public boolean isEnable() {
        return isPushProvisionEnabled() && isAppInstalled() && CarouselController.getInstance().hasEligibleCard();
    }

    @Override
    public void onTileClick(final int position) {
        logger.logInfo(XorStringDecoder.decryptString("", 5), this.name);
        final List<OndotCard> cardList = CarouselController.getInstance().getCards();
        int count = 0;
        OndotCard pushProvisionableCard = null;
        // pushProvisionableCard keeps the last matching card; it is used only when count is
        // exactly 1.
        if (cardList != null && !cardList.isEmpty()) {
            for (final OndotCard card : cardList) {
                if (isWalletEnabled(card)) {
                    count++;
                    pushProvisionableCard = card;
                }
            }
        }
        // With no matching card, for example a null list, the click does nothing; with cards A and
        // B both eligible, count is 2 and the list screen opens.
        if (pushProvisionableCard != null) {
            // open card detail if only one card is available
            if (count == 1) {
                CarouselController.getInstance().openCardDetails(mContext, pushProvisionableCard);
            } else { // get the list of card that's eligible for pushprovisioning option
                final Intent intent = new Intent(mContext, WalletCardListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }
}
