package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

/**
 * One payee's details, from the payee details response.
 */
public class BillPayPayeeDataContainer extends BaseDataContainer {

    private Payee payee;

    public Payee getPayee() {
        return payee;
    }
}
