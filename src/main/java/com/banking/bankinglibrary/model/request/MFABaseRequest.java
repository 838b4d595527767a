package com.banking.bankinglibrary.model.request;

/**
 * Base of the sign-in requests (access token, auth token), which are signed as gateway requests
 * before any session exists.
 */
public abstract class MFABaseRequest extends GatewayServiceRequest {
}
