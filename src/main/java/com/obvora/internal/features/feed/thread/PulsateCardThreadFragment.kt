package com.obvora.internal.features.feed.thread

/**
 * The conversation opened from a card: the same screen as [PulsateThreadFragment], but the
 * replies answer the card.
 */
class PulsateCardThreadFragment : PulsateThreadFragment() {

    override val replyToCard: Boolean
        get() = true

    companion object {
        /** The screen's LiveData values, each handed to its Kotlin observer unchanged. */
        @JvmStatic
        fun onUserDataChanged(observer: (Any?) -> Unit, value: Any?) = observer(value)

        @JvmStatic
        fun onAlertChanged(observer: (Any?) -> Unit, value: Any?) = observer(value)

        @JvmStatic
        fun onNavigationChanged(observer: (Any?) -> Unit, value: Any?) = observer(value)

        @JvmStatic
        fun relayCardThreadEmission(observer: (Any?) -> Unit, value: Any?) = observer(value)

        @JvmStatic
        fun relayCardThreadUpdate(observer: (Any?) -> Unit, value: Any?) = observer(value)

        /** An Rx combination of two values, done by the Kotlin function it wraps. */
        @JvmStatic
        fun switchedBiFunctionEApplyDefault(combine: (Any?, Any?) -> Any?, first: Any?, second: Any?): Any? =
            combine(first, second)
    }
}
