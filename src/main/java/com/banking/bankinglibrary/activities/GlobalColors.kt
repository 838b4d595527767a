package com.banking.bankinglibrary.activities

import rb.c_2

/**
 * Every color is a nullable string that defaults to null, so any subset may be supplied.
 */
data class GlobalColors(
    @c_2("primary")
    val primary: String? = null,

    @c_2("secondary")
    val secondary: String? = null,

    @c_2("baseNormal")
    val baseNormal: String? = null,

    @c_2("baseLight")
    val baseLight: String? = null,

    @c_2("baseDark")
    val baseDark: String? = null,

    @c_2("baseShade")
    val baseShade: String? = null,

    @c_2("background")
    val background: String? = null,

    @c_2("systemNegative")
    val systemNegative: String? = null
)
