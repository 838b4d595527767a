package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

/** The MFA status of a second step that the server accepted. */
const val ACCEPTED = "ACCEPTED"
