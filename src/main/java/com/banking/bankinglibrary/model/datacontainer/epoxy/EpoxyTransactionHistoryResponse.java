package com.banking.bankinglibrary.model.datacontainer.epoxy;

import com.banking.bankinglibrary.model.datacontainer.TransactionHistoryContainer;

/**
 * A page of an account's transaction history as the Epoxy history command answers it, kept in the
 * session under this class name. It holds the same fields as the gateway's answer.
 */
public class EpoxyTransactionHistoryResponse extends TransactionHistoryContainer {
}
