package com.beltera.mcs.dcs.cardissuance.data.model;

/**
 * Answer of a card issuance request that carries nothing beyond its status.
 */
public class DcsResponse extends BaseDcsResponse {
}
