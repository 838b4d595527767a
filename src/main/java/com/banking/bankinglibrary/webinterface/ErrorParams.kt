/*
 * Carries an error's last digits, code and description; any of them may be null.
 */
package com.banking.bankinglibrary.webinterface

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorParams(val lastDigits: String?, val code: Int?, val description: String?)
