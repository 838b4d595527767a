package com.obvora.external.pulsate.common

/** Whether the user takes part in the messaging ("subscribe") or has opted out ("unsubscribe"). */
sealed class PulsatePrivacy(val value: String) {
    object SUBSCRIBE : PulsatePrivacy("subscribe")
    object UNSUBSCRIBE : PulsatePrivacy("unsubscribe")
}
