package items;

import android.view.View;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;

/**
 * A row of the pay-people activity list: a payment, or the entry for the payments that wait for
 * the user. A row shows a title, a detail line and an amount, and opens its own screen.
 */
public abstract class P2PActivityItem {

    public abstract String getTitle();

    public abstract String getDetail();

    public abstract String getAmountText();

    /** Opens the screen of the row in the activity tab. */
    public abstract void open(P2PActivity activity);

    /** Fills a row of the p2p_activity_row layout. */
    public void bind(View row) {
        ((TextView) row.findViewById(R.id.p2p_activity_title)).setText(getTitle());
        ((TextView) row.findViewById(R.id.p2p_activity_detail)).setText(getDetail());
        ((TextView) row.findViewById(R.id.p2p_activity_amount)).setText(getAmountText());
    }
}
