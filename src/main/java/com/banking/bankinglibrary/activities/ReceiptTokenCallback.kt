package com.banking.bankinglibrary.activities

/**
 * Waits for the receipts access token that the activity asked the bank for: [onResult] with the
 * token, or [onDone] when none came.
 */
interface ReceiptTokenCallback {
    fun onDone()

    fun onResult(token: String?)
}
