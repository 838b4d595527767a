package com.beltera.mcs.dcs.cardissuance.data.model;

/**
 * Answer of the duplicate card check: its status code tells whether the user has the card already.
 */
public class DuplicateCardCheckResponse extends BaseDcsResponse {
}
