package handlers;

import responses.HttpResponse;

/**
 * Reads a successful answer of the bank's server and keeps what it holds in the session.
 */
public abstract class ResponseHandler {

    public abstract void processResponse(HttpResponse response) throws Exception;
}
