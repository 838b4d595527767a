package com.beltera.mcs.dcs.cardissuance.data.model;

/**
 * Answer of the verification of the user's code.
 */
public class VerifyUserResponse extends BaseDcsResponse {
}
