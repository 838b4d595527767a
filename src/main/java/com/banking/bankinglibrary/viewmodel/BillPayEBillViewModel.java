package com.banking.bankinglibrary.viewmodel;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

import java.util.Calendar;
import java.util.Date;

import app.banking.helpers.DateUtils;

/**
 * What the eBill screens show of one eBill.
 */
public class BillPayEBillViewModel {

    /**
     * Where an eBill stands.
     */
    public enum EBillStatus {
        UNPAID, PAID, FILED_MARKED_PAID
    }

    public final EBill eBill;
    public final String billId;
    public final String paymentStatus;
    /** ISO date. */
    public final String dueDate;
    public final String minimumAmount;

    public BillPayEBillViewModel(EBill eBill) {
        this.eBill = eBill;
        this.billId = eBill == null ? null : eBill.getBillId();
        this.paymentStatus = eBill == null ? null : eBill.getPaymentStatus();
        this.dueDate = eBill == null ? null : eBill.getDueDate();
        this.minimumAmount = eBill == null ? null : eBill.getMinDueAmount();
    }

    /** True when there is no eBill to show. */
    public boolean isEmpty() {
        return eBill == null;
    }

    /** True when the due date has passed. */
    public boolean isOverdue() {
        Date due = TextUtils.isEmpty(dueDate) ? null : DateUtils.parseIsoDate(dueDate);
        Calendar today = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        return due != null && due.before(today.getTime());
    }

    /** An ISO date as the screens show it; "" for none. */
    public static String formatDate(String isoDate) {
        return TextUtils.isEmpty(isoDate) ? "" : DateUtils.reformatIsoDate(isoDate, "MM/dd/yyyy");
    }
}
