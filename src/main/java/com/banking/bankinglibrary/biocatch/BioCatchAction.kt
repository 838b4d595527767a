package com.banking.bankinglibrary.biocatch

/** What a BioCatch score request asks for: start the session (INIT) or the current score. */
enum class BioCatchAction(val actionName: String) {
    INIT("init"),
    GET_SCORE("getScore")
}
