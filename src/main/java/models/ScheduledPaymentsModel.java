package models;

import com.banking.bankinglibrary.model.datacontainer.ScheduledBillDataContainer;
import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPaymentViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import helpers.BillPayDataHolder;

/**
 * The scheduled payments tab's data: the payments of the last scheduled bills response. The data
 * is stale once the session no longer holds that response (a payment was made, changed or
 * cancelled since).
 */
public class ScheduledPaymentsModel {

    private ScheduledBillDataContainer container;
    private final List<BillPaymentViewModel> viewModels = new ArrayList<BillPaymentViewModel>();

    public ScheduledPaymentsModel(ScheduledBillDataContainer container) {
        update(container);
    }

    public final void update(ScheduledBillDataContainer container) {
        this.container = container;
        viewModels.clear();
        if (container != null) {
            for (Payment payment : container.getPaymentList()) {
                viewModels.add(new BillPaymentViewModel(payment));
            }
        }
    }

    public boolean isEmpty() {
        return viewModels.isEmpty();
    }

    public boolean needsRefresh() {
        return container != BillPayDataHolder.getScheduledPayments();
    }

    public List<BillPaymentViewModel> getViewModels() {
        return viewModels;
    }

    /**
     * The sum of the payments' amounts, formatted; amounts that are no number count nothing.
     */
    public String getTotalText() {
        BigDecimal total = BigDecimal.ZERO;
        for (BillPaymentViewModel viewModel : viewModels) {
            try {
                total = total.add(new BigDecimal(viewModel.amount));
            } catch (NumberFormatException | NullPointerException e) {
                // not an amount
            }
        }
        return Utils.formatAmount(total);
    }
}
