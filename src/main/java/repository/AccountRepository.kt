package repository

import android.content.Context
import app.crypto.callbacks.CryptoUserCallback

/** The crypto user requests of the trading screen. */
internal class AccountRepository(context: Context) {
    val callback = CryptoUserCallback(context)
    val context: Context get() = callback.context
}
