package com.beltera.mcs.dcs.cardissuance.views.interfaces;

/** The social security number step of the user verification. */
public interface SsnVerificationListener extends ErrorDisplayCallback {
}
