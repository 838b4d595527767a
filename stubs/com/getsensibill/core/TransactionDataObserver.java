// Stand-in for the Sensibill receipts SDK (not the vendor's code): receives the receipt transactions.
package com.getsensibill.core;

import com.getsensibill.core.analytic.Transaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class TransactionDataObserver {
    public static final Companion Companion = new Companion();

    public abstract void onTransactionUpdated(Transaction transaction);

    public static final class Companion {
        private Companion() {
        }

        public TransactionDataObserver fromLambda(final Function1<? super Transaction, Unit> block) {
            return new TransactionDataObserver() {
                @Override
                public void onTransactionUpdated(Transaction transaction) {
                    block.invoke(transaction);
                }
            };
        }
    }
}
