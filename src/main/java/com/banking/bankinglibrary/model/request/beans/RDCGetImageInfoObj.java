package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositStatus;

/**
 * Asks for the check images of one deposit of the history, named by its id and status.
 */
public class RDCGetImageInfoObj extends BaseInfoObj {

    private String mRDCCheckId;
    private RemoteDepositStatus status;

    public RDCGetImageInfoObj() {
        super(1019);
    }

    public String getmRDCCheckId() {
        return mRDCCheckId;
    }

    public void setmRDCCheckId(String checkId) {
        this.mRDCCheckId = checkId;
    }

    public RemoteDepositStatus getStatus() {
        return status;
    }

    public void setStatus(RemoteDepositStatus status) {
        this.status = status;
    }
}
