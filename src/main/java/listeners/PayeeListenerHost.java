package listeners;

import com.banking.bankinglibrary.activities.BillPayActivity;

/** The bill pay activity, which tells its listeners when a payee has been added. */
public interface PayeeListenerHost {

    void addListener(BillPayActivity.PayeeAddedListener listener);

    void removeListener(BillPayActivity.PayeeAddedListener listener);
}
