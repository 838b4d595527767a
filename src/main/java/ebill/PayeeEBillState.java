package ebill;

import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

/**
 * Where a payee stands with eBills, from its eBill status: pending (enrolment asked for, not yet
 * confirmed by the biller), enrolled (the biller sends eBills: ENROLLED, or BILLS_AVAILABLE when a
 * bill is there). A missing payee is neither.
 */
public final class PayeeEBillState {

    public final Payee payee;

    public PayeeEBillState(Payee payee) {
        this.payee = payee;
    }

    private Payee.EBillStatus status() {
        return payee == null ? null : payee.getEBillStatus();
    }

    public boolean isPending() {
        return status() == Payee.EBillStatus.PENDING;
    }

    public boolean isEnrolled() {
        Payee.EBillStatus status = status();
        return status == Payee.EBillStatus.ENROLLED || status == Payee.EBillStatus.BILLS_AVAILABLE;
    }

    /** The payee could be enrolled for eBills (AVAILABLE). */
    public boolean canEnroll() {
        return status() == Payee.EBillStatus.AVAILABLE;
    }
}
