package com.banking.bankinglibrary.activities

import rb.c_2

/**
 * globalColors is required, but each color inside it may be absent.
 */
data class FiConfig(
    @c_2("globalColors")
    val globalColors: GlobalColors
)
