/*
 * Looks up the front card image through a localized asset key and shows it in the given ImageView.
 */
package com.beltera.mcs.views.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beltera.mcs.R;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.views.BaseActivity;

public final class CardImages {

    public static void showCardFront(Context context, ImageView cardImageView) {
        // The cast requires the context to be a BaseActivity, or it throws ClassCastException. The
        // bitmap is fetched even when the view turns out to be null.
        Bitmap cardImage = ((BaseActivity) context).getBitmap(AssetStore.getInstance().getLocalizedText(
                context,
                context.getString(R.string.app_cards_cardImageFront_value),
                null));

        if (cardImageView != null) {
            // Show card image
            if (cardImage != null) {
                // A missing bitmap leaves whatever image the view already shows.
                cardImageView.setImageBitmap(cardImage);
            }
        }
    }
}
