package p2pitems;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.fragment.P2PPaymentDetailFragment;
import com.banking.bankinglibrary.utils.Utils;

import items.P2PActivityItem;

/**
 * The entry of the activity list for the payments that wait for the user; count is how many of
 * them wait on hold to be released on the web. It opens the payment details in their to-do form.
 */
public final class TodoItem extends P2PActivityItem {

    /** The payment id under which the details screen shows the to-do payments. */
    public static final String TODO_ID = "p2pcommon.TodoFragment";

    public final int todoCount;
    public int count;

    public TodoItem(int todoCount) {
        this.todoCount = todoCount;
    }

    @Override
    public String getTitle() {
        return Utils.getString(R.string.p2p_todo_title);
    }

    @Override
    public String getDetail() {
        return Utils.formatString(R.string.p2p_todo_detail, todoCount);
    }

    @Override
    public String getAmountText() {
        return "";
    }

    @Override
    public void open(P2PActivity activity) {
        Bundle args = new Bundle();
        args.putString("P2P_PAYMENT_ID", TODO_ID);
        args.putInt("P2P_WEB_ON_HOLD_COUNT", count);
        activity.pushFragment(Utils.getString(R.string.p2p_activities_tab_tag), P2PPaymentDetailFragment.class, args);
    }
}
