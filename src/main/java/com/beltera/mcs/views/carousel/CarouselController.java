/*
 * Drives a ViewPager carousel of tiles built from cards. Card lists pass through loadCards,
 * refresh and render, and render posts reloadTiles to the main thread, which hands the shared
 * tiles list to the CarouselPagerAdapter and then shows or hides the pager. init must first run
 * with a non-null view, because refreshAdapter does nothing while no adapter exists. A page click
 * goes from the adapter's listener to handleTileClick, which runs the tile's own action and then
 * the optional TileClickListener.
 */
package com.beltera.mcs.views.carousel;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.GooglePayActivity;
import com.beltera.mcs.views.UserRegistrationActivity;
import com.beltera.mcs.views.carousel.tiles.CarouselTiles;

import java.util.List;

public class CarouselController extends CarouselBase {
    private static CarouselController instance;

    private CarouselPagerAdapter adapter;
    private ViewPager viewPager;
    private View rootView;
    private TileClickListener tileClickListener;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CarouselController getInstance() {
        if (instance == null) instance = new CarouselController();
        return instance;
    }

    private void reloadTiles() {
        try {
            refreshAdapter(tiles);
        } catch (CarouselManager$ArrayOutOfBoundsException ex) {
        }
    }

    /**
     * Clears earlier tiles, so updateVisibility sees an empty list and the pager starts hidden.
     * The adapter gets the same tiles list object, so later edits reach it once it is notified.
     * With a null view only the base is initialised.
     */
    public void init(boolean enabled, Context context, View view) {
        super.initialize(enabled, context);
        tiles.clear();
        if (view != null) {
            rootView = view;
            viewPager = view.findViewById(R.id.carousel_view_pager);
            updateVisibility(tiles);
            adapter = new CarouselPagerAdapter(tiles, context, (v, vitem, position) ->
                    handleTileClick(v, vitem, position));
            viewPager.setAdapter(adapter);
            // Keeps three pages on each side of the current one alive, so nearby tiles are not
            // inflated again on every swipe.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * The order matters: the cards become tiles first, refresh runs sortAndLimitTiles over them,
     * and only then does render schedule the redraw.
     */
    public void showCards(android.content.Context ctx, java.util.List<com.beltera.mcs.model.OndotCard> cards) {
        try {
            loadCards(ctx, cards);
            refresh();
            render();
        } catch (CarouselManager$ArrayOutOfBoundsException ex) {
        }
    }

    /**
     * A null or empty list hides both the pager and its root view. Otherwise both are shown and
     * the pager jumps to the first page without animation.
     */
    private void updateVisibility(List<CarouselTiles> tiles) {
        try {
            if (tiles == null || tiles.isEmpty()) {
                setViewVisibility(viewPager, View.GONE);
                setViewVisibility(rootView, View.GONE);
            } else {
                setViewVisibility(viewPager, View.VISIBLE);
                setViewVisibility(rootView, View.VISIBLE);
                viewPager.setCurrentItem(0, false);
            }
        } catch (CarouselManager$ArrayOutOfBoundsException ex) {
        }
    }

    /**
     * Checks for null because viewPager and rootView stay null until init receives a view.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void loadCards(Context context, List<OndotCard> cards) {
        try {
            setCards(cards);
            rebuildTiles();
        } catch (CarouselManager$ArrayOutOfBoundsException ex) {
        }
    }

    /**
     * Acts only on a tile that findDisplayedTiles returns and whose name matches type, ignoring
     * case. The tile is changed in place and written back at its own index before render.
     */
    public void updateTile(String type, int image, String title, String subTitle) {
        CarouselTiles tile = findDisplayedTiles(type);
        if (tile == null) {
            return;
        }
        if (tile.getName().equalsIgnoreCase(type)) {
            int index = tiles.indexOf(tile);
            tile.setTitle(title);
            tile.setSubTitle(subTitle);
            tile.setImage(image);
            tiles.set(index, tile);
            render();
        }
    }

    /** A tile's click as the shared item-click listener hands it on. */
    public static void dispatchTileClick(CarouselController controller, View view, CarouselTiles item, int position) {
        controller.handleTileClick(view, item, position);
    }

    /**
     * The tile's own onTileClick runs before the external listener, and position is the 0-based
     * page index.
     */
    private void handleTileClick(View view, CarouselTiles item, int position) {
        item.onTileClick(position);
        if (tileClickListener != null) {
            tileClickListener.onTileClick(view, item, position);
        }
    }

    public void setTileClickListener(TileClickListener listener) {
        try {
            tileClickListener = listener;
        } catch (CarouselManager$ArrayOutOfBoundsException ex) {
        }
    }

    // Launches the Google Pay screen for the given card and logs its type, group and the last digits of its number.
    public void openCardDetails(android.content.Context context, OndotCard ondotCard) {
        String cardType = ondotCard.getcardType();
        String groupId = ondotCard.getCardGroupId();
        String cardNumber = ondotCard.getCrdNo();
        Intent it = new Intent(context, GooglePayActivity.class);
        // NEW_TASK lets startActivity work when context is not an Activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extras carry GOOGLE_PAY and the card's id, number, type, user name, group id and
        // getPno value, under keys that XorStringDecoder builds at run time.
        it.putExtra(XorStringDecoder.decryptString("qabot|{k\u007feb`Pcesgq", 3), UserRegistrationActivity.RegistrationState.GOOGLE_PAY);
        it.putExtra(XorStringDecoder.decryptString("pugrHj||~nxp|e^kg", 1683), ondotCard.getcardId());
        it.putExtra(XorStringDecoder.decryptString("23!0\n;6+2", -15), cardNumber);
        it.putExtra(XorStringDecoder.decryptString(">?-d^vzt`", 125), cardType);
        it.putExtra(XorStringDecoder.decryptString("efzmU~\u007fh|aq|w", 6), ondotCard.getcardUserName());
        it.putExtra(XorStringDecoder.decryptString("dvjswW`n", 3), groupId);
        it.putExtra(XorStringDecoder.decryptString("itt", 57), ondotCard.getPno());
        context.startActivity(it);
        // The log line contains only the masked number, followed by the type and group id
        // separated by spaces.
        logger.logInfo(XorStringDecoder.decryptString("RFOVCEM]^", 38), XorStringDecoder.decryptString("z~j~yOktRsapAyPwv}wyM\u007ffz(,\"4562;!j;>\"8&#8===;1w+-;)(8:\u007f6 .6!6", 41) + maskCardNumber(cardNumber) + " " + cardType + " " + groupId);
    }

    /**
     * Keeps the last four characters, so "4111111111111111" becomes "****1111". A null value, or
     * one with four or fewer characters, gives just "****".
     */
    private static String maskCardNumber(String cardNumber) {
        if (cardNumber == null || cardNumber.length() <= 4) {
            return "****";
        }
        return "****" + cardNumber.substring(cardNumber.length() - 4);
    }

    /**
     * When disabled, the adapter is left alone and the carousel is hidden by passing null. When
     * enabled but no adapter exists yet, nothing happens.
     */
    private void refreshAdapter(List<CarouselTiles> tiles) {
        try {
            if (enabled) {
                if (adapter != null) {
                    adapter.setTiles(tiles);
                    adapter.notifyDataSetChanged();
                    updateVisibility(tiles);
                }
            } else {
                updateVisibility(null);
            }
        } catch (CarouselManager$ArrayOutOfBoundsException ex) {
        }
    }

    public void onCardSelected(OndotCard ondotCard) {
        try {
            setSelectedCard(ondotCard);
        } catch (CarouselManager$ArrayOutOfBoundsException ex) {
        }
    }

    // Reloads the tiles on the main thread.
    @Override
    public void render() {
        try {
            // The post is asynchronous, so the adapter shows tile changes only once the main
            // looper runs reloadTiles, not when render returns. Posting to the main looper lets
            // render be called from a thread other than the UI thread.
            new Handler(Looper.getMainLooper()).post(this::reloadTiles);
        } catch (CarouselManager$ArrayOutOfBoundsException ex) {
        }
    }

    public void refresh() {
        sortAndLimitTiles();
    }

    private OndotCard paymentCard;

    /** The card whose payment is due first; the payment tile shows it. */
    public void setPaymentCard(OndotCard card) {
        paymentCard = card;
    }

    public OndotCard getPaymentCard() {
        return paymentCard;
    }

    /**
     * Shows the named tile with the given texts and image: a tile that is not displayed yet is
     * added, then the tiles are sorted again and redrawn. An unknown name changes nothing.
     */
    public void addTile(String type, int image, String title, String subTitle) {
        CarouselTiles tile = findTiles(type);
        if (tile == null) {
            return;
        }
        tile.setTitle(title);
        tile.setSubTitle(subTitle);
        tile.setImage(image);
        // The contains check keeps an already shown tile from being added twice, but its texts and
        // image are still updated.
        if (!tiles.contains(tile)) {
            tiles.add(tile);
        }
        sortAndLimitTiles();
        render();
    }
}
