package com.beltera.mcs.spendinsights.model;

/**
 * The centre point of an area (a city, state, postal code or country) that a merchant address carries in
 * the transaction enrichment data. It is handed on as received.
 */
public class Centroid {
}
