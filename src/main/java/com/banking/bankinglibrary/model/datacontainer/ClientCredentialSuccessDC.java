package com.banking.bankinglibrary.model.datacontainer;

/**
 * Stored in the session, under its class name, once the second factor of a sign-in was accepted;
 * the MFA screens that find it go on as signed in.
 */
public class ClientCredentialSuccessDC extends BaseDataContainer {
}
