package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the user's payment contacts: the name and the tokens (phone numbers, email addresses,
 * accounts) that reach the contact. The contact just added is kept in the session under this
 * class's name.
 */
public class P2PContactDataContainer extends BaseDataContainer {

    private String id;
    private String firstName;
    private String lastName;
    private List<P2PToken> tokens = new ArrayList<P2PToken>();

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public List<P2PToken> getTokens() {
        return tokens;
    }

    /** The contact's phone number tokens, in the order the server gave them. */
    public List<P2PPhoneToken> getPhoneTokens() {
        List<P2PPhoneToken> phones = new ArrayList<P2PPhoneToken>();
        if (tokens != null) {
            for (P2PToken token : tokens) {
                if (token.getType() == P2PContactTokenTypeEnum.PHONE_TOKEN) {
                    phones.add(token instanceof P2PPhoneToken ? (P2PPhoneToken) token
                            : new P2PPhoneToken(token.getId(), token.getValue()));
                }
            }
        }
        return phones;
    }

    /**
     * The token to pay the contact through: the first email address, else the first phone
     * number, else the first token; null when the contact has none.
     */
    public P2PToken getBestToken() {
        if (tokens == null || tokens.isEmpty()) {
            return null;
        }
        for (P2PToken token : tokens) {
            if (token.getType() == P2PContactTokenTypeEnum.EMAIL_TOKEN) {
                return token;
            }
        }
        for (P2PToken token : tokens) {
            if (token.getType() == P2PContactTokenTypeEnum.PHONE_TOKEN) {
                return token;
            }
        }
        return tokens.get(0);
    }

    /** The contact's token with this value (case ignored), or null. */
    public P2PCommonObj getContactTokenFromContactInfo(String value) {
        if (tokens == null || value == null) {
            return null;
        }
        for (P2PToken token : tokens) {
            if (value.equalsIgnoreCase(token.getValue())) {
                return token;
            }
        }
        return null;
    }

    /** True when the contact has an id and at least one token. */
    public boolean hasValidData() {
        return id != null && getBestToken() != null;
    }
}
