package com.beltera.mcs.dcs.api;

/**
 * Kind of failure of a card issuance request: the server's answer was an error, could not be read,
 * the network failed, or the cause is not known.
 */
public enum ErrorType {
    API_ERROR,
    INVALID_RESPONSE,
    NETWORK_ERROR,
    UNKNOWN
}
