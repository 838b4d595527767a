package com.beltera.mcs.api.connector;

/**
 * Which connector carries a request: the local database, the card server over HTTP (plain or the
 * alternate route), a tagged JSON request, or a delayed answer from the bundled stub pages.
 */
public enum ConnectorId {
    DATABASE,
    REQUEST,
    HTTP,
    HTTP_ALTERNATE,
    DELAYED_REQUEST
}
