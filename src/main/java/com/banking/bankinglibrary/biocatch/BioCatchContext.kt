package com.banking.bankinglibrary.biocatch

/** The part of the app a BioCatch session is in; the name is sent with each score request. */
enum class BioCatchContext(val contextName: String) {
    LOGIN("login"),
    LANDING("landing"),
    ZELLE("zelle")
}
