package com.obvora.external.pulsate.common

/** The user's gender, with the value stored and sent for it. */
enum class PulsateGender(val value: String) {
    MALE("male"),
    FEMALE("female"),
    OTHER("other")
}
