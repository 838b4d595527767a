package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

/**
 * The user's payments enrolment: its status, the open second factor transaction, and the number
 * of payments waiting for the user, with and without those on hold.
 */
public class P2PUserDataContainer extends BaseDataContainer {

    private P2PUserStatusEnum status;
    private String OOBTrnxId;
    private int todoCount;
    private int onHoldCount;

    public P2PUserStatusEnum getStatus() {
        return status;
    }

    public String getOOBTrnxId() {
        return OOBTrnxId;
    }

    public int getTodoCount() {
        return todoCount;
    }

    /** The payments waiting for the user, leaving out those on hold. */
    public int getTodoCountWithoutOnHold() {
        return Math.max(0, todoCount - onHoldCount);
    }

    private java.util.List<P2PAccountDataContainer> accounts;

    /** The accounts the user may send payments from. */
    public java.util.List<P2PAccountDataContainer> getAccounts() {
        return accounts != null ? accounts : new java.util.ArrayList<P2PAccountDataContainer>();
    }
}
