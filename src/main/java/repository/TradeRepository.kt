package repository

import android.content.Context
import app.crypto.callbacks.ObsarixConfigLoader

/** The crypto configuration requests of the trading screen: feature, trade texts and trade settings. */
class TradeRepository(context: Context) {
    val loader = ObsarixConfigLoader(context)
    val context: Context get() = loader.context
}
