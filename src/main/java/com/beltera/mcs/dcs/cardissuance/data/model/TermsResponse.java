package com.beltera.mcs.dcs.cardissuance.data.model;

/**
 * Answer of the terms request of the application.
 */
public class TermsResponse extends BaseDcsResponse {
}
