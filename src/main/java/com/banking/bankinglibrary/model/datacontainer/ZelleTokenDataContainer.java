package com.banking.bankinglibrary.model.datacontainer;

/**
 * The token that opens the user's Zelle session, as the bank answers it (request 1113).
 */
public class ZelleTokenDataContainer extends BaseDataContainer {

    private String token;

    public String getToken() {
        return token;
    }
}
