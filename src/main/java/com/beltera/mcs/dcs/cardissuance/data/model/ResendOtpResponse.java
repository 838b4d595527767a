package com.beltera.mcs.dcs.cardissuance.data.model;

/**
 * Answer of the request to send the verification code again.
 */
public class ResendOtpResponse extends BaseDcsResponse {
}
