package com.beltera.mcs.dcs.cardissuance.data.model;

/**
 * Answer of the request that records the user's choice on the terms.
 */
public class TermsUpdateResponse extends BaseDcsResponse {
}
