package com.beltera.mcs.dcs.cardissuance.data.model;

/**
 * Answer of the signature request of the application.
 */
public class SignatureResponse extends BaseDcsResponse {
}
