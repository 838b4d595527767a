package com.banking.bankinglibrary.model.datacontainer;

/**
 * The answer to a sign-in with user id and password while its second factor is pending: the MFA
 * status ("INITIATED" until the user answers the text or call) and the attempts made so far. It is
 * kept in the session under the request that it answers.
 */
public class ClientCredentialDataContainer extends MFADataContainer {
}
