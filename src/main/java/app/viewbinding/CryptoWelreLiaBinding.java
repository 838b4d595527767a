/*
 * Inflates the view_crypto_trade_dashboard layout into a caller-given parent and binds thirteen of
 * its views plus the root, a NestedScrollView: price and variation texts and icons, buy and sell
 * buttons, a Spinner, disclaimers and an IconMessageView. inflate attaches the root first, then
 * performs twenty lookups in fixed order inside a labeled block. Any null result breaks to a
 * shared throw that names the ID held in id. Seven of the lookups only check presence and are not
 * stored, so those views are required too. The constructor copies references without checks.
 */
package app.viewbinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.banking.core.ui.widgets.Button;
import com.banking.core.ui.widgets.IconMessageView;
import com.banking.nydig.R;

public final class CryptoWelreLiaBinding {
    /**
     * The inflated top-level view, typed NestedScrollView by the cast in inflate.
     */
    public final NestedScrollView root;

    public final TextView balanceDisclaimer;

    public final TextView bitcoinPrice;

    public final ImageView bitcoinPriceInfoIcon;

    public final TextView bitcoinTradeTitle;

    public final Button buyButton;

    public final TextView fiDisclaimer;

    /**
     * Typed Spinner, so the view under history_list must be a Spinner in the layout or the cast in
     * inflate throws ClassCastException.
     */
    public final Spinner historyList;

    public final TextView learnMoreText;

    public final TextView priceVariation;

    public final ImageView priceVariationSign;

    public final ImageView refreshBitcoinPriceButton;

    public final Button sellButton;

    public final IconMessageView warningMessageView;

    /**
     * Neighbouring parameters share types; for example, bitcoinPriceInfoIcon, priceVariationSign
     * and refreshBitcoinPriceButton are all ImageViews. A reordered call therefore compiles but
     * binds views to the wrong fields.
     */
    public CryptoWelreLiaBinding(NestedScrollView root,  TextView balanceDisclaimer,  TextView bitcoinPrice,  ImageView bitcoinPriceInfoIcon,  TextView bitcoinTradeTitle,  Button buyButton,  TextView fiDisclaimer,  Spinner historyList,  TextView learnMoreText,  TextView priceVariation,  ImageView priceVariationSign,  ImageView refreshBitcoinPriceButton,  Button sellButton,  IconMessageView warningMessageView)  {
        this.root                   = root;

        this.balanceDisclaimer      = balanceDisclaimer;
        this.bitcoinPrice           = bitcoinPrice;
        this.bitcoinPriceInfoIcon   = bitcoinPriceInfoIcon;
        this.bitcoinTradeTitle      = bitcoinTradeTitle;
        this.buyButton              = buyButton;
        this.fiDisclaimer           = fiDisclaimer;
        this.historyList            = historyList;
        this.learnMoreText          = learnMoreText;
        this.priceVariation         = priceVariation;
        this.priceVariationSign     = priceVariationSign;
        this.refreshBitcoinPriceButton = refreshBitcoinPriceButton;
        this.sellButton             = sellButton;
        this.warningMessageView     = warningMessageView;
    }


    /**
     * parent must be non-null because addView is called on it. Attaching happens before the
     * lookups, so a missing view leaves the inflated root inside parent when the exception is
     * thrown.
     */
    public static CryptoWelreLiaBinding inflate( LayoutInflater inflater,  ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_crypto_trade_dashboard, parent, false);
        parent.addView(root);
        int id;
        requiredMissing: {
            id = R.id.balance_disclaimer;
            TextView balanceDisclaimer = (TextView) ViewFinder.findChild(id, root);
            if (balanceDisclaimer == null) break requiredMissing;

            id = R.id.bitcoin_price;
            TextView bitcoinPrice = (TextView) ViewFinder.findChild(id, root);
            if (bitcoinPrice == null) break requiredMissing;

            id = R.id.bitcoin_price_info_icon;
            ImageView bitcoinPriceInfoIcon = (ImageView) ViewFinder.findChild(id, root);
            if (bitcoinPriceInfoIcon == null) break requiredMissing;

            id = R.id.bitcoin_trade_title;
            TextView bitcoinTradeTitle = (TextView) ViewFinder.findChild(id, root);
            if (bitcoinTradeTitle == null) break requiredMissing;

            id = R.id.buy_button;
            Button buyButton = (Button) ViewFinder.findChild(id, root);
            if (buyButton == null) break requiredMissing;

            // current_price_container is the first of seven views that must exist but are dropped.
            // The others are the three horizontal guidelines, history_price_variation_container,
            // learn_more_container and learn_more_image.
            id = R.id.current_price_container;
            ConstraintLayout currentPriceContainer = (ConstraintLayout) ViewFinder.findChild(id, root);
            if (currentPriceContainer == null) break requiredMissing;

            id = R.id.fi_disclaimer;
            TextView fiDisclaimer = (TextView) ViewFinder.findChild(id, root);
            if (fiDisclaimer == null) break requiredMissing;

            id = R.id.guideline_horizontal_center;
            Guideline guidelineHorizontalCenter = (Guideline) ViewFinder.findChild(id, root);
            if (guidelineHorizontalCenter == null) break requiredMissing;

            id = R.id.guideline_horizontal_left;
            Guideline guidelineHorizontalLeft = (Guideline) ViewFinder.findChild(id, root);
            if (guidelineHorizontalLeft == null) break requiredMissing;

            id = R.id.guideline_horizontal_right;
            Guideline guidelineHorizontalRight = (Guideline) ViewFinder.findChild(id, root);
            if (guidelineHorizontalRight == null) break requiredMissing;

            id = R.id.history_list;
            Spinner historyList = (Spinner) ViewFinder.findChild(id, root);
            if (historyList == null) break requiredMissing;

            id = R.id.history_price_variation_container;
            LinearLayout historyPriceVariationContainer = (LinearLayout) ViewFinder.findChild(id, root);
            if (historyPriceVariationContainer == null) break requiredMissing;

            // The same learn_more_container ID is cast to ConstraintLayout in the registration
            // binding but to RelativeLayout here. Each cast follows the view type in its own
            // layout, so changing one layout affects only its own binding.
            id = R.id.learn_more_container;
            RelativeLayout learnMoreContainer = (RelativeLayout) ViewFinder.findChild(id, root);
            if (learnMoreContainer == null) break requiredMissing;

            id = R.id.learn_more_image;
            ImageView learnMoreImage = (ImageView) ViewFinder.findChild(id, root);
            if (learnMoreImage == null) break requiredMissing;

            id = R.id.learn_more_text;
            TextView learnMoreText = (TextView) ViewFinder.findChild(id, root);
            if (learnMoreText == null) break requiredMissing;

            id = R.id.price_variation;
            TextView priceVariation = (TextView) ViewFinder.findChild(id, root);
            if (priceVariation == null) break requiredMissing;

            id = R.id.price_variation_sign;
            ImageView priceVariationSign = (ImageView) ViewFinder.findChild(id, root);
            if (priceVariationSign == null) break requiredMissing;

            // refresh_bitcoin_price_button is bound as an ImageView, so the layout may use any
            // ImageView there but not a plain View.
            id = R.id.refresh_bitcoin_price_button;
            ImageView refreshBitcoinPriceButton = (ImageView) ViewFinder.findChild(id, root);
            if (refreshBitcoinPriceButton == null) break requiredMissing;

            id = R.id.sell_button;
            Button sellButton = (Button) ViewFinder.findChild(id, root);
            if (sellButton == null) break requiredMissing;

            id = R.id.warning_message_view;
            IconMessageView warningMessageView = (IconMessageView) ViewFinder.findChild(id, root);
            if (warningMessageView == null) break requiredMissing;

        // The NestedScrollView cast of root runs only after all twenty lookups pass, so a wrong
        // root type shows up as ClassCastException only once every child exists.
        return new CryptoWelreLiaBinding((NestedScrollView) root,  balanceDisclaimer,  bitcoinPrice,  bitcoinPriceInfoIcon,  bitcoinTradeTitle,  buyButton,  fiDisclaimer,  historyList,  learnMoreText,  priceVariation,  priceVariationSign,  refreshBitcoinPriceButton,  sellButton,  warningMessageView);
        }

        // id holds the first ID whose lookup returned null. For example, a layout missing only
        // sell_button passes eighteen lookups, and the message names sell_button.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
