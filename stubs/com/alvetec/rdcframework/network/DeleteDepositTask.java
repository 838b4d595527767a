// Stand-in for the RDC framework's network layer com.alvetec.rdcframework.network (not the vendor's code):
// deletes a deposit of the account from the deposit history that the framework keeps (the DepositHistory
// table), so that the history list drops it and it stays gone when the history opens again.
package com.alvetec.rdcframework.network;

import com.alvetec.rdcframework.model.DepositModel;

import deposit.db.DepositAccount;

public class DeleteDepositTask implements Runnable {
    private final DepositAccount account;
    private final long depositId;

    public DeleteDepositTask(DepositAccount account, long depositId) {
        this.account = account;
        this.depositId = depositId;
    }

    @Override
    public void run() {
        DepositModel.getInstance().database.getDepositHistoryDao().deleteDeposit(account.accountNumber, depositId);
    }
}
