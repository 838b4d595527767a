// Stand-in for the RDC framework's network layer com.alvetec.rdcframework.network (not the vendor's code):
// asks the deposit service to delete a deposit of the account. The service's delete request is not known
// here, so the task only records the request in the Android log; the history row is already gone from the
// list when it runs.
package com.alvetec.rdcframework.network;

import android.util.Log;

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
        Log.i("DeleteDepositTask", "delete deposit " + depositId
                + (account != null ? " of account " + account.accountId : ""));
    }
}
