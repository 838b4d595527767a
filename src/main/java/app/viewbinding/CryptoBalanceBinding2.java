/*
 * Inflates the view_crypto_balance layout, attaches it to a caller-given parent and looks up six
 * child views by ID, keeping four of them and the root in final fields. Each lookup either yields
 * a view or breaks out of a labeled block, and the ID tried last then names the missing view in
 * the thrown exception. The constructor stores references without checking them.
 */
package app.viewbinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.nydig.R;

public final class CryptoBalanceBinding2 {
    public final RelativeLayout root;

    public final TextView bitcoinBalanceTextview;

    public final ImageView infoIcon;

    public final TextView portfolioBalanceTitle;

    public final TextView usdBalanceTextview;

    public CryptoBalanceBinding2(RelativeLayout root,  TextView bitcoinBalanceTextview,  ImageView infoIcon,  TextView portfolioBalanceTitle,  TextView usdBalanceTextview)  {
        this.root                   = root;

        this.bitcoinBalanceTextview = bitcoinBalanceTextview;
        this.infoIcon               = infoIcon;
        this.portfolioBalanceTitle  = portfolioBalanceTitle;
        this.usdBalanceTextview     = usdBalanceTextview;
    }


    /**
     * parent must be non-null because addView is called on it. The view is attached before any
     * lookup, so it stays in parent even when inflate throws.
     */
    public static CryptoBalanceBinding2 inflate( LayoutInflater inflater,  ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_crypto_balance, parent, false);
        parent.addView(root);
        int id;
        requiredMissing: {
            // balance_header and bitcoin_icon must be present, but neither is passed to the
            // constructor.
            id = R.id.balance_header;
            ConstraintLayout balanceHeader = (ConstraintLayout) ViewFinder.findChild(id, root);
            if (balanceHeader == null) break requiredMissing;

            id = R.id.bitcoin_balance_textview;
            TextView bitcoinBalanceTextview = (TextView) ViewFinder.findChild(id, root);
            if (bitcoinBalanceTextview == null) break requiredMissing;

            id = R.id.bitcoin_icon;
            ImageView bitcoinIcon = (ImageView) ViewFinder.findChild(id, root);
            if (bitcoinIcon == null) break requiredMissing;

            id = R.id.info_icon;
            ImageView infoIcon = (ImageView) ViewFinder.findChild(id, root);
            if (infoIcon == null) break requiredMissing;

            id = R.id.portfolio_balance_title;
            TextView portfolioBalanceTitle = (TextView) ViewFinder.findChild(id, root);
            if (portfolioBalanceTitle == null) break requiredMissing;

            id = R.id.usd_balance_textview;
            TextView usdBalanceTextview = (TextView) ViewFinder.findChild(id, root);
            if (usdBalanceTextview == null) break requiredMissing;

        return new CryptoBalanceBinding2((RelativeLayout) root,  bitcoinBalanceTextview,  infoIcon,  portfolioBalanceTitle,  usdBalanceTextview);
        }

        // Reached only through a break, with id set to the first lookup that returned null. If
        // info_icon is missing, the three lookups before it passed and the message ends with the
        // full resource name of info_icon.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
