package com.obvora.internal.data.model

/** A custom event of the user; a revenue event also has its amount and currency. */
internal data class PulsateCustomEvent(
    val name: String,
    val amount: Double?,
    val currency: String?,
    val time: String
) {
    constructor(name: String, time: String) : this(name, null, null, time)
}
